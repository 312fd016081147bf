package unnamed

import android.graphics.Bitmap

/** A loaded image with its palette colours, most used first. */
class PaletteBitmap(val bitmap: Bitmap, val colors: List<Int>)
