/*
 * Gson data holder for an artist's main profile: id, name, dns, intro text, logo, city, genre and
 * access count. Unlike the other artist holders here, it has setters for name, dns, genre and
 * city. Callers can therefore fill in or adjust a record after parsing, or build one by hand.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.v2.City;
import com.fennenex.palcomp3.Backend.v2.Genre;

public class ArtistInfo {
    @SerializedName("id") private String id;
    @SerializedName("nome") private String name;
    @SerializedName("dns") private String dns;
    @SerializedName("introducao") private String intro;
    @SerializedName("logo") private String logo;
    @SerializedName("cidade") private City city;
    @SerializedName("genero") private Genre genre;
    /**
     * Because this is a primitive long, a missing "acessos" key leaves it at 0 rather than null.
     */
    @SerializedName("acessos") private long accessCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDns() {
        return dns;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public Genre getGenre() {
        return genre;
    }

    public City getCity() {
        return city;
    }

    public long getAccessCount() {
        return accessCount;
    }

    public String getId() {
        return id;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    public void setCity(City city) {
        this.city = city;
    }
}
