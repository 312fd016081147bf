package com.fennenex.palcomp3.backend.search

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.util.ArrayList

/** The API's answer to a search: its hits in the "objetos" list. */
class ElasticSearchResponse : ProGuardSafe {

    @SerializedName("objetos")
    var items: ArrayList<ElasticSearchItem>? = null
}
