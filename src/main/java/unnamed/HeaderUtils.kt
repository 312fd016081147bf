package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.fennenex.palcomp3.R

/** Lays out a parallax header: the scrim's and overlay's progress (their alpha), the content's top, a view's top margin. */
object HeaderUtils {
    @JvmStatic
    fun isParallaxEnabled(context: Context): Boolean = context.resources.getBoolean(R.bool.parallax_header_enabled)

    /** 0 = transparent, 1 = fully shown. */
    @JvmStatic
    fun setProgress(view: View?, progress: Float) {
        view?.alpha = progress.coerceIn(0f, 1f)
    }

    @JvmStatic
    fun setContentTop(view: View?, top: Int) {
        view?.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setTopMargin(view: View?, topMargin: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = topMargin
        view.layoutParams = params
    }

    /** Puts an empty row [height] high on top of the list, so that its rows start below the header. */
    @JvmStatic
    fun attachHeaderPadding(context: Context, list: ListView, height: Int) {
        val padding = View(context)
        padding.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height)
        list.addHeaderView(padding, null, false)
    }
}
