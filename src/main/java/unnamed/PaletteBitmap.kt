package unnamed

import android.graphics.Bitmap

/** A decoded picture with its main colours, most used first. */
class PaletteBitmap(val bitmap: Bitmap, val colors: List<Int>)
