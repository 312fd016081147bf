package facebook

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import login.AppConfig
import signin.SignInProvider

/** Facebook sign-in: asks for the configured read permissions and hands the token (or null) to the listener. */
class FacebookSignInHelper(private val listener: Listener) : SignInProvider {

    interface Listener {
        fun onFacebookToken(facebookToken: AccessToken?)
    }

    private val callbackManager = CallbackManager.Factory.create()

    fun signIn(activity: Activity) {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                listener.onFacebookToken(result.accessToken)
            }

            override fun onCancel() {
                listener.onFacebookToken(null)
            }

            override fun onError(error: FacebookException) {
                listener.onFacebookToken(null)
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(activity, AppConfig.getInstance().regIdInput!!.facebookPermissions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun signOut() {
        LoginManager.getInstance().logOut()
    }
}
