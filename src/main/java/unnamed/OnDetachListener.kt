package unnamed

/** Told when a Detach* layout is taken off its window. */
fun interface OnDetachListener {
    fun onDetach()
}
