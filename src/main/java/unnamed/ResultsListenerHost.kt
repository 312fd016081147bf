package unnamed

/** A screen that holds one [ResultsListener] at a time. */
interface ResultsListenerHost {
    fun setListener(listener: ResultsListener)

    fun removeListener(listener: ResultsListener)
}
