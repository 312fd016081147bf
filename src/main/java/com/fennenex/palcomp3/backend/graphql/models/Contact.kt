/*
 * Gson-mapped contact details: name, email, site and two phone numbers, each nullable and left
 * null when its key is missing.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Contact model class.
 */
class Contact : ProGuardSafe {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("site")
    var site: String? = null

    @SerializedName("phone1")
    var phone1: String? = null

    @SerializedName("phone2")
    var phone2: String? = null
}
