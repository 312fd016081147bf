package login

import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

/** Analytics events of the sign-in flow. */
object LoginEvents {
    fun onAccountScreenOpened() = log("account_screen")
    fun onGoogleLogin() = log("login_google")
    fun onGoogleResult() = log("login_google_result")
    fun onFacebookLogin() = log("login_facebook")
    fun onAppleLogin() = log("login_apple")

    private fun log(event: String) {
        AnalyticsTracker.logEvent(null, event)
    }
}
