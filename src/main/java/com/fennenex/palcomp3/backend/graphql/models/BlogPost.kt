/*
 * Holds one blog post as Gson decodes it, with link, image and title each defaulting to empty when
 * absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class BlogPost : ProGuardSafe {

    @SerializedName("link")
    var link = ""

    @SerializedName("image")
    var image = ""

    @SerializedName("title")
    var title = ""
}
