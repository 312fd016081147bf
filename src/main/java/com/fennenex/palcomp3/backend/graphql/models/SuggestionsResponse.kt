/*
 * Wraps the "suggestions" array of a response, which stays null when that key is absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.util.ArrayList

class SuggestionsResponse : ProGuardSafe {

    @SerializedName("suggestions")
    var suggestionsList: ArrayList<Suggestion>? = null
}
