package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/**
 * Questions and answers under a title row: a tap on a question shows its answer (and tells the
 * listener the row's position), a second tap hides it.
 */
class FaqAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Pair<String, String>>()
    private val expanded = HashSet<Int>()
    private var dominantColor = 0
    private var listener: ((Int) -> Unit)? = null

    fun setItems(items: List<Pair<String, String>>) {
        this.items.clear()
        this.items.addAll(items)
        expanded.clear()
        notifyDataSetChanged()
    }

    fun setDominantColor(color: Int) {
        dominantColor = color
        notifyDataSetChanged()
    }

    fun setOnFaqExpandedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (viewType == 0) R.layout.item_letras_section_header else R.layout.item_letras_faq
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.section_title).apply {
                setText(R.string.letras_faq_title)
                setTextColor(dominantColor)
            }
            return
        }
        val index = position - 1
        view.findViewById<TextView>(R.id.faq_question).text = items[index].first
        view.findViewById<TextView>(R.id.faq_answer).apply {
            text = items[index].second
            visibility = if (index in expanded) View.VISIBLE else View.GONE
        }
        view.setOnClickListener {
            if (!expanded.remove(index)) {
                expanded.add(index)
                listener?.invoke(holder.absoluteAdapterPosition)
            }
            notifyItemChanged(position)
        }
    }
}
