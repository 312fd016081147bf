/* Stand-in for the Sign in with Apple web library (com.willowtreeapps.signinwithapplebutton, not used from a registry here): the sign-in dialog answers "cancelled". */
package com.willowtreeapps.signinwithapplebutton

sealed class SignInWithAppleResult {
    data class Success(val authorizationCode: String) : SignInWithAppleResult()
    data class Failure(val error: Throwable) : SignInWithAppleResult()
    object Cancel : SignInWithAppleResult()
}
