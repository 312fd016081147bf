package unnamed

/** A section title in the "more" list. */
class HeaderMoreItem(title: String) : MoreItem(title)
