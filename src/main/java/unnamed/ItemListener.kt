package unnamed

import android.view.View

/** Listens to the rows of a list: a tap (with the swipe direction, 0 for none), a scroll to a row, a row dismissed. */
interface ItemListener<T> {
    fun onItemClick(view: View, position: Int, item: T, swipeDirection: Int)
    fun onItemScrolled(position: Int)
    fun onItemDismissed(position: Int)
}
