package apple

import androidx.fragment.app.FragmentManager
import com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.SignInWithAppleService
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleResult
import login.LoginManager
import java.util.concurrent.CancellationException

/** Opens Apple's sign-in page in a dialog and hands its answer to the listener. */
class AppleSignInHelper {
    fun signIn(fragmentManager: FragmentManager, listener: AppleSignInListener) {
        SignInWithAppleService(fragmentManager, "sign_in_with_apple", LoginManager.getAppleConfiguration().configuration) { result ->
            when (result) {
                is SignInWithAppleResult.Success -> listener.onAppleToken(result.authorizationCode, result.authorizationCode)
                is SignInWithAppleResult.Failure -> listener.onError(result.error)
                is SignInWithAppleResult.Cancel -> listener.onError(CancellationException("cancelled"))
            }
        }.showSignInDialog()
    }
}
