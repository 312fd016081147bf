package unnamed

/** A row for one of the app's social network pages. */
class SocialMoreItem(title: String, val subtitle: String, val icon: Int, val url: String) : MoreItem(title)
