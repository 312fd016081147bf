package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/** The lyrics-partner page's first row: where its songs and videos of the artist come from. */
class DisclaimerAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var artistName: String? = null

    fun setArtistName(name: String?) {
        artistName = name
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (artistName == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_letras_disclaimer, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.disclaimer_text).text =
            context.getString(R.string.letras_disclaimer, artistName)
    }
}
