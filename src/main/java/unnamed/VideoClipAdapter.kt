package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.LetrasArtistActivity
import com.fennenex.palcomp3.backend.protobuf.letras.songbase.Song

/**
 * The songs of the lyrics-partner page, each a video to play: a title row, then one row a song
 * (an album's songs numbered in order, an artist's with their hits). A tap plays the song's video;
 * a preselected song has its video loaded, not played. The playing row is drawn in the page's
 * colour; playNext goes on to the song after it.
 */
class VideoClipAdapter(private val context: Context, private var type: LetrasArtistActivity.Type?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val songs = ArrayList<Song>()
    private var dominantColor = 0
    private var playingPosition = -1
    private var listener: ((Song, Boolean) -> Unit)? = null

    fun setType(type: LetrasArtistActivity.Type?) {
        this.type = type
    }

    fun setDominantColor(color: Int) {
        dominantColor = color
        notifyDataSetChanged()
    }

    fun setOnVideoClipClickListener(listener: (Song, Boolean) -> Unit) {
        this.listener = listener
    }

    fun setSongs(songs: List<Song>) {
        this.songs.clear()
        this.songs.addAll(songs)
        playingPosition = -1
        notifyDataSetChanged()
    }

    fun setSelectedSongId(id: Int?) {
        val position = songs.indexOfFirst { it.id == id }
        if (position >= 0) select(position, false)
    }

    fun clearPlaying() {
        playingPosition = -1
        notifyDataSetChanged()
    }

    fun playNext() {
        if (playingPosition >= 0 && playingPosition + 1 < songs.size) select(playingPosition + 1, true)
    }

    private fun select(position: Int, play: Boolean) {
        playingPosition = position
        notifyDataSetChanged()
        listener?.invoke(songs[position], play)
    }

    override fun getItemCount() = if (songs.isEmpty()) 0 else songs.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) HEADER else CLIP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_letras_section_header, parent, false)) {}
        } else {
            ClipHolder(inflater.inflate(R.layout.item_letras_video_clip, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ClipHolder) {
            holder.itemView.findViewById<TextView>(R.id.section_title).apply {
                setText(R.string.letras_videos_title)
                setTextColor(dominantColor)
            }
            return
        }
        val index = position - 1
        val song = songs[index]
        holder.title.text = song.name
        holder.detail.text = if (type == LetrasArtistActivity.Type.ALBUM) {
            (index + 1).toString()
        } else {
            context.resources.getQuantityString(R.plurals.letras_song_hits, song.hits, song.hits)
        }
        val playing = index == playingPosition
        holder.title.setTextColor(if (playing) dominantColor else ActivityUtils.getColor(context, R.color.letras_clip_title))
        holder.play.setColorFilter(dominantColor)
        holder.itemView.isSelected = playing
        holder.itemView.setOnClickListener { select(index, true) }
    }

    class ClipHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.clip_title)
        val detail: TextView = view.findViewById(R.id.clip_detail)
        val play: ImageView = view.findViewById(R.id.clip_play)
    }

    companion object {
        private const val HEADER = 0
        private const val CLIP = 1
    }
}
