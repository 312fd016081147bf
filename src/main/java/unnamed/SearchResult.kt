package unnamed

/** One source's answer to a search: its items and, when it failed or was held back, why (null = answered). */
class SearchResult<T, S>(val results: T, val status: S?)
