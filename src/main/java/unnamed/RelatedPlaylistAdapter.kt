package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Playlist

/** The related playlists of the lyrics-partner page under a title row; a tap goes to the listener with the row. */
class RelatedPlaylistAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val playlists = ArrayList<Playlist>()
    private var dominantColor = 0
    private var listener: ((View, Playlist) -> Unit)? = null

    fun setPlaylists(playlists: List<Playlist>) {
        this.playlists.clear()
        this.playlists.addAll(playlists)
        notifyDataSetChanged()
    }

    fun setDominantColor(color: Int) {
        dominantColor = color
        notifyDataSetChanged()
    }

    fun setOnPlaylistClickListener(listener: (View, Playlist) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = if (playlists.isEmpty()) 0 else playlists.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (viewType == 0) R.layout.item_letras_section_header else R.layout.item_letras_related_playlist
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.section_title).apply {
                setText(R.string.letras_related_playlists_title)
                setTextColor(dominantColor)
            }
            return
        }
        val playlist = playlists[position - 1]
        view.findViewById<TextView>(R.id.related_playlist_name).text = playlist.name
        ImageLoader.with(context).load(playlist.coverRectangular?.url).placeholder(R.drawable.placeholder_radios_capa)
            .into(view.findViewById<ImageView>(R.id.playlist_image))
        view.setOnClickListener { listener?.invoke(it, playlist) }
    }
}
