package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.utillibrary.CustomViews.FilterTextView
import java.util.Collections

/**
 * The chips of a filter bar, one selected at a time. A tap tells the listener which chip it was
 * and whether it was already selected; the "more" chip never takes the selection.
 */
class FilterButtonsAdapter(
    private val context: Context,
    private val filters: MutableList<Filter<*>>,
    private var listener: FilterClickListener<Filter<*>, *>?
) : RecyclerView.Adapter<FilterButtonsAdapter.ViewHolder>() {

    var selectedPosition = 0
        set(value) {
            field = value
            filters.forEachIndexed { i, f -> if (f is GenreFilter) f.isSelected = i == value }
            notifyDataSetChanged()
        }

    /** Told when a dragged chip is let go (true: the order was saved). */
    var onMoveFinished: ((Boolean) -> Unit)? = null

    class ViewHolder(val chip: FilterTextView) : RecyclerView.ViewHolder(chip)

    fun setListener(listener: FilterClickListener<Filter<*>, *>?) {
        this.listener = listener
    }

    fun getFilter(position: Int): Filter<*>? = filters.getOrNull(position)

    override fun getItemCount() = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val chip = FilterTextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { marginStart = padding / 3; marginEnd = padding / 3 }
            setPadding(padding, padding / 2, padding, padding / 2)
            changeStyleAtSelected = true
        }
        return ViewHolder(chip)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filters[position]
        holder.chip.filter = filter
        holder.chip.text = filter.name
        holder.chip.isSelected = position == selectedPosition
        holder.chip.removed = false
        holder.chip.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            if (filter is ForYouFilter && position == selectedPosition) filter.iconRes else 0, 0)
        holder.chip.setOnClickListener { view ->
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            val wasSelected = at == selectedPosition
            if (!wasSelected && filters[at] !is MoreFilter) selectedPosition = at
            performFilterClick(view, at, filters[at], wasSelected)
        }
    }

    fun performFilterClick(view: View?, position: Int, filter: Filter<*>, selected: Boolean) {
        listener?.onFilterClick(view, filter, position, selected)
    }

    /** Puts [filter] at [index]; when [select], it becomes the selected chip and is reported tapped. */
    fun addFilter(index: Int, filter: Filter<*>, select: Boolean) {
        filters.add(index, filter)
        notifyItemInserted(index)
        if (select) {
            selectedPosition = index
            performFilterClick(null, index, filter, false)
        } else if (index <= selectedPosition && selectedPosition < filters.size - 1) {
            selectedPosition += 1
        }
    }

    /** Selects the genre's chip, adding it before the "more" chip when it isn't there; returns its index. */
    fun selectGenreFilter(filter: GenreFilter): Int {
        var index = filters.indexOf(filter)
        if (index == -1) {
            index = if (filters.lastOrNull() is MoreFilter) filters.size - 1 else filters.size
            filters.add(index, filter)
            notifyItemInserted(index)
        }
        selectedPosition = index
        return index
    }

    /** Moves a chip (dragged), keeping the selection on the same chip. */
    fun moveFilter(from: Int, to: Int) {
        val selected = filters.getOrNull(selectedPosition)
        Collections.swap(filters, from, to)
        notifyItemMoved(from, to)
        val index = filters.indexOf(selected)
        if (index != -1) selectedPosition = index
    }
}
