package unnamed

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLConnection
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * The profile's favourite podcasts and favourite episodes, each paged with the state of its first
 * page. Both lists start over when a podcast stops (or becomes) a favourite or an episode is removed.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FavoritePodcastsViewModel : ViewModel() {

    var podcastsState: MutableLiveData<EpisodesLoadState>? = null
        private set
    var episodesState: MutableLiveData<EpisodesLoadState>? = null
        private set

    private val podcastsVersion = MutableStateFlow(0)
    private val episodesVersion = MutableStateFlow(0)

    private val podcastsChanged: (Podcast, Boolean) -> Unit = { _, _ -> podcastsVersion.value++ }

    val podcastsFlow: Flow<PagingData<Podcast>>? = podcastsVersion.flatMapLatest {
        Pager(PagingConfig(PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            ConnectionPagingSource({ first, after ->
                graphQLData(GraphQLService.favoritePodcasts(first, after)).getAsJsonObject("viewer")
                    .get("favoritePodcasts").parse<GraphQLConnection<Podcast>>()
            }, { state -> podcastsState?.value = state })
        }.flow
    }.cachedIn(viewModelScope)

    val episodesFlow: Flow<PagingData<PodcastEpisode>>? = episodesVersion.flatMapLatest {
        Pager(PagingConfig(PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            ConnectionPagingSource({ first, after ->
                graphQLData(GraphQLService.favoritePodcastEpisodes(first, after)).getAsJsonObject("viewer")
                    .get("favoritePodcastEpisodes").parse<GraphQLConnection<PodcastEpisode>>()
            }, { state -> episodesState?.value = state })
        }.flow
    }.cachedIn(viewModelScope)

    init {
        FavoritesManager.addPodcastListener(podcastsChanged)
    }

    /** Makes the podcasts' load state, then hands over to [onReady] to observe it. */
    fun setOnPodcastsReady(onReady: () -> Unit) {
        if (podcastsState == null) podcastsState = MutableLiveData()
        onReady()
    }

    fun setOnEpisodesReady(onReady: () -> Unit) {
        if (episodesState == null) episodesState = MutableLiveData()
        onReady()
    }

    /** Takes the episode at [index] out of the user's favourites; the episodes start over once saved. */
    fun removeFavoriteEpisode(activity: Activity, episodes: List<PodcastEpisode>, index: Int) {
        if (!UserSession.isLoggedIn()) {
            UserSession.requestLogin(activity)
            return
        }
        val episode = episodes[index]
        viewModelScope.launch {
            try {
                graphQLData(GraphQLService.setEpisodeFavorite(episode.episodeId.toLong(), false))
                episodesVersion.value++
            } catch (e: Exception) {
                ScreenLogger.logException(e)
            }
        }
    }

    /** The episode as an item of the play queue. */
    fun loadPlayable(episode: PodcastEpisode, onPlayable: (PodcastPlayable) -> Unit) {
        onPlayable(episode.toPlayable())
    }

    override fun onCleared() {
        FavoritesManager.removePodcastListener(podcastsChanged)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
