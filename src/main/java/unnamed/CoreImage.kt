package unnamed

/** An image of the core model in its three densities (1x, 2x, 3x) and its dominant colour. */
data class CoreImage(val urlLdpi: String?, val urlHdpi: String?, val urlXhdpi: String?, val dominantColor: String?)
