package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.fennenex.palcomp3.R
import java.util.Collections

/**
 * The rows of a user playlist's page (the drag-and-drop list): each entry with its menu button and,
 * when the playlist can be edited, a handle to drag it to another place. The entries keep their
 * order; the order dragged into is the adapter's own and is told to [Listener.onSelectionChanged]
 * (the items' ids) when a drag ends. Offline, rows of songs not on the device are dimmed.
 */
class DragNDropAdapter(context: Context, entries: List<PlaylistEntry>, private val editable: Boolean, private val listener: Listener) : BaseAdapter() {
    interface Listener {
        fun onEntryClick(entry: PlaylistEntry, visible: Boolean)
        fun onSelectionChanged(newSelection: List<Long>)
    }

    private val inflater = LayoutInflater.from(context)
    private val order = ArrayList(entries)
    private var connected = true
    private var draggedId = -1L

    fun setConnected(connected: Boolean): DragNDropAdapter {
        this.connected = connected
        notifyDataSetChanged()
        return this
    }

    /** The id of the rows' drag handle; 0 (no dragging) when the playlist can't be edited. */
    fun getDragHandler(): Int = if (editable) R.id.drag_handle else 0

    override fun getCount() = order.size

    override fun getItem(position: Int) = order[position]

    override fun getItemId(position: Int) = order[position].track.uid

    override fun hasStableIds() = true

    fun swapItems(from: Int, to: Int, animate: Boolean) {
        Collections.swap(order, from, to)
        notifyDataSetChanged()
    }

    fun onSwapFinished() = notifyDataSetChanged()

    fun onStartDrag(list: ListView, view: View, position: Int, id: Long) {
        draggedId = id
    }

    fun onStopDrag(list: ListView, view: View?, from: Int, to: Int, id: Long) {
        draggedId = -1
        listener.onSelectionChanged(order.map { it.item.palcoId })
        notifyDataSetChanged()
    }

    private fun isAvailable(entry: PlaylistEntry) = connected || entry.item.path != null || entry.item.url?.startsWith("http") == false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.playlist_page_entry, parent, false)
        val entry = order[position]
        view.findViewById<TextView>(R.id.title).text = entry.item.title
        view.findViewById<TextView>(R.id.subtitle).text = entry.item.artistName
        view.findViewById<View>(R.id.drag_handle).visibility = if (editable) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.menu_button).setOnClickListener { listener.onEntryClick(entry, isAvailable(entry)) }
        // The dragged row stays as an empty place under the floating image of it.
        view.visibility = if (draggedId == entry.track.uid) View.INVISIBLE else View.VISIBLE
        view.alpha = if (isAvailable(entry)) 1f else 0.4f
        return view
    }
}
