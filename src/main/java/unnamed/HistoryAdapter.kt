package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R

/**
 * The rows of the listened history: song, artist and artist image, and a "more" button. A row's id
 * is its index in [entries]. Songs that stream are dimmed while offline.
 */
class HistoryAdapter(private val activity: Activity, private val entries: List<HistoryEntry>, private val listener: Listener,
                     private var connected: Boolean, private val glide: RequestManager) : BaseAdapter() {

    interface Listener {
        fun onItemMoreClick(entry: HistoryEntry, position: Int)

        fun onEmptyStateChanged(isEmpty: Boolean)
    }

    fun setConnected(connected: Boolean) {
        this.connected = connected
        notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        listener.onEmptyStateChanged(entries.isEmpty())
    }

    override fun getCount() = entries.size

    override fun getItem(position: Int) = entries[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.item_history, parent, false)
        val entry = entries[position]
        val song = entry.getItem().getSong()
        view.findViewById<TextView>(R.id.title).text = song.playable.title
        view.findViewById<TextView>(R.id.subtitle).text = song.getArtistName()
        glide.load(song.getArtistImage()).placeholder(R.drawable.search_result_placeholder).into(view.findViewById<ImageView>(R.id.image))
        view.findViewById<View>(R.id.overflow).setOnClickListener { listener.onItemMoreClick(entry, position) }
        view.alpha = if (connected || song.isLocal()) 1f else 0.5f
        return view
    }
}
