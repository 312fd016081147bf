package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/** The filter chips above the debug log; the one tapped last shows as selected. */
class LogEntryFiltersAdapter(context: Context, private val filters: List<Filter<*>>) :
    RecyclerView.Adapter<LogEntryFiltersAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var onFilterClick: ((Filter<*>) -> Unit)? = null
    private var selectedPosition = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view as TextView
    }

    fun setOnFilterClickListener(listener: (Filter<*>) -> Unit) {
        onFilterClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.log_filter_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filters[position]
        holder.name.text = filter.name
        holder.name.isSelected = position == selectedPosition
        holder.name.setOnClickListener {
            val previous = selectedPosition
            selectedPosition = holder.adapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onFilterClick?.invoke(filter)
        }
    }

    override fun getItemCount() = filters.size
}
