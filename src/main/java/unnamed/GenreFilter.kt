package unnamed

/**
 * A genre chip of the filter bars: the genre's name and its DNS (the slug the API filters by).
 * Two chips of the same genre are equal, so a rebuilt list still finds the selected one.
 */
class GenreFilter @JvmOverloads constructor(
    name: String,
    val dns: String?,
    val isDeletable: Boolean = true
) : Filter<String?>(name, dns, dns) {

    var isSelected = false

    /** Swiped away; the bar takes it off once the swipe ends. */
    var isMarkedForRemoval = false

    /** The value the tops and playlists filter by: the DNS. */
    val key: String?
        get() = dns

    val slug: String?
        get() = dns

    override fun equals(other: Any?): Boolean = other is GenreFilter && other.dns == dns

    override fun hashCode(): Int = dns?.hashCode() ?: 0
}
