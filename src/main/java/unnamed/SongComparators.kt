package unnamed

/** Orders of a song list. */
object SongComparators {
    /** Newest first: a song uploaded later has a higher palco id. */
    val default: Comparator<SortableItem> = Comparator { first, second -> compareValues(second.id, first.id) }
}
