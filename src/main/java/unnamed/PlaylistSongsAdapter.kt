package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.network.NetworkError

/**
 * The songs of a playlist page: title and artist in the playlist's color; a tap on a row plays from
 * it (action 3), its options button opens the song's options (action 4). Over the songs it can show
 * the playlist's large highlight picture; on a failed load, one row with the error.
 */
class PlaylistSongsAdapter(
    private val activity: Activity,
    private val onItemClick: (position: Int, action: Int, song: Song) -> Unit,
    private val options: SongOptionsHandler,
    private val color: Int,
    private val monetizationConfigRepository: MonetizationConfigRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var songs: List<Song> = emptyList()
    private var highlightImage: String? = null
    private var error: NetworkError? = null

    fun setSongs(songs: List<Song>) {
        this.songs = songs
        error = null
        notifyDataSetChanged()
    }

    fun showError(error: NetworkError?) {
        this.error = error ?: NetworkError.SERVER_ERROR
        notifyDataSetChanged()
    }

    fun setHighlightImage(url: String) {
        highlightImage = url
        notifyDataSetChanged()
    }

    fun release() {
        songs = emptyList()
    }

    private val headerCount: Int
        get() = if (highlightImage != null) 1 else 0

    override fun getItemCount(): Int = if (error != null) 1 else headerCount + songs.size

    override fun getItemViewType(position: Int): Int = when {
        error != null -> TYPE_ERROR
        position < headerCount -> TYPE_HIGHLIGHT
        else -> TYPE_SONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SONG -> SongHolder(inflater.inflate(R.layout.item_playlist_song, parent, false))
            TYPE_HIGHLIGHT -> object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }) {}
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_playlist_error, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SongHolder -> {
                val index = position - headerCount
                val song = songs[index]
                holder.title.text = song.name
                holder.title.setTextColor(color)
                holder.artist.text = song.artist?.name
                holder.itemView.setOnClickListener { onItemClick(index, 3, song) }
                holder.options.setOnClickListener { onItemClick(index, 4, song) }
            }
            else -> if (getItemViewType(position) == TYPE_HIGHLIGHT) {
                ImageLoader.with(activity).load(highlightImage).into(holder.itemView as ImageView)
            }
        }
    }

    class SongHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.song_title)
        val artist: TextView = view.findViewById(R.id.song_artist)
        val options: View = view.findViewById(R.id.song_options)
    }

    companion object {
        private const val TYPE_SONG = 0
        private const val TYPE_HIGHLIGHT = 1
        private const val TYPE_ERROR = 2
    }
}
