package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/**
 * The songs of an artist's tab: rank, title, plays of the chosen period and a download button. The
 * recent and downloaded tabs show no rank ([hideRank]) and no plays ([hidePlays]).
 */
class MusicListAdapter(
    private val context: Context,
    private val playbackHelper: PlaybackHelper,
    private val hideRank: Boolean,
    private val color: Int,
    private val hidePlays: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var songs: List<SortableItem>? = null
        private set
    private var filterId = ""
    private var onSongClick: ((Int) -> Unit)? = null
    private var onPlayableAction: ((SortableItem) -> Unit)? = null

    fun setOnSongClickListener(listener: (Int) -> Unit) {
        onSongClick = listener
    }

    fun setOnPlayableActionListener(listener: (SortableItem) -> Unit) {
        onPlayableAction = listener
    }

    /** The period (a SongFiltersRecyclerView filter id: week, month, all time) whose plays show. */
    fun setFilterId(id: String) {
        filterId = id
    }

    fun setSongs(songs: List<SortableItem>) {
        this.songs = songs
    }

    override fun getItemCount(): Int = songs?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_artist_song, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val song = songs!![position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.song_rank).apply {
            visibility = if (hideRank) View.GONE else View.VISIBLE
            text = (position + 1).toString()
            setTextColor(color)
        }
        view.findViewById<TextView>(R.id.song_title).text = song.title
        view.findViewById<TextView>(R.id.song_plays).apply {
            visibility = if (hidePlays) View.GONE else View.VISIBLE
            val plays = when (filterId) {
                "2131362379" -> song.stats.monthlyPlays
                "2131362378" -> song.stats.totalPlays
                else -> song.stats.weeklyPlays
            }
            text = context.resources.getQuantityString(R.plurals.number_of_plays, plays.toInt(), plays)
        }
        view.findViewById<ImageView>(R.id.song_action).apply {
            isEnabled = !playbackHelper.isDownloaded(song)
            setOnClickListener { onPlayableAction?.invoke(song) }
        }
        view.setOnClickListener { onSongClick?.invoke(holder.adapterPosition) }
    }
}
