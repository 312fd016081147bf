package unnamed

/** The kind of content a history item stands for. */
enum class ContentType {
    ARTIST
}
