package host

import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType

/** The activity hosting the account screens; it hears how the sign-in flow ends. */
interface AccountHost {
    fun onAuthCancelled() {}
    fun onUserReceived(user: UserData) {}
    fun onRetry() {}
    fun onLoginSucceeded(userData: UserData, loginMethod: AuthProviderType) {}
    fun onSignUpCompleted() {}
}
