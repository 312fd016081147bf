/*
 * Mutable sign-up form values, with the birth date as separate year, month and day that stay 0
 * until set.
 */
package com.fennenex.loginccid.Backend

import android.net.Uri
import login.AppConfig

@Suppress("unused")
class SignUpData {
    var name : String = ""
    var cityID : Int? = null
    var countryID : Int = 0
    var email : String = ""
    var password : String = ""
    /**
     * Read from AppConfig each time an instance is created, so it holds the configuration at that
     * moment.
     */
    var regID: RegIDInput? = AppConfig.getInstance().getRegIdInput()
    var cover: String? = null
    var coverPosition : Int? = null
    var clientMutationId: String = ""
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var picture: String? = null

    /**
     * This field and imageURI are transient, so serializers that honour the modifier leave them
     * out of the sent data.
     */
    @Transient
    var coverPath: String? = null
    @Transient
    var imageURI: Uri? = null
}
