package unnamed

import android.widget.TextView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisodesSortEnum

/** The sort button above a podcast's episodes: shows the order in use and opens the choice on a tap. */
class EpisodesSortController(private val onSortClick: () -> Unit) {
    private var sortBy: PodcastEpisodesSortEnum? = null
    private var label: TextView? = null

    fun setSortBy(sort: PodcastEpisodesSortEnum) {
        sortBy = sort
        label?.let { show(it) }
    }

    fun bind(view: TextView) {
        label = view
        view.setOnClickListener { onSortClick() }
        show(view)
    }

    private fun show(view: TextView) {
        view.setText(if (sortBy == PodcastEpisodesSortEnum.PUBLISH_DATE_ASC) R.string.podcast_sort_oldest else R.string.podcast_sort_newest)
    }
}
