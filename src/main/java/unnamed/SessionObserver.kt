package unnamed

import android.content.Context

/** Runs a block for the current user session and again whenever the session changes (sign-in, sign-out). */
object SessionObserver {
    fun observe(context: Context, onSession: (UserSession) -> Unit) {
        UserSession.instance.addListener(onSession)
        onSession(UserSession.instance)
    }
}
