package signin

import android.content.Intent

/** A social sign-in client: takes the activity results of its screens and signs out. */
interface SignInProvider {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent)
    fun signOut()
}
