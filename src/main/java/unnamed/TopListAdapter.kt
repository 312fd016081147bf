package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A top list with its banner container as the last row once the rows have come. */
class TopListAdapter(adapter: RecyclerView.Adapter<*>) : HeaderFooterRecyclerAdapter(adapter) {

    fun setContainer(container: ViewGroup?) = setFooterView(container)

    /** Back to the bare list (no banner row) while a new list loads. */
    fun reset() = setFooterView(null)
}
