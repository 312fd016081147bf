package unnamed

import com.fennenex.palcomp3.R

/**
 * The colours of a filter chip (FilterTextView, button lists) that a screen can change; each has
 * a default colour resource.
 */
enum class ColorKey(private val colorRes: Int) {
    STROKE_DEFAULT(R.color.filter_stroke_default),
    STROKE_SELECTED(R.color.filter_stroke_selected),
    STROKE_PRESSED(R.color.filter_stroke_pressed),
    STROKE_REMOVED(R.color.filter_stroke_removed),
    TEXT_DEFAULT(R.color.filter_text_default),
    TEXT_SELECTED(R.color.filter_text_selected),
    TEXT_REMOVED(R.color.filter_text_removed),
    BG_DEFAULT(R.color.filter_bg_default),
    BG_SELECTED(R.color.filter_bg_selected),
    BG_PRESSED(R.color.filter_bg_pressed),
    BG_REMOVED(R.color.filter_bg_removed);

    fun getColor(): Int = colorRes
}
