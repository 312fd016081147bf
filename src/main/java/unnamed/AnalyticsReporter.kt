package unnamed

import android.content.SharedPreferences
import android.util.DisplayMetrics
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports properties of this user and device to the given analytics instance.
 */
class AnalyticsReporter(private val firebaseAnalytics: FirebaseAnalytics) {

    fun logDisplayMetrics(metrics: DisplayMetrics) {
        firebaseAnalytics.setUserProperty("screen_density", metrics.densityDpi.toString())
        firebaseAnalytics.setUserProperty("screen_width_dp", (metrics.widthPixels / metrics.density).toInt().toString())
    }

    fun logUserProperties(preferences: SharedPreferences, metrics: DisplayMetrics) {
        val styleChosen = !preferences.getBoolean("SHOULD_SHOW_CHOOSE_YOUR_STYLE_ACTIVITY", true)
        firebaseAnalytics.setUserProperty("style_chosen", styleChosen.toString())
        firebaseAnalytics.setUserProperty("screen_height_dp", (metrics.heightPixels / metrics.density).toInt().toString())
    }
}
