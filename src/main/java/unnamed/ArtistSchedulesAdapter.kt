package unnamed

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.ArtistEvent

/** The shows of an artist: name, date and place; a tap gives the show. */
class ArtistSchedulesAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ArtistEvent>? = null
    private var onEventClick: ((ArtistEvent) -> Unit)? = null

    fun setItems(items: List<ArtistEvent>?) {
        this.items = items
    }

    fun getItems(): List<ArtistEvent>? = items

    fun setOnEventClickListener(listener: (ArtistEvent) -> Unit) {
        onEventClick = listener
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_artist_event, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val event = items!![position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.event_name).text = event.name
        view.findViewById<TextView>(R.id.event_date).text = DateFormat.getMediumDateFormat(context).format(event.dateFormatted)
        view.findViewById<TextView>(R.id.event_place).text = listOf(event.placeName, event.city.name).filter { !it.isNullOrEmpty() }.joinToString(" - ")
        view.setOnClickListener { onEventClick?.invoke(event) }
    }
}
