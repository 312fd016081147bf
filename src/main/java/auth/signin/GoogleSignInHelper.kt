/*
 * Runs a Google sign-in that first tries a silent sign-in and, if that fails, starts the
 * interactive sign-in activity. Either way the outcome reaches listener.onGoogleToken: an ID token
 * on success or null on an ApiException. The caller must forward the activity result to
 * onActivityResult so the interactive path can finish.
 */
package auth.signin

import android.app.Activity
import android.content.Intent
import android.util.Log
import signin.SignInListener
import signin.SignInProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInHelper(
    private var listener: SignInListener,
    private val clientId: String
) : SignInProvider {

    private var signInClient: GoogleSignInClient? = null

    fun signIn(activity: Activity) {
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .build()
        // The client is built once, with the options and activity from the first call; later calls
        // reuse it.
        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(activity, gso)
        }

        signInClient!!.silentSignIn().addOnCompleteListener {
            handleSilentSignInResult(activity, it)
        }
    }

    private fun handleSilentSignInResult(activity: Activity, task: Task<GoogleSignInAccount>) {
        if (task.isSuccessful) {
            handleSignInResult(task)
        } else {
            // The request code lets onActivityResult pick out this result from others the activity
            // receives.
            val signInIntent = signInClient!!.signInIntent
            activity.startActivityForResult(
                signInIntent,
                GOOGLE_SIGN_IN_REQUEST_CODE
            )
        }
    }


    fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException for a failed task, which sends control to the catch;
            // on success the token passed on can still be null through the safe call.
            val account =
                completedTask.getResult(ApiException::class.java)
            //SignIn Successful
            listener.onGoogleToken(account?.idToken)
            println("SignInResult")

        } catch (e: ApiException) {
            Log.w("googleError", "handleSignInResult:error", e)
            //case Failed SignIn
            println("SignInError ${e.localizedMessage}")
            listener.onGoogleToken(null)
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            val googleSignInTask: Task<GoogleSignInAccount> =
                GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(googleSignInTask)
        }
    }

    override fun signOut() {
        // Does nothing if signIn has never created a client.
        signInClient?.signOut()

    }

    companion object {
        private const val GOOGLE_SIGN_IN_REQUEST_CODE = 4666
    }
}
