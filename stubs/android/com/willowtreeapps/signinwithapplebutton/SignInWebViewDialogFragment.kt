/* Stand-in for the Sign in with Apple web library (com.willowtreeapps.signinwithapplebutton;
   Maven Central serves only 0.3, whose API is not the one the app calls: its dialog is view.SignInWebViewDialogFragment
   with configure(), its newInstance takes the library's own AuthenticationAttempt, its callback adapter is toFunction()): the sign-in dialog answers "cancelled". */
package com.willowtreeapps.signinwithapplebutton

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple.SignInWithAppleService

class SignInWebViewDialogFragment : DialogFragment() {
    private var callback: ((SignInWithAppleResult) -> Unit)? = null

    fun doOnAuthenticationResult(callback: (SignInWithAppleResult) -> Unit) {
        this.callback = callback
    }

    /** Apple's page is not reached here: the attempt ends as cancelled. */
    override fun show(manager: FragmentManager, tag: String?) {
        callback?.invoke(SignInWithAppleResult.Cancel)
    }

    companion object {
        fun newInstance(authenticationAttempt: SignInWithAppleService.AuthenticationAttempt) = SignInWebViewDialogFragment()
    }
}
