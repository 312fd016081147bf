package unnamed

import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import login.LoginManager
import session.AuthStateListener

/** The session as a flow: the current state first, then each sign-in, sign-out and change of the user's data. */
class GetUserUseCase {

    class UserState(val isLogged: Boolean, val user: User?)

    private fun current(): UserState {
        val data = LoginManager.getCurrentUser()
        return UserState(LoginManager.isLoggedIn(), if (LoginManager.isLoggedIn() && data != null) User.from(data) else null)
    }

    fun execute(): Flow<UserState> = callbackFlow {
        val listener = object : AuthStateListener {
            override fun onLoginComplete(userData: UserData, loginMethod: AuthProviderType) { trySend(current()) }
            override fun onLogoutComplete() { trySend(current()) }
            override fun onSilentLogoutComplete() { trySend(current()) }
            override fun onUserDataChanged(userData: UserData) { trySend(current()) }
        }
        trySend(current())
        LoginManager.addListener(listener)
        awaitClose { LoginManager.removeListener(listener) }
    }
}
