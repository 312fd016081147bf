/* Stand-in for the Sign in with Apple web library (com.willowtreeapps.signinwithapplebutton, not used from a registry here): the sign-in dialog answers "cancelled". */
package com.willowtreeapps.signinwithapplebutton

data class SignInWithAppleConfiguration(
    val clientId: String,
    val redirectUri: String,
    val scope: String,
    val responseType: String
)
