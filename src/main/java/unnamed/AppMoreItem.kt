package unnamed

/** A row for another app of the publisher: opens it when installed, else its store page. */
class AppMoreItem(
    title: String,
    val subtitle: String,
    val icon: Int,
    val isInstalled: Boolean,
    val packageName: String
) : MoreItem(title)
