/*
 * Holds a photo album that Gson fills from the keys "capa", "fotos", "id" and "nome", giving a
 * cover, a photo list, an id and a title.
 */
package com.fennenex.palcomp3.backend;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

public class PhotoAlbum implements ProGuardSafe {
    @SerializedName("capa")
    private Cover cover;
    @SerializedName("fotos")
    private ArrayList<Photo> photos;
    @SerializedName("id")
    private long id;
    @SerializedName("nome")
    private String title;

    public class Cover extends Photo {
        public Cover() {
            super();
        }
    }

    public Cover getCover() {
        return cover;
    }

    public long getId() {
        return id;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public String getSubtitle(Resources resources) {
        // The photo count is both the plural selector and the format argument, so an album with 1
        // photo and one with 3 photos use different plural forms of the same resource.
        return resources.getQuantityString(R.plurals.number_of_photos, photos.size(), photos.size());
    }

    public String getTitle() {
        return title;
    }
}
