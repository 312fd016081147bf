package unnamed

import android.content.Context
import com.twitter.sdk.android.core.TwitterCore

/** Whether a Twitter user is signed in on this device. */
object LoginUtils {
    fun isLoggedIn(context: Context): Boolean = TwitterCore.getInstance().sessionManager.activeSession != null
}
