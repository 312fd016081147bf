package unnamed

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat

fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Activity.isFinishingOrDestroyed(): Boolean = isFinishing || isDestroyed

/** "#RRGGBB" for a colour int (alpha dropped). */
fun colorToHexString(color: Int): String = String.format("#%06X", 0xFFFFFF and color)
