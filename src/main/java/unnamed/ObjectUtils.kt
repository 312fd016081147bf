package unnamed

object ObjectUtils {
    /** The stored object itself, for callers that cast it to the type they asked for. */
    @JvmStatic
    fun unwrap(value: Any?): Any? = value
}
