package unnamed

/** Hands a list delivered by an observer on only when there is one (a null delivery is skipped). */
object ListDelivery {
    fun <T> deliverSafely(list: List<T>?, onSafelyDeliver: () -> Unit) {
        if (list != null) onSafelyDeliver()
    }
}
