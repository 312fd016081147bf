package unnamed

/** Small list helpers for the app's Java and Kotlin code. */
object CollectionUtils {
    /** Adds the item unless the list already holds an equal one. */
    @JvmStatic
    fun <T> addUnique(list: MutableList<T>, item: T) {
        if (!list.contains(item)) list.add(item)
    }

    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
}
