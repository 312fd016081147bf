/*
 * Unwraps the search payload: the response object stays private and letrasItems reads its docs
 * list, giving null if either is missing.
 */
package com.fennenex.palcomp3.backend.letras

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.util.ArrayList

class LetrasSearchResponse : ProGuardSafe {

    @SerializedName("response")
    private var responseContainer : LetrasSearchResponseContainer?  = null

    /** Retorna items dentro do container. */
    val letrasItems : ArrayList<LetrasSearchItem>?
        get() = responseContainer?.items
}
