package unnamed

/** A row of the "more" tab's list. */
abstract class MoreItem(val title: String)
