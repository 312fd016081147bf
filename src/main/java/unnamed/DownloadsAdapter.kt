package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/** The rows of the downloads screen: title, artist and how the download goes; a tap plays the list from there. */
class DownloadsAdapter(private val context: Context, private val hitsController: HitsController) : RecyclerView.Adapter<DownloadsAdapter.Holder>() {

    var items: List<DownloadItem> = emptyList()
        private set
    private var onItemClick: ((DownloadItem) -> Unit)? = null
    private var onItemPlay: ((DownloadItem, Int) -> Unit)? = null

    /** Redraws the rows when one of their downloads changes. */
    private val itemListener = object : DownloadItemListener {
        override fun onItemUpdated(item: DownloadItem) = notifyDataSetChanged()
    }

    /** The old rows stop listening to their downloads before the new rows start, so an empty list leaves none. */
    fun updateItems(items: List<DownloadItem>) {
        this.items.forEach { AppEventBus.getDownloadService()?.unregisterItemListener(DownloadKey.fromEntry(it), itemListener) }
        this.items = items
        items.forEach { AppEventBus.getDownloadService()?.registerItemListener(DownloadKey.fromEntry(it), itemListener) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (DownloadItem) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemPlayListener(listener: (DownloadItem, Int) -> Unit) {
        onItemPlay = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_download, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.playable.title
        holder.artist.text = item.playable.artistName
        holder.status.text = when (item.status) {
            DownloadItem.State.SUCCESSFUL -> context.getString(R.string.download_done)
            DownloadItem.State.RUNNING -> context.getString(R.string.download_progress, item.progress)
            DownloadItem.State.ERROR -> context.getString(R.string.download_error)
            DownloadItem.State.REMOVED_OR_CANCELED -> context.getString(R.string.download_canceled)
            else -> context.getString(R.string.download_waiting)
        }
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
            onItemPlay?.invoke(item, holder.adapterPosition)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.download_title)
        val artist: TextView = view.findViewById(R.id.download_artist)
        val status: TextView = view.findViewById(R.id.download_status)
    }
}
