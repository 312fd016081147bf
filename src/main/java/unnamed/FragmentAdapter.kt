package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** A pager of fragments that knows the fragment each page holds (null for a page not made yet). */
abstract class FragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val pages = HashMap<Int, Fragment>()

    fun getFragmentAt(position: Int): Fragment? = pages[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { pages[position] = it as Fragment }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        pages.remove(position)
        super.destroyItem(container, position, item)
    }
}
