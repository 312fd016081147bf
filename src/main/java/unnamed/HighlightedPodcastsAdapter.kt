package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.protobuf.genre.Genre
import com.fennenex.palcomp3.customviews.GenreRecyclerView

/**
 * The title of the podcast highlights with the genre chips under it ("all", the podcast genres,
 * "more"). The chosen chip filters the highlights below and is kept in [allGenresSelected].
 */
class HighlightedPodcastsAdapter(
    private val highlightedPodcasts: List<GenreFilter>,
    private val carouselTitle: String,
    private val filterSelectedListener: PodcastHomeListener,
    private val allGenresSelected: GenreSelectionStore?,
    currentSelectedGenreSlug: String?
) : RecyclerView.Adapter<HighlightedPodcastsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.section_title)
        val genres: GenreRecyclerView = view.findViewById(R.id.section_genres)
    }

    private var selectedSlug: String = currentSelectedGenreSlug ?: allGenresSelected?.selectedSlug ?: GenreSelectionStore.ALL
    private var genresView: GenreRecyclerView? = null

    fun setSelectedGenreSlug(slug: String) {
        selectedSlug = slug
        allGenresSelected?.selectedSlug = slug
    }

    fun clearSelectedGenre() {
        setSelectedGenreSlug(GenreSelectionStore.ALL)
        notifyDataSetChanged()
    }

    /** Selects the chip of a genre chosen in the genre list (added to the chips when not among them). */
    fun selectGenre(genre: Genre) {
        setSelectedGenreSlug(genre.slug)
        genresView?.selectGenre(GenreFilter(genre.name, genre.slug))
    }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.podcast_highlights_section, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        genresView = holder.genres
        holder.title.text = carouselTitle
        holder.genres.setOnFilterSelectedListener(filterSelectedListener)
        holder.genres.setGenreItems(highlightedPodcasts)
        holder.genres.setInitialFilter(selectedSlug)
    }
}
