package unnamed

import com.fennenex.palcomp3.AppClass

/**
 * App-wide settings kept in the default preferences of the running application.
 */
object AppSettings {

    private const val LOGIN_FLAG = "login_flag"

    @JvmStatic
    fun isLoginFlagSet(): Boolean =
        PreferencesProvider.get(AppClass.appContext!!).getBoolean(LOGIN_FLAG, false)

    @JvmStatic
    fun setLoginFlag(value: Boolean) {
        PreferencesProvider.put(PreferencesProvider.get(AppClass.appContext!!), LOGIN_FLAG, value)
    }
}
