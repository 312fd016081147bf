package unnamed

object SearchResults {
    @JvmStatic
    fun <T, S> of(results: T, status: S?): SearchResult<T, S> = SearchResult(results, status)
}
