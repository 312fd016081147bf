/*
 * Gson data holder for a short artist reference: its dns identifier, display name and logo value,
 * mapped from "dns", "nome" and "logo" and exposed read-only.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.google.gson.annotations.SerializedName;

public class ArtistEntry {
    @SerializedName("dns") private String dns;
    @SerializedName("nome") private String name;
    @SerializedName("logo") private String logo;

    public String getDns() {
        return dns;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
