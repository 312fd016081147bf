package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/**
 * A library artist's page below its header: its songs (content type 1), albums (2), the artist's name as its bio,
 * a row that opens the artist's page on the site when its dns is known (navigate 3), and a footer filling the rest
 * of the screen ([Binder.setListHeight]). The rows show with [Binder.refresh].
 */
class ArtistSectionAdapter(context: Context, private val listener: ContentClickListener<Any>, color: Int) :
    HeaderFooterRecyclerAdapter(Rows(context, listener)) {

    private val rows: Rows = wrappedAdapter as Rows
    val binder = Binder(color)

    private val footer = View(context)

    init {
        setFooterView(footer)
    }

    inner class Binder(private var color: Int) {
        private var songs: List<ArtistItem>? = null
        private var albums: List<AlbumData>? = null
        private var bio: String? = null
        private var dnsVisible = false
        private var listHeight = 0

        fun setSongs(songs: List<ArtistItem>) { this.songs = songs }
        fun setAlbums(albums: List<AlbumData>) { this.albums = albums }
        fun setBio(bio: String?) { this.bio = bio }
        fun setDnsVisible(visible: Boolean) { dnsVisible = visible }
        fun setListHeight(height: Int) { listHeight = height }
        fun setColor(color: Int) { this.color = color }
        fun songs(): List<ArtistItem>? = songs
        fun albums(): List<AlbumData>? = albums
        fun hasBio(): Boolean = !bio.isNullOrEmpty()

        /** Rebuilds the rows from what was set. */
        fun refresh() {
            val items = ArrayList<Row>()
            val context = rows.context
            songs?.takeIf { it.isNotEmpty() }?.let { list ->
                items.add(Row(0, context.getString(R.string.library_artist_songs), null))
                list.forEach { items.add(Row(1, it.songs.firstOrNull()?.title ?: it.name, it)) }
            }
            albums?.takeIf { it.isNotEmpty() }?.let { list ->
                items.add(Row(0, context.getString(R.string.library_artist_albums), null))
                list.forEach { items.add(Row(2, it.name ?: "", it)) }
            }
            bio?.takeIf { it.isNotEmpty() }?.let { items.add(Row(0, it, null)) }
            if (dnsVisible) items.add(Row(3, context.getString(R.string.library_artist_see_online), null))
            rows.color = color
            rows.items = items
            footer.layoutParams = android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight)
            rows.notifyDataSetChanged()
        }
    }

    class Row(val type: Int, val text: String, val item: Any?)

    private class Rows(val context: Context, private val listener: ContentClickListener<Any>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Row> = emptyList()
        var color = 0

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = parent.resources.getDimensionPixelSize(R.dimen.capa_horizontal_margin)
            view.setPadding(padding, padding / 2, padding, padding / 2)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = items[position]
            val view = holder.itemView as TextView
            view.text = row.text
            if (row.type == 0) view.setTextColor(color)
            view.setOnClickListener(when (row.type) {
                1, 2 -> View.OnClickListener { listener.onItemClick(it, row.type, row.item!!) }
                3 -> View.OnClickListener { listener.onNavigate(3) }
                else -> null
            })
        }
    }
}
