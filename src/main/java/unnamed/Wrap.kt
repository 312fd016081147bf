package unnamed

/** Runs [block] with the value when there is one. */
fun <T : Any> T?.wrap(block: (T) -> Unit) {
    if (this != null) block(this)
}
