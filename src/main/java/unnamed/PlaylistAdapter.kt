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

/** A list of playlists: cover and title; a tap on a row goes to the listener. */
class PlaylistAdapter(
    private val context: Context,
    private val glide: RequestManager,
    private val listener: ItemClickListener<Playlist>
) : RecyclerView.Adapter<PlaylistAdapter.Holder>() {

    private var items: List<Playlist> = emptyList()

    fun setItems(items: List<Playlist>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_related_playlist, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val playlist = items[position]
        holder.title.text = playlist.name
        glide.load(playlist.coverSquare?.url).placeholder(R.drawable.placeholder_radios_capa).into(holder.cover)
        holder.itemView.setOnClickListener { listener.onItemClick(it, holder.adapterPosition, playlist, 0) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.playlist_cover)
        val title: TextView = view.findViewById(R.id.playlist_title)
    }
}
