package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.utillibrary.CustomViews.FilterTextView

/**
 * Lets the genre chips of a filter bar be dragged sideways to another genre chip's place, or swiped
 * up to take them off the bar; the other chips stay where they are.
 */
class ItemTouchCallback(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>,
    private val filters: List<Filter<*>>,
    private val buttonsAdapter: FilterButtonsAdapter
) : ItemTouchHelper.Callback() {

    private var moveListener: FilterMoveListener? = null
    private var moved = false

    fun setMoveListener(listener: FilterMoveListener?) {
        moveListener = listener
    }

    private fun genreAt(holder: RecyclerView.ViewHolder): GenreFilter? =
        filters.getOrNull(holder.bindingAdapterPosition) as? GenreFilter

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val genre = genreAt(viewHolder) ?: return 0
        return makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, if (genre.isDeletable) ItemTouchHelper.UP else 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (genreAt(target) == null) return false
        buttonsAdapter.moveFilter(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        moveListener?.onItemMoved()
        moved = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        genreAt(viewHolder)?.isMarkedForRemoval = true
        (viewHolder.itemView as? FilterTextView)?.removed = true
        moveListener?.onItemDismissed()
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        moveListener?.onClearView(recyclerView, viewHolder)
        if (moved) buttonsAdapter.onMoveFinished?.invoke(true)
        moved = false
    }
}
