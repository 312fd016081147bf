/*
 * Profile fields kept as plain strings, each empty until set, with the birth date split into day,
 * month and year.
 */
package com.fennenex.loginccid.Backend

class FacebookUserData {
    var firstName: String = ""
    var lastName : String = ""
    var email : String = ""
    var cityName : String = ""
    var countryName : String = ""
    var avatarURL : String = ""
    var birthDay :String ="";
    var birthMonth : String = ""
    var birthYear: String = ""
}
