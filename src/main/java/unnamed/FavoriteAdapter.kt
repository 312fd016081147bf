package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/**
 * The rows of the user's favourite songs, albums, artists or playlists: picture, title, subtitle and
 * an overflow button described by [captionTemplate] ("... %s" with the title).
 */
class FavoriteAdapter private constructor(
    items: List<Any>,
    private val glide: RequestManager,
    private val placeholderColor: Int?,
    private val captionTemplate: String,
    private val bind: (Any) -> Row
) : RecyclerView.Adapter<FavoriteAdapter.Holder>() {

    class Row(val title: String?, val subtitle: String?, val imageUrl: String?)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val overflow: View = view.findViewById(R.id.overflow)
    }

    private val items = items.toMutableList()
    private var itemClickListener: ((Any) -> Unit)? = null
    private var overflowClickListener: ((Any) -> Unit)? = null

    fun setItemClickListener(listener: (Any) -> Unit) {
        itemClickListener = listener
    }

    fun setOverflowClickListener(listener: (Any) -> Unit) {
        overflowClickListener = listener
    }

    fun removeItem(item: Any) {
        items.remove(item)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_profile, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val row = bind(item)
        holder.title.text = row.title
        holder.subtitle.text = row.subtitle
        holder.subtitle.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.overflow.contentDescription = String.format(captionTemplate, row.title)
        val request = glide.load(row.imageUrl)
        (if (placeholderColor != null) request.placeholder(ColorDrawable(placeholderColor)) else request).into(holder.image)
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
        holder.overflow.setOnClickListener { overflowClickListener?.invoke(item) }
    }

    companion object {
        fun forSongs(items: List<SongPlayable>, glide: RequestManager, placeholderColor: Int, captionTemplate: String) =
            FavoriteAdapter(items, glide, placeholderColor, captionTemplate) {
                val song = it as SongPlayable
                Row(song.title, song.artistName, song.album?.picture?.url ?: song.palcoArtist?.thumbnail?.url)
            }

        fun forAlbums(items: List<Album>, glide: RequestManager, captionTemplate: String) =
            FavoriteAdapter(items, glide, null, captionTemplate) {
                val album = it as Album
                Row(album.name, album.artist?.name, album.picture.url)
            }

        fun forArtists(items: List<Artist>, glide: RequestManager, captionTemplate: String) =
            FavoriteAdapter(items, glide, null, captionTemplate) {
                val artist = it as Artist
                Row(artist.name, artist.genre?.name, artist.thumbnail?.url)
            }

        fun forPlaylists(items: List<Playlist>, glide: RequestManager, captionTemplate: String) =
            FavoriteAdapter(items, glide, null, captionTemplate) {
                val playlist = it as Playlist
                Row(playlist.name, null, playlist.coverSquare?.url)
            }
    }
}
