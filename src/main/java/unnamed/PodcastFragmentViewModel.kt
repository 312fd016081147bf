package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLConnection
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.graphql.models.PodcastGenre
import com.fennenex.palcomp3.backend.player.PlayerFacade
import com.fennenex.palcomp3.models.playable.PlayableType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import java.util.Locale

/** Plays a single playable of the podcasts tab (an episode) in the player. */
class EpisodePlayer {
    fun play(activity: PalcoBaseActivity, playable: SortableItem) {
        PlaylistNavigator.from(activity, listOf(playable)).play()
    }
}

/**
 * The podcasts tab: the signed-in user's favourite podcasts and their new episodes, the podcasts
 * recently played, the podcast genres and the highlighted podcasts (paged, of all genres or of the
 * chosen one). Each load reports back after the call that started it has returned (on the main
 * thread's next turn), as the tab counts the loads it starts before any ends.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PodcastFragmentViewModel : ViewModel() {

    val favoritePodcasts = MutableLiveData<List<Podcast>>()
    val recentPodcasts = MutableLiveData<List<Podcast>>()
    val newEpisodes = MutableLiveData<List<PodcastEpisode>>()
    val genres = MutableLiveData<List<PodcastGenre>?>()
    val genreFilters = ArrayList<GenreFilter>()
    var genreSelectionStore: GenreSelectionStore? = null
    val episodePlayer = EpisodePlayer()

    var carouselNetworkState: MutableLiveData<EpisodesLoadState>? = null
        private set
    var carouselPodcasts: Flow<PagingData<Podcast>>? = null
        private set

    /** The genres the highlights are filtered by (empty: all) and a count that starts the pages over. */
    private val carouselFilter = MutableStateFlow(Pair(emptyList<Int>(), 0))
    private var favoritesSize = 0

    fun loadFavoritePodcasts(size: Int, onLoaded: () -> Unit = {}) {
        favoritesSize = size
        viewModelScope.launch(Dispatchers.Main) {
            try {
                favoritePodcasts.value = graphQLData(GraphQLService.favoritePodcasts(size, null))
                    .getAsJsonObject("viewer")?.get("favoritePodcasts").parse<GraphQLConnection<Podcast>>()?.nodes.orEmpty()
            } catch (e: Exception) {
            }
            onLoaded()
        }
    }

    fun loadNewEpisodes(onLoaded: () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                newEpisodes.value = graphQLData(GraphQLService.newPodcastEpisodes(NEW_EPISODES_SIZE))
                    .getAsJsonObject("viewer")?.get("newPodcastEpisodes").parse<GraphQLConnection<PodcastEpisode>>()?.nodes.orEmpty()
            } catch (e: Exception) {
            }
            onLoaded()
        }
    }

    /** The podcasts of the episodes in the player's queue, most recent first. */
    fun loadRecentPodcasts(context: Context, onLoaded: () -> Unit) {
        val ids = PlayerFacade.getInstance()?.queue?.songs.orEmpty()
            .filterIsInstance<PodcastPlayable>().mapNotNull { it.podcastId }.distinct().reversed()
        viewModelScope.launch(Dispatchers.Main) {
            val podcasts = ArrayList<Podcast>()
            for (id in ids) {
                try {
                    graphQLData(GraphQLService.podcast(id)).get("podcast").parse<Podcast>()?.let { podcasts.add(it) }
                } catch (e: Exception) {
                }
            }
            recentPodcasts.value = podcasts
            onLoaded()
        }
    }

    /** The podcast genres, for the chips of the highlights. */
    fun loadHighlightedPodcasts(onLoaded: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                genres.value = graphQLData(GraphQLService.podcastGenres(GENRES_SIZE))
                    .get("podcastGenres").parse<GraphQLConnection<PodcastGenre>>()?.nodes.orEmpty()
            } catch (e: Exception) {
                genres.value = null
            }
            onLoaded()
        }
    }

    /** Makes the paged highlights; [onReady] once their state can be observed, [onLoaded] after each first page. */
    fun loadCarousels(onLoaded: () -> Unit, onReady: () -> Unit) {
        val state = MutableLiveData<EpisodesLoadState>()
        carouselNetworkState = state
        carouselPodcasts = carouselFilter.flatMapLatest { (genreIds, _) ->
            state.value = EpisodesLoadState.LOADING
            Pager(PagingConfig(PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
                ConnectionPagingSource({ first, after ->
                    graphQLData(GraphQLService.podcastHighlights(genreIds.firstOrNull()?.toString(), first, after))
                        .get("podcastHighlights").parse<GraphQLConnection<Podcast>>()
                }, { loaded ->
                    state.value = loaded
                    onLoaded()
                })
            }.flow
        }.cachedIn(viewModelScope)
        onReady()
    }

    fun filterByGenres(genreIds: List<Int>) {
        carouselFilter.value = Pair(genreIds, carouselFilter.value.second)
    }

    /** Loads every section again (the highlights start over from their first page). */
    fun reload() {
        if (login.LoginManager.isLoggedIn()) {
            loadFavoritePodcasts(favoritesSize)
            loadNewEpisodes()
        }
        loadHighlightedPodcasts {}
        carouselFilter.value = Pair(carouselFilter.value.first, carouselFilter.value.second + 1)
    }

    /** The id of the episode the player plays now, or null when it plays no episode. */
    fun getPlayingState(context: Context, owner: LifecycleOwner): Long? =
        PlayerFacade.getInstance()?.currentSong?.takeIf { it.type == PlayableType.PODCAST }?.id

    fun loadPlayable(episode: PodcastEpisode, onPlayable: (PodcastPlayable) -> Unit) {
        onPlayable(episode.toPlayable())
    }

    fun playEpisodes(context: Context, episodes: List<PodcastEpisode>, index: Int) {
        PlaylistNavigator.from(context, episodes.map { it.toPlayable() }).startIndex(index).play()
    }

    /** Lists every podcast genre; the one tapped goes to [listener]. */
    fun showGenreDialog(fragmentManager: FragmentManager, listener: PodcastHomeListener, onShowListener: DialogInterface.OnShowListener, viewPosition: IntArray) {
        GenreListDialog(genres.value.orEmpty(), listener, onShowListener).show(fragmentManager, "podcast_genres")
    }

    class GenreListDialog(
        private val genres: List<PodcastGenre> = emptyList(),
        private val listener: PodcastHomeListener? = null,
        private val onShowListener: DialogInterface.OnShowListener? = null
    ) : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val language = Locale.getDefault().language
            val names = genres.map { it.localizedName(language) ?: it.name ?: "" }.toTypedArray()
            return AlertDialog.Builder(requireContext())
                .setItems(names) { _, which -> listener?.onGenreSelected(genres[which]) }
                .create().also { it.setOnShowListener(onShowListener) }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        private const val NEW_EPISODES_SIZE = 5
        private const val GENRES_SIZE = 100
    }
}
