/*
 * Mutable holder for a registration id record, defaulting to the Android platform and user id 0.
 */
package com.fennenex.loginccid.Backend

import platform.Platform

class AddRegIdData {
    var app: String = ""
    var instanceId: String = ""
    var platform: Platform = Platform.ANDROID
    var regId: String = ""
    var userId: Int = 0
}
