package unnamed

/**
 * The "filter_origin" a screen is opened with: which filter chip was active where the item was
 * tapped ("for_you", "all" or the genre's slug; empty without one). FilterOriginFactory is this.
 */
object FilterUtils {
    @JvmStatic
    fun getFilterAttr(filter: Filter<*>?): String = when (filter) {
        is ForYouFilter -> "for_you"
        is AllFilter -> "all"
        is GenreFilter -> filter.dns ?: ""
        else -> ""
    }
}
