/*
 * Generic JSON wrapper whose objetos field Gson maps to a list of T objects.
 */
package com.fennenex.palcomp3.Backend.Network;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.List;

public class ResponseData<T> implements ProGuardSafe {
    @SerializedName("objetos")
    public List<? extends T> objects;
}
