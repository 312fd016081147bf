package unnamed

/** Image model for an image on the web, fetched with the app's HTTP client. */
data class ImageUrl(val url: String)
