/* Stand-in for the Sign in with Apple web library (com.willowtreeapps.signinwithapplebutton, not used from a registry here): the sign-in dialog answers "cancelled". */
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
