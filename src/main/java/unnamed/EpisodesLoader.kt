package unnamed

import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The episode asked for by a screen: its id, and where a failed load is reported. */
class EpisodeQuery(val episodeId: Long, val onError: (Throwable) -> Unit)

/** Turns an episode screen's state into the query of its episode. */
object StateMapper {
    fun map(state: PodcastEpisodeViewModel.State) = EpisodeQuery(state.episodeId.toLong(), state.onError)
}

/** Loads the episode of a podcast from the API; the episodes found (none when it is gone) go to the callback. */
class EpisodesLoader {
    fun load(podcast: Podcast, query: EpisodeQuery, onLoaded: (List<PodcastEpisode>) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val episode = graphQLData(GraphQLService.podcastEpisode(query.episodeId)).get("podcastEpisode").parse<PodcastEpisode>()
                episode?.let { if (it.podcast == null) it.podcast = podcast }
                onLoaded(listOfNotNull(episode))
            } catch (e: Exception) {
                query.onError(e)
            }
        }
    }
}
