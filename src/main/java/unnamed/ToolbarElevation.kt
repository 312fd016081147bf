package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/** Lifts a toolbar over a list once the list leaves its top, and lays it flat again at the top. */
object ToolbarElevation {
    fun bindToScroll(list: RecyclerView, toolbar: View) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                toolbar.elevation = if (recyclerView.canScrollVertically(-1)) toolbar.resources.getDimension(R.dimen.default_elevation) else 0f
            }
        })
    }
}
