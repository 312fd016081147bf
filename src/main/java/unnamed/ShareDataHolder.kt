package unnamed

/** Hands what is being shared (a story card) to the sharing screen, which takes it once. */
object ShareDataHolder {
    private var data: Any? = null

    fun put(value: Any?) {
        data = value
    }

    fun get(): Any? = data

    fun clear() {
        data = null
    }
}
