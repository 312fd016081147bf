package com.fennenex.loginccid.Backend

import android.content.Intent
import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import login.AppConfig
import com.fennenex.loginccid.R.string as StringRes
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.fennenex.loginccid.Enums.AuthProviderType
import login.LoginManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.AccessTokenTracker

/**
 * Envelops One Tap sign-in routines using Google APIs, and tracks Facebook token changes.
 *
 * @param activity the activity whose lifecycle is observed.
 */
class OneTapSingIn(private val activity: AppCompatActivity) : LifecycleObserver {

    private val tag: String = activity.javaClass.simpleName
    private var signInClient: SignInClient? = null
    private var signInRequest: BeginSignInRequest? = null
    private var callbackManager: CallbackManager? = null
    private var facebookTokenTracker: AccessTokenTracker? = null
    var enabled: Boolean = true

    init {
        // Registering here means the ON_CREATE handler runs for the activity that built this
        // object.
        activity.lifecycle.addObserver(this)
    }

    /**
     * Assuming a sign-in result was aquired, start's One Tap's related activity
     */
    private fun startOneTapUi(result: BeginSignInResult) {
        try {
            // 11005 must equal the request code LoginCCIDActivity.onActivityResult routes to
            // handleSignInResult.
            activity.startIntentSenderForResult(
                result.pendingIntent.intentSender!!,
                11005, null, 0, 0, 0, null
            )
        } catch (e: IntentSender.SendIntentException) {
            Log.e(tag, "Couldn't start One Tap UI: ${e.localizedMessage}")
            LoginManager.setEnabled(false)
        }
    }

    /**
     * When any of the APIs this class relies upon fail to work, simply reset it's state
     */
    private fun onSignInFailure(e: Exception) {
        Log.e(tag, "No saved credentials: ${e.localizedMessage}")
        // Clearing the flag lets startSignIn and beginSignIn run again, since both proceed only
        // while it is false.
        LoginManager.setEnabled(false)
    }

    /**
     * Runs when the activity is created: sets up the Facebook token tracker and starts One Tap
     * sign-in when needed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        callbackManager = CallbackManager.Factory.create()
        if (enabled) {
            if (LoginManager.getProvider() != null && LoginManager.getProvider() == AuthProviderType.FACEBOOK) {
                // The tracker is created once. On later creations it is restarted only if it
                // stopped tracking.
                if (facebookTokenTracker == null) {
                    facebookTokenTracker = OneTapSingInFacebookTracker()
                } else if (!facebookTokenTracker!!.isTracking()) {
                    facebookTokenTracker!!.startTracking()
                }
            }

            // One Tap starts only when logged out, no request is already running (flag false) and
            // a login is in progress.
            if (!AppConfig.getInstance().isLoggedIn() && enabled && !LoginManager.isEnabled() && LoginManager.isInProgress()) {
                startSignIn()
            }
        }
    }

    /**
     * Stops observing the activity once it is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun removeObserver() {
        facebookTokenTracker?.stopTracking()
        activity.lifecycle.removeObserver(this)
    }

    /**
     * Differently from beginSignIn, this creates a new One Tap client and request, then calls
     * beginSignIn with them.
     */
    fun startSignIn() {
        // Skipped while a request is running, so client and request are not rebuilt mid-flight.
        if (!LoginManager.isEnabled()) {
            signInClient = Identity.getSignInClient(activity)
            // Filtering by authorized accounts offers only Google accounts already used to sign in
            // to this app.
            signInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(LoginManager.getGoogleId())
                        .setFilterByAuthorizedAccounts(true)
                        .build()
                )
                .build()
            beginSignIn()
        }
    }

    /**
     * Reads the Google ID token from the One Tap result and logs in with it.
     */
    fun handleSignInResult(data: Intent?) {
        // Returns quietly when startSignIn never built a client.
        val signInClient: SignInClient = signInClient ?: return
        try {
            val tokenResult = signInClient.getSignInCredentialFromIntent(data)
            val googleIdToken = tokenResult.googleIdToken
            // A result without an ID token ends here with no login and no message.
            if (null != googleIdToken) {
                LoginManager.loginWithGoogleToken(googleIdToken)
            }
        } catch (e: ApiException) {
            when (e.statusCode) {
                CommonStatusCodes.CANCELED -> {
                    Log.e(tag, "Credential Read: CANCELED")
                    // Clearing in-progress means LoginCCIDActivity will not create this helper on
                    // its next onCreate.
                    LoginManager.setInProgress(false)
                    LoginManager.resetInProgress()
                }
                CommonStatusCodes.NETWORK_ERROR -> {
                    Log.e(tag, "Credential Read: NETWORK_ERROR")
                    showSignInError()
                }
                else -> {
                    // Every other status code gets the same toast and flag reset as a network
                    // error.
                    Log.e(tag, "Credential Read: NETWORK_ERROR")
                    showSignInError()
                }
            }
        }
    }

    /**
     * Starts One Tap sign-in with the client and request built by startSignIn.
     */
    fun beginSignIn() {
        val signInClient: SignInClient = signInClient ?: return
        val signInRequest: BeginSignInRequest = signInRequest ?: return
        if (!LoginManager.isEnabled()) {
            // Setting the flag before the async call blocks a second request until onSignInFailure
            // or showSignInError clears it.
            LoginManager.setEnabled(true)
            signInClient.beginSignIn(signInRequest)
                .addOnSuccessListener { result -> startOneTapUi(result) }
                .addOnFailureListener { onSignInFailure(it) }
        }
    }

    /**
     * It's just a toast with a custom warning message, after which the sign-in flag is cleared.
     */
    fun showSignInError() {
        Toast.makeText(
            activity,
            activity.resources.getString(StringRes.signInError), Toast.LENGTH_LONG
        ).show()

        // Clearing the flag allows another sign-in attempt.
        LoginManager.setEnabled(false)
    }


    /**
     * Logs in with the current Facebook token whenever the token changes.
     */
    class OneTapSingInFacebookTracker : AccessTokenTracker() {
        override fun onCurrentAccessTokenChanged(oldToken: AccessToken?, newToken: AccessToken?) {
            // The tokens passed in are ignored. The current token is used, and no login happens
            // when it is null.
            val currentToken = AccessToken.getCurrentAccessToken()
            if (null != currentToken) {
                LoginManager.loginWithFacebookToken(currentToken.getToken())
            }
        }
    }
}
