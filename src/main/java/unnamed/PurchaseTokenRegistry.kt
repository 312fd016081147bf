package unnamed

/** Keeps the tokens of acknowledged purchases: they make the user a sponsor. */
object PurchaseTokenRegistry {
    @JvmStatic
    fun register(token: String) {
        PatrocineDatabase.getInstance(PatrocineApp.getAppContext()).addPurchaseToken(token)
    }
}
