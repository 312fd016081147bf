package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** Pages of a ViewPager that are fixed views, each with its tab title (same order). */
class ViewsPagerAdapter(private val views: Array<out View>, private val titles: Array<out String>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        // A page declared inside the pager in its layout is already there.
        if (view.parent !== container) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        // The pages are kept: only as many as there are tabs, and the screen holds them anyway.
    }
}
