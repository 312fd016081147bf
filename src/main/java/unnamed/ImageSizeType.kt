package unnamed

/** The size an image is shown at on the next screen (its placeholder while the full image loads). */
enum class ImageSizeType {
    ARTIST,
    ALBUM,
    HIGHLIGHT_FULL,
    PLAYLIST_FULL
}
