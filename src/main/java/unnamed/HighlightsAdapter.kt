package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Highlight

/**
 * The artist highlights: the first one large when [largeFirst], an artist with a super highlight as
 * its own row type ([TYPE_SUPER_HIGHLIGHT], which the screens open playing). Taps and rows coming
 * into and out of view go to the listener.
 */
class HighlightsAdapter(
    private val context: Context?,
    private val imageLoader: RequestManager,
    private var largeFirst: Boolean,
    private val listener: HighlightListener<Highlight>?,
    private val header: View?,
    private val footer: View?
) : RecyclerView.Adapter<HighlightsAdapter.ViewHolder>() {

    companion object {
        const val TYPE_LARGE = 0
        const val TYPE_NORMAL = 1
        const val TYPE_SUPER_HIGHLIGHT = 4
    }

    private val items = ArrayList<Highlight>()

    fun setItems(largeFirst: Boolean, items: List<Highlight>) {
        this.largeFirst = largeFirst
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun positionOf(item: Highlight) = items.indexOf(item)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when {
        items[position].artist?.superHighlight != null -> TYPE_SUPER_HIGHLIGHT
        position == 0 && largeFirst -> TYPE_LARGE
        else -> TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            if (viewType == TYPE_LARGE) R.layout.highlight_item_large else R.layout.highlight_item, parent, false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.artist?.name
        holder.subtitle.text = item.title
        val image = if (holder.itemViewType == TYPE_LARGE) item.thumbnails?.medium else item.thumbnails?.extraSmall ?: item.thumbnails?.medium
        imageLoader.load(image?.url ?: item.artist?.thumbnail?.url).placeholder(R.drawable.placeholder_radios_capa).into(holder.image)
        holder.itemView.setOnClickListener {
            listener?.onItemClick(it, holder.itemViewType, item, holder.bindingAdapterPosition)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        listener?.onItemAttached(holder.bindingAdapterPosition)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        listener?.onItemDetached(holder.bindingAdapterPosition)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
    }
}
