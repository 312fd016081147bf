package unnamed

/**
 * What a filter chip (FilterTextView) stands for: the name it shows, an id and the value it filters by (a genre,
 * a log category, ...). The home, song and log filters are kinds of it.
 */
open class Filter<T>(val name: String, val id: String?, val data: T?)

/** A chip with no value of its own, found by its id. */
fun Filter(name: String, id: String?): Filter<Any?> = Filter(name, id, null)
