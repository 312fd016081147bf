package com.fennenex.palcomp3

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import com.fennenex.palcomp3.services.DownloadService
import com.fennenex.palcomp3.services.PlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The part of Android that Robolectric leaves to the test: binding starts the app's services and hands their binders. */
object AndroidHost {
    fun bindAppServices() {
        bind(PlayerService::class.java)
        bind(DownloadService::class.java)
    }

    private fun <S : Service> bind(cls: Class<S>) {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, cls)
        val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, cls), binder)
    }
}
