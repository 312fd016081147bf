package unnamed

import android.content.Context
import android.app.Activity
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import login.LoginManager
import session.AuthStateListener

/**
 * The user's session in the app as the start chain reads it: who is signed in (the one session,
 * login.LoginManager) and the configuration the session brought.
 */
class UserSession private constructor() {

    /** Settings that come with the session. */
    class Config(private val contactUrl: String?) {
        fun contactUrl(): String? = contactUrl
    }

    companion object {
        val instance = UserSession()

        fun currentUser(): UserData? = instance.user

        fun isLoggedIn(context: Context): Boolean = LoginManager.isLoggedIn()

        fun isLoggedIn(): Boolean = LoginManager.isLoggedIn()

        fun requestLogin(activity: Activity) = LoginCCIDActivity.startLogin(activity, null)
    }

    val user: UserData?
        get() = LoginManager.getCurrentUser()
    // The app's settings: this build loads none from a server; the contact page is the site's.
    var config: Config? = Config(ApiUrls.getContactUrl())

    fun config(): Config? = config

    fun addListener(listener: (UserSession) -> Unit) {
        LoginManager.addListener(object : AuthStateListener {
            override fun onLoginComplete(user: UserData, provider: AuthProviderType) = listener(this@UserSession)
            override fun onLogoutComplete() = listener(this@UserSession)
        })
    }
}
