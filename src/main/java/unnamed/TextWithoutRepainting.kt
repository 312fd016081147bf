package unnamed

import android.widget.TextView

/**
 * Sets the text only when it differs from the one shown, so an unchanged text causes no new
 * layout or redraw.
 */
fun TextView.setTextWithoutRepainting(value: CharSequence?) {
    if (text.toString() != (value ?: "").toString()) text = value
}
