package unnamed

/** Small list helpers. */
object ListUtils2 {
    /** The first item, or null for a null or empty list. */
    fun firstItem(list: List<*>?): Any? = list?.firstOrNull()

    /** True when every list is empty. */
    fun allEmpty(vararg lists: List<*>): Boolean = lists.all { it.isEmpty() }
}
