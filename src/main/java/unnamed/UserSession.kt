package unnamed

import android.content.Context
import com.fennenex.loginccid.Backend.UserData

/**
 * The user's session in the app: who is signed in, and the configuration the session brought. The
 * sign-in flow sets the user; until it does, nobody is signed in and no configuration is loaded.
 */
class UserSession private constructor() {

    /** Settings that come with the session. */
    class Config(private val contactUrl: String?) {
        fun contactUrl(): String? = contactUrl
    }

    companion object {
        val instance = UserSession()

        fun currentUser(): UserData? = instance.user

        fun isLoggedIn(context: Context): Boolean = instance.user != null
    }

    var user: UserData? = null
        set(value) {
            field = value
            listeners.toList().forEach { it(this) }
        }
    var config: Config? = null
    private val listeners = ArrayList<(UserSession) -> Unit>()

    fun config(): Config? = config

    fun addListener(listener: (UserSession) -> Unit) {
        listeners.add(listener)
    }
}
