package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.models.SavablePlaylistItem

/**
 * The tracks of an album page: number, title and length, in the album's color, with a download
 * button on the songs that may be downloaded. A tap on a row plays from it.
 */
class AlbumAdapter(
    private val activity: PalcoBaseActivity,
    private val tracker: PlaybackTracker,
    private val showArtist: Boolean,
    private val color: Int,
    private val showBanner: Boolean
) : RecyclerView.Adapter<AlbumAdapter.TrackHolder>() {

    private var items: List<SongPlayable>? = null
    private var onItemClick: (Int) -> Unit = {}
    private var onDownloadClick: (SongPlayable) -> Unit = {}

    /** Id of the banner slot of the page (a banner shows only when an ad is served). */
    private var bannerId: String? = null

    fun setBannerId(id: String) {
        bannerId = id
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnDownloadClickListener(listener: (SongPlayable) -> Unit) {
        onDownloadClick = listener
    }

    fun getItems(): List<SongPlayable>? = items

    fun setItems(list: List<SavablePlaylistItem>) {
        items = list.filterIsInstance<SongPlayable>()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackHolder =
        TrackHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_album_track, parent, false))

    override fun onBindViewHolder(holder: TrackHolder, position: Int) {
        val item = items?.get(position) ?: return
        holder.number.text = (position + 1).toString()
        holder.number.setTextColor(color)
        holder.title.text = item.title
        holder.subtitle.text = if (showArtist) item.artistName else formatDuration(item.duration)
        holder.download.visibility = if (item.isDownloadable()) View.VISIBLE else View.INVISIBLE
        holder.download.setOnClickListener { onDownloadClick(item) }
        holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }

    private fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    class TrackHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.track_number)
        val title: TextView = view.findViewById(R.id.track_title)
        val subtitle: TextView = view.findViewById(R.id.track_subtitle)
        val download: ImageView = view.findViewById(R.id.track_download)
    }
}
