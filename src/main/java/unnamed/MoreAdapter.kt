package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/** The "more" tab's list: section headers and rows with icon, title, subtitle and "new" label. */
class MoreAdapter(private var items: List<MoreItem>) : RecyclerView.Adapter<MoreAdapter.ViewHolder>() {

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ROW = 1
    }

    private var onItemClick: ((MoreItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (MoreItem) -> Unit) {
        onItemClick = listener
    }

    fun setItems(items: List<MoreItem>) {
        this.items = items
    }

    override fun getItemViewType(position: Int) = if (items[position] is HeaderMoreItem) TYPE_HEADER else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.item_more_header else R.layout.item_more
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        if (item is HeaderMoreItem) return
        val (icon, subtitle, newLabel) = when (item) {
            is ActionMoreItem -> Triple(item.icon, null, item.isNewLabelRequest && item.isNewLabel == true)
            is StyleMoreItem -> Triple(item.icon, item.subtitle, item.isNewLabel == true)
            is LinkMoreItem -> Triple(item.icon, null, false)
            is AppMoreItem -> Triple(item.icon, item.subtitle, false)
            is SocialMoreItem -> Triple(item.icon, item.subtitle, false)
            else -> Triple(0, null, false)
        }
        holder.icon?.setImageResource(icon)
        holder.subtitle?.text = subtitle
        holder.subtitle?.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.newLabel?.visibility = if (newLabel) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.more_title)
        val icon: ImageView? = view.findViewById(R.id.more_icon)
        val subtitle: TextView? = view.findViewById(R.id.more_subtitle)
        val newLabel: View? = view.findViewById(R.id.more_new_label)
    }
}
