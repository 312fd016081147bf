/* Stand-in for the Sign in with Apple web library (com.willowtreeapps.signinwithapplebutton;
   Maven Central serves only 0.3, whose API is not the one the app calls: its dialog is view.SignInWebViewDialogFragment
   with configure(), its newInstance takes the library's own AuthenticationAttempt, its callback adapter is toFunction()): the sign-in dialog answers "cancelled". */
package com.willowtreeapps.signinwithapplebutton

sealed class SignInWithAppleResult {
    data class Success(val authorizationCode: String) : SignInWithAppleResult()
    data class Failure(val error: Throwable) : SignInWithAppleResult()
    object Cancel : SignInWithAppleResult()
}
