package apple

/** Hears how Sign in with Apple ended. */
interface AppleSignInListener {
    fun onAppleToken(authorizationCode: String, idToken: String)
    fun onSuccess()
    fun onError(error: Throwable)
}
