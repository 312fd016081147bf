/* Stand-in for the Sign in with Apple web library (com.willowtreeapps.signinwithapplebutton;
   Maven Central serves only 0.3, whose API is not the one the app calls: its dialog is view.SignInWebViewDialogFragment
   with configure(), its newInstance takes the library's own AuthenticationAttempt, its callback adapter is toFunction()): the sign-in dialog answers "cancelled". */
package com.willowtreeapps.signinwithapplebutton

interface SignInWithAppleCallback {
    fun onSignInWithAppleSuccess(authorizationCode: String)
    fun onSignInWithAppleFailure(error: Throwable)
    fun onSignInWithAppleCancel()
}

fun SignInWithAppleCallback.asFunction(): (SignInWithAppleResult) -> Unit = { result ->
    when (result) {
        is SignInWithAppleResult.Success -> onSignInWithAppleSuccess(result.authorizationCode)
        is SignInWithAppleResult.Failure -> onSignInWithAppleFailure(result.error)
        is SignInWithAppleResult.Cancel -> onSignInWithAppleCancel()
    }
}
