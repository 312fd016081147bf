package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Playlist

/**
 * The curated playlists as cards: the first one large with its wide cover (view type 0), the others
 * with their square covers (view type 1). A tap goes to the listener with the card and its type.
 */
class PlaylistCardsAdapter(
    private val context: Context?,
    private val imageLoader: RequestManager,
    private val listener: ItemClickListener<Playlist>
) : RecyclerView.Adapter<PlaylistCardsAdapter.ViewHolder>() {

    private val playlists = ArrayList<Playlist>()

    fun setPlaylists(playlists: List<Playlist>) {
        val items = ArrayList(playlists)
        this.playlists.clear()
        this.playlists.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = playlists.size

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(if (viewType == 0) R.layout.playlist_card_large else R.layout.playlist_card, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val playlist = playlists[position]
        holder.name.text = playlist.name
        holder.count.text = context?.resources?.getQuantityString(R.plurals.playlist_song_count,
            playlist.songs?.total ?: 0, playlist.songs?.total ?: 0)
        val cover = if (holder.itemViewType == 0) playlist.coverRectangular else playlist.coverSquare
        imageLoader.load(cover?.url).placeholder(R.drawable.placeholder_radios_capa).into(holder.cover)
        holder.itemView.setOnClickListener {
            listener.onItemClick(it, holder.bindingAdapterPosition, playlist, holder.itemViewType)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.cover)
        val name: TextView = view.findViewById(R.id.name)
        val count: TextView = view.findViewById(R.id.count)
    }
}
