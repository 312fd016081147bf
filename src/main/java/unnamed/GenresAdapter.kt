package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Genre

/** The style picker's list: one row per genre, tapped to select or deselect it. */
class GenresAdapter(private val context: Context, private val listener: Listener) :
    RecyclerView.Adapter<GenresAdapter.ViewHolder>() {

    interface Listener {
        fun onGenreSelected(genre: Genre)
        fun onGenreDeselected(genre: Genre)
    }

    val genres = ArrayList<Genre>()
    val selectedGenres = ArrayList<Genre>()

    /** Shows the genres, with those whose id is among the saved ones already selected. */
    fun setData(genres: List<Genre>, saved: List<Genre>) {
        this.genres.clear()
        this.genres.addAll(genres)
        selectedGenres.clear()
        selectedGenres.addAll(genres.filter { genre -> saved.any { it.id == genre.id } })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_genre_choice, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val genre = genres[position]
        holder.name.text = genre.name
        holder.check.isChecked = selectedGenres.contains(genre)
        holder.itemView.setOnClickListener {
            if (selectedGenres.remove(genre)) {
                listener.onGenreDeselected(genre)
            } else {
                selectedGenres.add(genre)
                listener.onGenreSelected(genre)
            }
            notifyItemChanged(genres.indexOf(genre))
        }
    }

    override fun getItemCount() = genres.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.genre_name)
        val check: CheckBox = view.findViewById(R.id.genre_check)
    }
}
