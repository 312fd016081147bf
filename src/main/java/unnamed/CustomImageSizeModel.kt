package unnamed

/** An image load model: the image [imageId] of kind [type], sized by the loader. */
data class CustomImageSizeModel(val type: ImageModelType, val imageId: String?)
