package unnamed

import android.app.Activity
import android.widget.AbsListView
import android.widget.ListView
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseActivity
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity

/** Whether a screen scrolls its header with its lists, and the list's part of it. */
object ParallaxSupport {
    /** Only a parallax header screen whose header is on (R.bool.parallax_header_enabled). */
    @JvmStatic
    fun isSupported(activity: Activity?): Boolean =
        activity is ParallaxHeaderBaseActivity && HeaderUtils.isParallaxEnabled(activity)

    /** Leaves room for the header above the rows and tells the screen where the list has scrolled. */
    @JvmStatic
    fun setupListView(fragment: ParallaxHeaderBaseFragment, activity: ParallaxHeaderBaseFragmentActivity, listView: ListView, headerHeight: Int, position: Int) {
        listView.setPadding(listView.paddingLeft, headerHeight, listView.paddingRight, listView.paddingBottom)
        listView.clipToPadding = false
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val first = view.getChildAt(0) ?: return
                val scrollY = if (firstVisibleItem == 0) first.top - headerHeight else -headerHeight - first.height * firstVisibleItem
                activity.onFragmentScrolled(scrollY, position)
                fragment.onScrollPositionChanged(scrollY)
            }
        })
    }
}
