package unnamed

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Keeps the analytics user properties (first installed version, signed in or not) up to date. */
object UserPropertiesTracker {
    fun initialize(context: Context) {
        FirebaseAnalytics.getInstance(context)
            .setUserProperty("first_installed_version", UserFirstInstalledVersion().get(context))
    }

    fun refresh(context: Context) {
        FirebaseAnalytics.getInstance(context)
            .setUserProperty("logged_in", UserSession.isLoggedIn(context).toString())
    }
}
