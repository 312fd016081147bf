package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/** The period chips of the most played songs (week, month, all time); the chosen one shows in the artist's colour. */
class SongFiltersAdapter(private val context: Context, private val filters: List<Filter<*>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedPosition = 0
    private var selectedColor = Color.BLACK
    private var onFilterSelected: ((Filter<*>) -> Unit)? = null

    fun setOnFilterSelectedListener(listener: ((Filter<*>) -> Unit)?) {
        onFilterSelected = listener
    }

    fun setSelectedColor(context: Context, color: Int) {
        selectedColor = color
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_song_filter, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter = filters[position]
        val view = holder.itemView as TextView
        view.text = filter.name
        view.isSelected = position == selectedPosition
        view.setTextColor(if (position == selectedPosition) selectedColor else Color.GRAY)
        view.setOnClickListener {
            val previous = selectedPosition
            selectedPosition = holder.adapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onFilterSelected?.invoke(filter)
        }
    }
}
