package unnamed

import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode

/** What a podcast's list of episodes asks its screen to do. */
interface PodcastEpisodeCallbacks {
    fun onPlayableSelected(playable: SortableItem)
    fun onPlayClick(podcastEpisodes: List<PodcastEpisode>, index: Int)
    fun onMenuClick(podcastEpisodes: List<PodcastEpisode>, index: Int)
    fun onEpisodeClick(podcastEpisode: PodcastEpisode)
}
