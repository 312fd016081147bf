package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistPhotoAlbumActivity.ViewMode
import com.fennenex.palcomp3.backend.graphql.models.Photo
import com.fennenex.palcomp3.backend.graphql.models.PhotoAlbum

/**
 * The photo albums of an artist (cover, title and number of photos; a tap gives the album), or the
 * photos of one album: a grid (a tap gives the position, top and height of the cell) or a list of
 * large photos with download and share buttons.
 */
class PhotoAlbumAdapter private constructor(
    private val context: Context,
    private val glide: RequestManager,
    private val onClick: ((PhotoAlbum) -> Unit)?,
    private val onPhotoClick: ((Int, Int, Int) -> Unit)?,
    private val onDownloadClick: ((Photo) -> Unit)?,
    private val onShareClick: ((Photo) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(context: Context, glide: RequestManager, onClick: (PhotoAlbum) -> Unit) :
        this(context, glide, onClick, null, null, null)

    constructor(context: Context, onPhotoClick: (Int, Int, Int) -> Unit, onDownloadClick: (Photo) -> Unit, onShareClick: (Photo) -> Unit) :
        this(context, Glide.with(context), null, onPhotoClick, onDownloadClick, onShareClick)

    private var items: List<PhotoAlbum> = emptyList()
    private var photos: List<Photo> = emptyList()
    private var viewMode = ViewMode.GRID
    private var spanCount = 0

    fun setItems(items: List<PhotoAlbum>) {
        this.items = ArrayList(items)
    }

    fun setPhotos(photos: List<Photo>) {
        this.photos = ArrayList(photos)
        notifyDataSetChanged()
    }

    fun getViewMode(): ViewMode = viewMode

    fun setViewMode(mode: ViewMode) {
        viewMode = mode
        notifyDataSetChanged()
    }

    /** How many grid cells the screen shows while it scrolls. */
    fun setSpanCount(count: Int) {
        spanCount = count
    }

    override fun getItemCount(): Int = if (onClick != null) items.size else photos.size

    override fun getItemViewType(position: Int): Int = if (onClick != null) 0 else viewMode.ordinal + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            0 -> R.layout.item_photo_album
            ViewMode.LIST.ordinal + 1 -> R.layout.item_photo_list
            else -> R.layout.item_photo_grid
        }
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (onClick == null) {
            val photo = photos[position]
            glide.load(photo.url).centerCrop().into(view.findViewById<ImageView>(R.id.photo_image))
            if (viewMode == ViewMode.GRID) {
                view.setOnClickListener { onPhotoClick?.invoke(holder.adapterPosition, view.top, view.height) }
            } else {
                view.findViewById<ImageView>(R.id.photo_download).setOnClickListener { onDownloadClick?.invoke(photo) }
                view.findViewById<ImageView>(R.id.photo_share).setOnClickListener { onShareClick?.invoke(photo) }
            }
            return
        }
        val album = items[position]
        val count = album.photos?.nodes?.size ?: 0
        view.findViewById<TextView>(R.id.album_name).text = album.name
        view.findViewById<TextView>(R.id.album_count).text =
            context.resources.getQuantityString(R.plurals.number_of_photos, count, count)
        glide.load(album.coverPhoto?.url ?: album.photos?.nodes?.firstOrNull()?.url).centerCrop()
            .into(view.findViewById<ImageView>(R.id.album_image))
        view.setOnClickListener { onClick.invoke(album) }
    }
}
