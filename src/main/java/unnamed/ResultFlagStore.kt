package unnamed

/** The outcome of the last sign-in screen opened for a result (request 497): true when signed in. */
object ResultFlagStore {
    private var flag = false

    fun setFlag(value: Boolean) {
        flag = value
    }

    fun getFlag(): Boolean = flag
}
