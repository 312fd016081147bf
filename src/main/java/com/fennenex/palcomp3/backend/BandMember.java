/*
 * Models one band member decoded by Gson, with a name, a photo and a list of instruments, of which
 * only the first is exposed.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

public class BandMember implements ProGuardSafe {

    @SerializedName("nome")
    private String name;

    @SerializedName("foto")
    private String photo;

    @SerializedName("instrumentos")
    private ArrayList<MusicalInstrument> mMusicalInstrumentList;

    public BandMember() {
    }

    public MusicalInstrument getInstrument() {
        // Any exception, such as one from a null or empty list, is logged and turns into a null
        // result.
        try {
            return mMusicalInstrumentList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

}
