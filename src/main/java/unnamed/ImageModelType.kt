package unnamed

/** The kind of image a [CustomImageSizeModel] asks for. */
enum class ImageModelType {
    ARTIST
}
