package unnamed

/** A row that opens a web page in the app's browser. */
class LinkMoreItem(title: String, val icon: Int, val url: String?) : MoreItem(title)
