package unnamed

/** Told whether the login asked for after a purchase succeeded. */
interface LoginCallback {
    fun onResult(success: Boolean)
}
