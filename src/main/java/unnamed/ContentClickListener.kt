package unnamed

import android.view.View

/** Taps in a sectioned content list: an item of a section, a section's "see all", a section's action. */
interface ContentClickListener<T> {
    fun onItemClick(view: View, contentType: Int, obj: T)
    fun onNavigate(contentType: Int)
    fun onContentAction(contentType: Int)
}
