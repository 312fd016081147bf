package unnamed

/** Runs the actions that wait for the next connection once the device is connected. */
object ConnectivityHelper {

    private val pending = ArrayList<() -> Unit>()

    @JvmStatic
    fun runWhenConnected(action: () -> Unit) {
        synchronized(pending) { pending.add(action) }
    }

    @JvmStatic
    fun notifyConnected() {
        val actions = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        actions.forEach { it() }
    }
}
