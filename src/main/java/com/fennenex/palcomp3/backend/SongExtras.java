/*
 * Gson-mapped holder exposing song lyrics, read from the JSON key "letra"; it has no setter.
 */
package com.fennenex.palcomp3.Backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class SongExtras implements ProGuardSafe {

    @SerializedName("letra")
    private String lyrics;

    public String getLyrics() {
        return this.lyrics;
    }

}
