package session

import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType

/**
 * Hears the session: sign-in, sign-out, new user data, and a session that ended by itself (expired or
 * a sign-in left unfinished).
 */
interface AuthStateListener {
    fun onLoginComplete(userData: UserData, loginMethod: AuthProviderType) {}
    fun onLogoutComplete() {}
    fun onSilentLogoutComplete() {}
    fun onUserDataChanged(userData: UserData) {}
}
