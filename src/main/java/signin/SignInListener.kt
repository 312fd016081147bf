package signin

/** Gets the Google id token of a sign-in, or null when it failed or was cancelled. */
interface SignInListener {
    fun onGoogleToken(s: String?)
}
