/*
 * Models an artist built by Gson from JSON, from protobuf artist and genre messages, or from a
 * Parcel, and carries identity, images, genre, city, play count and content totals. The nested
 * Content and ContentItem classes hold per-section totals that the any* checks read. writeToParcel
 * and the Parcel constructor must list the same fields in the same order. Content is not part of
 * the parcel, so an Artist rebuilt from one has null content.
 */
package com.fennenex.palcomp3.backend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class Artist implements ProGuardSafe, Parcelable {

    @SerializedName("id")
    private Long id;

    @SerializedName("nome")
    private String name;

    @SerializedName("dns")
    private String dns;

    @SerializedName("introducao")
    private String intro;

    @SerializedName("genero")
    private Genre genre;

    @SerializedName("cidade")
    private City city;

    @SerializedName("logo")
    private String logo;

    @SerializedName("logo_2x")
    private String logo2x;

    @SerializedName("logo_3x")
    private String logo3x;

    @SerializedName("cover")
    private String cover;

    @SerializedName("cover_2x")
    private String cover2x;

    @SerializedName("cover_3x")
    private String cover3x;

    @SerializedName("acessos")
    private long hits;

    @SerializedName("conteudo")
    public Content content;

    @SerializedName("twitterUsername")
    private String twitterUsername;

    /**
     * Not annotated, so Gson uses the field name as the JSON key; callers set it through
     * setSuggestionSource.
     */
    private String suggestionSource = null;

    public boolean anyAlbum(){
        // Checks each level for null before reading the album total, so an artist without content,
        // such as one built from protobuf or from a parcel, reports false.
        return content != null && content.albums != null && content.albums.total > 0;
    }

    public boolean anyPhotos() {
        return content.photos.total > 0;
    }

    public boolean anyScheduledShow() {
        return content.schedule.total > 0;
    }

    /**
     * Copies only the id, the name, the slug into dns, the wrapped genre, the three thumbnail
     * sizes into the logo fields and the plays into hits; intro, city, covers, content and
     * twitterUsername stay null.
     */
    public Artist(com.fennenex.palcomp3.backend.protobuf.artist.Artist artist,
                  com.fennenex.palcomp3.backend.protobuf.genre.Genre genre) {
        id = artist.getId();
        name = artist.getName();
        dns = artist.getSlug();
        this.genre = new Genre(genre);
        logo = artist.getThumbnail().getURL();
        logo2x = artist.getThumbnail().getURL2X();
        logo3x = artist.getThumbnail().getURL3X();
        hits = artist.getPlays();
    }

    public Artist() {}

    public City getCity() {
        return city;
    }

    public String getCover() {
        return cover;
    }

    public String getDns() {
        return dns;
    }

    public Genre getGenre() {
        return genre;
    }

    public long getHits() {
        return hits;
    }

    public Long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo2x() {
        return logo2x;
    }

    public String getLogo3x() {
        return logo3x;
    }

    public String getName() {
        return name;
    }

    public String getSuggestionSource() {
        return suggestionSource;
    }

    public String getTwitterUsername() {
        return twitterUsername;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setDns(String name) {
        this.dns = name;
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuggestionSource(String suggestionSource) {
        this.suggestionSource = suggestionSource;
    }

    public void setTwitterUsername(String twitterUsername) {
        this.twitterUsername = twitterUsername;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ArtistInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", dns='" + dns + '\'' +
                ", genre=" + genre +
                ", hits=" + hits +
                ", city=" + city +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id so that a null id survives the round trip, which
        // writeLong could not carry.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(dns);
        dest.writeString(intro);
        dest.writeString(logo);
        dest.writeString(logo2x);
        dest.writeString(logo3x);
        dest.writeString(cover);
        dest.writeString(cover2x);
        dest.writeString(cover3x);
        // Genre and city are nested parcelables; the Parcel constructor restores each one with its
        // own class loader.
        dest.writeParcelable(genre, flags);
        dest.writeParcelable(city, flags);
        dest.writeLong(hits);
        dest.writeString(suggestionSource);
        dest.writeString(twitterUsername);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    public Artist(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, name, dns, intro, six image
        // strings, genre, city, hits, suggestionSource, twitterUsername. A new field must be added
        // at the same position on both sides.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        dns = in.readString();
        intro = in.readString();
        logo = in.readString();
        logo2x = in.readString();
        logo3x = in.readString();
        cover = in.readString();
        cover2x = in.readString();
        cover3x = in.readString();
        genre = in.readParcelable(Genre.class.getClassLoader());
        city = in.readParcelable(City.class.getClassLoader());
        hits = in.readLong();
        suggestionSource = in.readString();
        twitterUsername = in.readString();
    }

    /**
     * Section totals keyed by their JSON names; a section missing from the JSON leaves its
     * ContentItem null.
     */
    public static class Content implements ProGuardSafe {

        @SerializedName("discografia")
        public ContentItem albums;

        @SerializedName("agenda")
        public ContentItem schedule;

        @SerializedName("musicas")
        public ContentItem songs;

        @SerializedName("fotos")
        public ContentItem photos;

    }

    public static class ContentItem implements ProGuardSafe {

        /**
         * Defaults to 0 when the JSON omits it, and the any* checks treat 0 as empty.
         */
        @SerializedName("total")
        public long total;

    }

}
