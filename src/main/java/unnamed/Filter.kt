package unnamed

/**
 * What a filter chip (FilterTextView) stands for: an id and the value it filters by (a genre, a
 * log category, ...). The home and log filters are kinds of it.
 */
open class Filter<T>(val id: String, val data: T)
