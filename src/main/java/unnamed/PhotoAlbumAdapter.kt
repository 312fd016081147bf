package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.PhotoAlbum

/** The photo albums of an artist: cover, title and number of photos; a tap gives the album. */
class PhotoAlbumAdapter(
    private val context: Context,
    private val glide: RequestManager,
    private val onClick: (PhotoAlbum) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<PhotoAlbum> = emptyList()

    fun setItems(items: List<PhotoAlbum>) {
        this.items = ArrayList(items)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_album, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val album = items[position]
        val view = holder.itemView
        val count = album.photos?.nodes?.size ?: 0
        view.findViewById<TextView>(R.id.album_name).text = album.name
        view.findViewById<TextView>(R.id.album_count).text =
            context.resources.getQuantityString(R.plurals.number_of_photos, count, count)
        glide.load(album.coverPhoto?.url ?: album.photos?.nodes?.firstOrNull()?.url).centerCrop()
            .into(view.findViewById<ImageView>(R.id.album_image))
        view.setOnClickListener { onClick(album) }
    }
}
