/*
 * Gson data holder for one album of an artist, mapping the JSON keys "id", "nome", "fotos" and
 * "capa" to its fields; it has only getters, so its values come from deserialization alone.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArtistAlbum {
    @SerializedName("id") private String id;
    @SerializedName("nome") private String name;
    @SerializedName("fotos") private ArrayList<ArtistPhoto> photoList;
    @SerializedName("capa") private ArtistPhoto cover;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ArtistPhoto> getPhotoList() {
        return photoList;
    }

    public ArtistPhoto getCover() {
        return cover;
    }
}
