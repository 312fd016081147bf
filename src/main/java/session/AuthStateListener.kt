package session

import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType

/** Hears the session: sign-in, sign-out, new user data, and a session that ended without a sign-in. */
interface AuthStateListener {
    fun onLogin(user: UserData, provider: AuthProviderType) {}
    fun onLogout() {}
    fun onUserChanged(user: UserData) {}
    fun onCancel() {}
}
