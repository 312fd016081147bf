/*
 * Registration id payload; appProvider and facebookPermissions are marked transient, so
 * serializers that honour the modifier leave them out.
 */
package com.fennenex.loginccid.Backend

import login.AppProvider
import platform.Platform

class RegIDInput(
    val regID: String = "",
    val instanceID: String = "",
    val app: String = "",
    val platform: Platform? = null,
    @Transient val appProvider: AppProvider,
    @Transient val facebookPermissions: List<String>
)
