package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity

/** Small list helpers, and lists under a parallax header: a view kept below the header, a list opened at the header's scroll. */
object ListUtils {
    /** Puts the view's top at the offset (the header's height plus its scroll). */
    @JvmStatic
    fun setTopOffset(view: View, offset: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = offset
        view.layoutParams = params
    }

    @JvmStatic
    fun offsetTop(view: View, offset: Int) = setTopOffset(view, offset)

    /** Opens the list where the header stands now; without a parallax screen the list stays as it is. */
    @JvmStatic
    fun setupParallax(fragment: ParallaxHeaderBaseFragment, activity: ParallaxHeaderBaseFragmentActivity?, listView: ListView, position: Int, index: Int) {
        if (activity == null) return
        listView.setSelectionFromTop(0, activity.getHeaderScrollY())
    }

    /** The first item, or null for a null or empty list. */
    fun firstItem(list: List<*>?): Any? = list?.firstOrNull()

    /** True when every list is empty. */
    fun allEmpty(vararg lists: List<*>): Boolean = lists.all { it.isEmpty() }
}
