/*
 * City entry usable as a DataOption, labelled with its name and acronym.
 */
package com.fennenex.loginccid.Backend

import login.DataOption

class CityData : DataOption {
    var id: Int = 0
    var name: String = ""
    var acronym: String = ""
    var id_state: Int = 0

    override fun getText(): String {
        // Name "Springfield" with acronym "SP" gives "Springfield / SP"; the two-argument
        // constructor leaves the acronym empty.
        return "$name / $acronym"
    }

    constructor()

    constructor(cityID: Int, cityName: String) {
        this.id = cityID
        this.name = cityName
    }
}
