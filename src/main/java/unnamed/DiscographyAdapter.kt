package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album

/**
 * The albums of an artist: an optional header (title and "see all"), one row per album (cover,
 * name, year) and an optional footer. A tap on a row goes to the listener with the album.
 */
class DiscographyAdapter(
    private val context: Context,
    private val header: AdapterHeader,
    private val listener: ItemListener<Album>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var albums: List<Album> = emptyList()
    private var headerEnabled = true
    private var footerEnabled = true

    fun setAlbums(albums: List<Album>) {
        this.albums = albums
    }

    fun setHeaderEnabled(enabled: Boolean) {
        headerEnabled = enabled
    }

    fun setFooterEnabled(enabled: Boolean) {
        footerEnabled = enabled
    }

    private val headerCount get() = if (headerEnabled) 1 else 0

    override fun getItemCount(): Int = headerCount + albums.size + if (footerEnabled) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        headerEnabled && position == 0 -> TYPE_HEADER
        position - headerCount < albums.size -> TYPE_ALBUM
        else -> TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return object : RecyclerView.ViewHolder(
            when (viewType) {
                TYPE_ALBUM -> inflater.inflate(R.layout.item_discography_album, parent, false)
                else -> inflater.inflate(R.layout.item_discography_header, parent, false)
            }
        ) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (getItemViewType(position)) {
            TYPE_HEADER -> view.findViewById<TextView>(R.id.title).setText(header.title)
            TYPE_FOOTER -> view.findViewById<TextView>(R.id.title).setText(header.action)
            else -> {
                val album = albums[position - headerCount]
                view.findViewById<TextView>(R.id.album_name).text = album.name
                view.findViewById<TextView>(R.id.album_year).text = album.year?.toString() ?: ""
                ImageLoader.with(context).load(album.picture.url).centerCrop()
                    .into(view.findViewById<ImageView>(R.id.album_image)).start()
                view.setOnClickListener { v: View -> listener.onItemClick(v, holder.adapterPosition, album, 0) }
            }
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ALBUM = 1
        const val TYPE_FOOTER = 2
    }
}
