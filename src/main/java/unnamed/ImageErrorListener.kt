package unnamed

/** Told when a notification's image can't be loaded; the notification is shown without it. */
interface ImageErrorListener {
    fun onError(e: Exception?, url: String?)
}
