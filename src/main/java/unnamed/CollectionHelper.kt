package unnamed

object CollectionHelper {
    /** Adds [element] unless the list already holds it. */
    @JvmStatic
    fun <T> addElement(list: MutableList<T>, element: T) {
        if (!list.contains(element)) list.add(element)
    }
}
