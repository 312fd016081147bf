package unnamed

/** Addresses of one picture: the cropped version, the full one, and the one to try when those fail. */
data class ImageUrls(val croppedUrl: String?, val url: String?, val fallbackUrl: String?)
