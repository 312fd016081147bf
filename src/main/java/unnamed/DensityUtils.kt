package unnamed

/** Pixels of a length in dp at a screen density. */
object DensityUtils {
    fun dpToPx(dp: Float, density: Float): Float = dp * density
}
