package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/**
 * A list of one kind of search result: an optional header, the items of that kind (at most [limit])
 * and an optional "see more" row that opens the full list of the kind ([seeMoreCode], the code
 * FilteredSearchResultFragment reads) for the query, or a footer row.
 */
abstract class SearchListAdapter<T>(protected val activity: Activity, private val imageLoader: ImageLoader,
                                    private val header: Int, private val seeMoreCode: Int,
                                    private val limit: Int = Int.MAX_VALUE) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<T> = emptyList()
    private var query = ""
    private var showHeader = true
    private var showMore = true
    private var footer: Int? = null
    private var clickHandler: ((View, T, Int) -> Unit)? = null
    private var itemClickHandler = ResultClickHandler()

    fun setClickHandler(handler: (View, T, Int) -> Unit) { clickHandler = handler }

    fun setItemClickHandler(handler: ResultClickHandler) { itemClickHandler = handler }

    fun setShowHeader(show: Boolean) { showHeader = show; notifyDataSetChanged() }

    fun setShowMore(show: Boolean) { showMore = show; notifyDataSetChanged() }

    protected fun setFooter(text: Int?) { footer = text; notifyDataSetChanged() }

    fun setQuery(query: String) { this.query = query }

    fun setItems(items: List<T>) {
        this.items = items.filter { accepts(it) }.take(limit)
        notifyDataSetChanged()
    }

    /** Whether the item is of this list's kind. */
    protected open fun accepts(item: T) = true

    protected abstract fun title(item: T): String

    protected abstract fun subtitle(item: T): String?

    protected abstract fun image(item: T): String?

    private val hasHeader get() = showHeader && items.isNotEmpty()

    private val hasEnd get() = items.isNotEmpty() && (showMore || footer != null)

    override fun getItemCount() = items.size + (if (hasHeader) 1 else 0) + (if (hasEnd) 1 else 0)

    override fun getItemViewType(position: Int) = when {
        hasHeader && position == 0 -> HEADER
        hasEnd && position == itemCount - 1 -> END
        else -> RESULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            HEADER -> R.layout.item_search_header
            END -> R.layout.item_search_see_more
            else -> R.layout.item_search_result
        }
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val title = view.findViewById<TextView>(R.id.title)
        when (getItemViewType(position)) {
            HEADER -> title.setText(header)
            END -> {
                title.setText(if (showMore) R.string.search_see_more else footer!!)
                view.setOnClickListener(if (showMore) View.OnClickListener { itemClickHandler.seeMore(activity, query, seeMoreCode) } else null)
            }
            else -> {
                val index = position - if (hasHeader) 1 else 0
                val item = items[index]
                title.text = title(item)
                view.findViewById<TextView>(R.id.subtitle).let {
                    it.text = subtitle(item)
                    it.visibility = if (subtitle(item).isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                imageLoader.load(image(item)).into(view.findViewById<ImageView>(R.id.image)).placeholder(R.drawable.search_result_placeholder).start()
                view.setOnClickListener { clickHandler?.invoke(it, item, index) }
            }
        }
    }

    companion object {
        private const val HEADER = 0
        private const val RESULT = 1
        private const val END = 2
    }
}
