package com.fennenex.palcomp3.backend

import android.content.Context

/** Sets up this process's link to the app's backend (the API clients) before a service talks to it. */
object BackendRegistrar {
    @JvmStatic
    fun setup(context: Context, force: Boolean) {
        PalcoApi.initApis(context.applicationContext)
    }

    /** A new push token is about to be sent: the API link is set up first. */
    @JvmStatic
    fun registerToken(context: Context, force: Boolean) = setup(context, force)
}
