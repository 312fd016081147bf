package unnamed

/** The signed-in user's authorization for the sponsorship API, when there is one. */
class AuthSession {
    private var authorization: String? = null

    fun hasAuthorization(): Boolean = authorization != null

    fun getAuthorization(): String? = authorization

    companion object {
        @JvmField
        val current = AuthSession()
    }
}
