package unnamed

/** A tap handed to the screen, which answers with a [T]. */
fun interface ClickCallback<T> {
    fun onClick(): T
}
