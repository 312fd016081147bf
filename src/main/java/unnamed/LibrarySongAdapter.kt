package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/** The songs of a library album: number (in the accent colour), title and artist; a tap gives the song's position. */
class LibrarySongAdapter(context: Context, private val onClick: (Int) -> Unit) : RecyclerView.Adapter<LibrarySongAdapter.Holder>() {
    private val inflater = LayoutInflater.from(context)
    private var songs: List<MusicTrack> = emptyList()
    private var accentColor: Int? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.number)
        val title: TextView = view.findViewById(R.id.text)
        val subtitle: TextView = view.findViewById(R.id.subtext)
    }

    fun setSongs(list: List<MusicTrack>) {
        songs = list
        notifyDataSetChanged()
    }

    fun setAccentColor(color: Int) {
        accentColor = color
        notifyDataSetChanged()
    }

    override fun getItemCount() = songs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflater.inflate(R.layout.library_song_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val song = songs[position]
        holder.number.text = (position + 1).toString()
        accentColor?.let { holder.number.setTextColor(it) }
        holder.title.text = song.title
        holder.subtitle.text = song.artist.name
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
