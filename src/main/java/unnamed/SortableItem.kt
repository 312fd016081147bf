package unnamed

/** An item of a play queue or list, known by its id (null when it has none). */
interface SortableItem {
    val id: Long?
}
