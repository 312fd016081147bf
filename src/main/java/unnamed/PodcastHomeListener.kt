package unnamed

import com.fennenex.palcomp3.backend.graphql.models.PodcastGenre
import com.fennenex.palcomp3.customviews.GenreRecyclerView

/**
 * What the podcasts tab hears from its sections: the genre chips (a chip chosen, "more" tapped),
 * the genre chooser and a tapped playable. The podcasts tab has no "for you" chip.
 */
interface PodcastHomeListener : GenreRecyclerView.OnFilterSelectedListener {
    fun onFilterListShown()
    fun onFilterCleared()
    fun onFilterSelected(filter: GenreFilter?)
    fun onGenreMenuClick(viewPosition: IntArray)
    fun onGenreSelected(genre: PodcastGenre)
    fun onPlayableClick(podcast: SortableItem)

    override fun onForYouFilterSelected() {}
    override fun onGenreFilterSelected(filter: GenreFilter) = onFilterSelected(filter)
    override fun onMoreFilterClicked(position: IntArray) = onGenreMenuClick(position)
}
