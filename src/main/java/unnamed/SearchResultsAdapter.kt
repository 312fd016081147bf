package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.search.ElasticSearchItem
import com.fennenex.palcomp3.backend.search.ElasticSearchSource

/**
 * The results of a user playlist's search page, to pick: the API's songs, then the artists of the
 * device's matching songs (an artist stands for those songs). A tap checks or unchecks a row; songs
 * already in the playlist show checked and can't be picked.
 */
class SearchResultsAdapter(private val context: Context, private val listener: ResultListener) : BaseAdapter() {
    interface ResultListener {
        fun onArtistChecked(item: ArtistItem, checked: Boolean)
        fun onSourceChecked(item: ElasticSearchSource, checked: Boolean)
    }

    private val inflater = LayoutInflater.from(context)
    private var inPlaylist: List<SortableItem> = emptyList()
    private val rows = ArrayList<Any>()
    private val checked = HashSet<Any>()

    fun setItems(items: List<SortableItem>) {
        inPlaylist = ArrayList(items)
        notifyDataSetChanged()
    }

    fun setResults(items: List<SortableItem>, songs: List<MusicTrack>, elasticItems: List<ElasticSearchItem>) {
        inPlaylist = ArrayList(items)
        rows.clear()
        rows.addAll(elasticItems.filter { it.isSong }.mapNotNull { it.source })
        rows.addAll(songs.groupBy { it.artist.mediaId }.values.map { group ->
            group[0].artist.also { artist -> artist.songs.clear(); artist.songs.addAll(group) }
        })
        notifyDataSetChanged()
    }

    fun clearSelection() {
        checked.clear()
        notifyDataSetChanged()
    }

    private fun isInPlaylist(row: Any) = row is ElasticSearchSource && inPlaylist.any { it.id != null && it.id.toString() == row.id }

    override fun getCount() = rows.size

    override fun getItem(position: Int) = rows[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.playlist_search_result, parent, false)
        val row = rows[position]
        val title = view.findViewById<TextView>(R.id.title)
        val subtitle = view.findViewById<TextView>(R.id.subtitle)
        if (row is ElasticSearchSource) {
            title.text = row.name
            subtitle.text = row.artist?.name
        } else if (row is ArtistItem) {
            title.text = row.name
            subtitle.text = context.resources.getQuantityString(R.plurals.playlist_search_device_songs, row.songs.size, row.songs.size)
        }
        val added = isInPlaylist(row)
        view.findViewById<CheckBox>(R.id.check).isChecked = added || row in checked
        view.isEnabled = !added
        view.setOnClickListener {
            if (added) return@setOnClickListener
            val check = checked.add(row) || !checked.remove(row)
            notifyDataSetChanged()
            if (row is ElasticSearchSource) listener.onSourceChecked(row, check) else listener.onArtistChecked(row as ArtistItem, check)
        }
        return view
    }
}
