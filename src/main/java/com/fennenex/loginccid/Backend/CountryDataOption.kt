/*
 * Country option whose display text is just its name; the id defaults to 0.
 */
package com.fennenex.loginccid.Backend

import login.DataOption

class CountryDataOption(var name: String, var countryID: Int = 0) : DataOption {
    override fun getText(): String {
        return name
    }
}
