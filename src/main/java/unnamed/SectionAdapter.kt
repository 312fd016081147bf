package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.BlogPost
import com.fennenex.palcomp3.backend.graphql.models.Campaign
import com.fennenex.palcomp3.backend.graphql.models.Highlight
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Song

/**
 * The items of one home section, side by side in a row. A tap tells the home's item listener with
 * the item's kind (HomeAdapter.TYPE_*); a highlight shown is reported as shown.
 */
class SectionAdapter<T : Any>(
    private val items: List<T>,
    private val itemType: (T) -> Int,
    private val images: ImageLoader,
    private val listener: HomeItemListener<Any>
) : RecyclerView.Adapter<SectionAdapter.ItemHolder>() {

    private val clicked = ArrayList<T>()

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView? = view.findViewById(R.id.image)
        val title: TextView? = view.findViewById(R.id.title)
        val subtitle: TextView? = view.findViewById(R.id.subtitle)
    }

    fun getItems(): List<T> = items

    /** Notes a tap on [item] and gives its position in the section (-1 when it isn't there). */
    fun registerClick(item: T): Int {
        clicked.add(item)
        return items.indexOf(item)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = itemType(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val layout = when (viewType) {
            HomeAdapter.TYPE_HIGHLIGHT, HomeAdapter.TYPE_SUPER_HIGHLIGHT, HomeAdapter.TYPE_SUGGESTED_HIGHLIGHT -> R.layout.home_item_highlight
            HomeAdapter.TYPE_PLAYLIST -> R.layout.home_item_square_playlist
            HomeAdapter.TYPE_TOP_ARTIST, HomeAdapter.TYPE_SUGGESTED_ARTIST -> R.layout.home_item_artist
            HomeAdapter.TYPE_TOP_ALBUM, HomeAdapter.TYPE_SUGGESTED_ALBUM -> R.layout.home_item_album
            else -> R.layout.home_row_song
        }
        return ItemHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        val viewType = itemType(item)
        var image: String? = null
        var title: String? = null
        var subtitle: String? = null
        when (item) {
            is Highlight -> {
                image = item.thumbnails?.medium?.url ?: item.artist?.thumbnail?.url
                title = item.artist?.name
                subtitle = item.title
            }
            is Playlist -> {
                image = (item.coverSquare ?: item.coverRectangular)?.url
                title = item.name
            }
            is Artist -> {
                image = item.thumbnail?.url
                title = item.name
            }
            is Album -> {
                image = item.picture.url
                title = item.name
                subtitle = item.artist?.name
            }
            is Song -> {
                image = item.artist?.thumbnail?.url
                title = if (viewType == HomeAdapter.TYPE_CLIP) item.clipTitle else item.name
                subtitle = item.artist?.name
            }
            is BlogPost -> {
                image = item.image
                title = item.title
            }
            is Campaign -> {
                image = item.image
                title = item.name
            }
        }
        holder.title?.text = title
        holder.subtitle?.text = subtitle
        holder.image?.let { if (!image.isNullOrEmpty()) images.load(image).into(it) }
        holder.itemView.setOnClickListener { view ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener.onItemClick(view, viewType, items[at], at)
        }
        if (viewType == HomeAdapter.TYPE_HIGHLIGHT) listener.onItemShown(viewType, position, item)
    }
}
