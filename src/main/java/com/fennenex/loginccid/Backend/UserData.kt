package com.fennenex.loginccid.Backend

/** The signed-in user's data as the account API returns it. */
class UserData {
    /** The campaign or channel the user signed up through; empty when none. */
    var origin: String? = null
}
