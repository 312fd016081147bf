package unnamed

import android.content.Context
import android.view.View
import android.widget.ListView

/**
 * Keeps a list under a parallax header scrollable far enough to hide the header: a footer fills what the rows
 * leave of the visible height. Active while attached to a list.
 */
class ParallaxListHelper(private val context: Context?, private val headerHeight: Int) {
    @JvmField var active = false
    private var footer: View? = null

    fun attach(listView: ListView) {
        val footer = View(context)
        listView.addFooterView(footer, null, false)
        this.footer = footer
        active = true
    }

    /** itemCount rows of contentHeight each, in a list visibleHeight high. */
    fun update(itemCount: Int, contentHeight: Int, visibleHeight: Int) {
        val footer = footer ?: return
        val height = (visibleHeight - itemCount * contentHeight).coerceAtLeast(0)
        footer.layoutParams = android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, height)
    }

    /** True when the scroll tracker must be attached to the list again on resume; the footer keeps it in place. */
    @JvmField var needsReset = false

    /**
     * The parallax activity's form: [itemCount] rows as high as the dimension [rowHeightRes], in the list's height
     * less the header and [topPadding], plus the header's [extraOffset].
     */
    fun update(itemCount: Int, rowHeightRes: Int, extraOffset: Int, topPadding: Int) {
        val list = footer?.parent as? ListView ?: return
        update(itemCount, list.resources.getDimensionPixelSize(rowHeightRes), list.height - headerHeight - topPadding + extraOffset)
    }
}
