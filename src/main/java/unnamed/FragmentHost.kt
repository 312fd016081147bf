package unnamed

import androidx.fragment.app.Fragment

/** An activity that keeps track of the fragments attached to it. */
interface FragmentHost {
    fun registerFragment(fragment: Fragment)
    fun unregisterFragment(fragment: Fragment)
}
