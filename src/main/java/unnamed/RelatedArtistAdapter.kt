package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Artist

/** The related artists of the lyrics-partner page under a title row; a tap goes to the listener with the row. */
class RelatedArtistAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val artists = ArrayList<Artist>()
    private var dominantColor = 0
    private var listener: ((View, Artist) -> Unit)? = null

    fun setArtists(artists: List<Artist>) {
        this.artists.clear()
        this.artists.addAll(artists)
        notifyDataSetChanged()
    }

    fun setDominantColor(color: Int) {
        dominantColor = color
        notifyDataSetChanged()
    }

    fun setOnArtistClickListener(listener: (View, Artist) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = if (artists.isEmpty()) 0 else artists.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (viewType == 0) R.layout.item_letras_section_header else R.layout.item_letras_related_artist
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.section_title).apply {
                setText(R.string.letras_related_artists_title)
                setTextColor(dominantColor)
            }
            return
        }
        val artist = artists[position - 1]
        view.findViewById<TextView>(R.id.related_artist_name).text = artist.name
        ImageLoader.with(context).load(artist.thumbnail?.url).placeholder(R.drawable.img_placeholder_artist)
            .into(view.findViewById<ImageView>(R.id.artist_logo))
        view.setOnClickListener { listener?.invoke(it, artist) }
    }
}
