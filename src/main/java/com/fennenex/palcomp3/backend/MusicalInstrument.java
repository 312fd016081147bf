/*
 * Holds an instrument name that Gson reads from the JSON key "nome" and returns through getName.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import unnamed.DebugAssert;

public class MusicalInstrument implements ProGuardSafe {
    @SerializedName("nome") private String name;

    public String getName() {
        return name;
    }

    public int getImageResource() {
        DebugAssert.check(false);
        return 0;
    }
}
