package unnamed

/** A value kept per item id. */
class ValueCache<V> {
    private val values = HashMap<Long, V>()

    operator fun get(id: Long): V? = values[id]

    fun put(id: Long, value: V) {
        values[id] = value
    }

    fun remove(id: Long) {
        values.remove(id)
    }
}
