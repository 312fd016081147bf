package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Room below a list's last row (for the mini player and the bottom navigation). */
object RecyclerUtils {
    fun attachBottomPadding(recyclerView: RecyclerView, bottomPadding: Int) {
        recyclerView.clipToPadding = false
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottomPadding)
    }

    fun detachBottomPadding(recyclerView: RecyclerView) {
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, 0)
    }
}
