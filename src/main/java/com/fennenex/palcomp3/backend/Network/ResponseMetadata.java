/*
 * Adds to the objetos list wrapper a meta field whose type K the caller chooses.
 */
package com.fennenex.palcomp3.Backend.Network;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class ResponseMetadata<T, K> extends ResponseData<T> implements ProGuardSafe {
    @SerializedName("meta")
    public K meta;
}
