package unnamed

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLConnection
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisodesSortEnum
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginManager
import retrofit2.Call

/** Runs a GraphQL call off the main thread and gives its data (a missing item is null in it); an answer without data throws. */
internal suspend fun graphQLData(call: Call<GraphQLResponse<JsonObject>>): JsonObject = withContext(Dispatchers.IO) {
    val response = call.execute()
    val body = response.body()
    if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
    body.data ?: throw IllegalStateException(body.errors?.firstOrNull()?.toString() ?: "no data")
}

internal inline fun <reified T> JsonElement?.parse(): T? =
    if (this == null || isJsonNull) null else PalcoApi.gson().fromJson(this, object : TypeToken<T>() {}.type)

/** Pages of a connection by its cursor: the key of the next page is the endCursor of the page before. */
internal class ConnectionPagingSource<T : Any>(
    private val loadPage: suspend (first: Int, after: String?) -> GraphQLConnection<T>?,
    private val onFirstPage: (EpisodesLoadState) -> Unit = {}
) : PagingSource<String, T>() {
    /** A refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<String, T>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, T> = try {
        val connection = loadPage(params.loadSize, params.key)
        val items = connection?.nodes.orEmpty()
        if (params is LoadParams.Refresh) onFirstPage(EpisodesLoadState.of(items))
        val next = connection?.pageInfo?.takeIf { it.hasNextPage == true }?.endCursor
        LoadResult.Page(items, null, next)
    } catch (e: Exception) {
        if (params is LoadParams.Refresh) onFirstPage(EpisodesLoadState.error(e))
        LoadResult.Error(e)
    }
}

/**
 * The podcast page: the podcast, its episodes paged in the chosen order, and the signed-in user's
 * favourite and notification (follow) flags.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PodcastViewModel : ViewModel() {

    var podcast = Podcast()
    var playlistOrigin: PlaylistOrigin = PlaylistOrigin.Search()
        private set

    val favorite = MutableLiveData<Boolean>()
    val notificationEnabled = MutableLiveData<Boolean>()
    val loading = MutableLiveData(false)
    val podcastState = MutableLiveData<EpisodesLoadState>()
    var episodesState: MutableLiveData<EpisodesLoadState>? = null
        private set
    val sortBy = MutableLiveData<PodcastEpisodesSortEnum>()

    private val sortFlow = MutableStateFlow<PodcastEpisodesSortEnum?>(null)
    var episodesFlow: Flow<PagingData<PodcastEpisode>>? = null
        private set

    fun updatePlaylistOrigin(origin: PlaylistOrigin?) {
        if (origin != null) playlistOrigin = origin
    }

    fun initialize() {
        loading.value = true
    }

    /** Reads the signed-in user's flags for the podcast (none when signed out). */
    fun start(podcastId: Long) {
        if (!LoginManager.isLoggedIn()) {
            favorite.value = false
            notificationEnabled.value = false
            return
        }
        viewModelScope.launch {
            try {
                val viewer = graphQLData(GraphQLService.podcastStatus(podcastId)).getAsJsonObject("viewer")
                favorite.value = viewer.getAsJsonArray("hasFavoritedPodcast")?.any {
                    it.asJsonObject.let { s -> s.get("isFan")?.takeIf { v -> !v.isJsonNull }?.asBoolean == true || s.get("favorite")?.takeIf { v -> !v.isJsonNull }?.asBoolean == true }
                } == true
                notificationEnabled.value = viewer.getAsJsonObject("followingPodcasts")?.getAsJsonArray("nodes")
                    ?.any { it.asJsonObject.get("podcastID").asLong == podcastId } == true
            } catch (e: Exception) {
                favorite.value = false
                notificationEnabled.value = false
            }
        }
    }

    fun fetchPodcast(podcastId: Long, onPodcast: (Podcast?) -> Unit) {
        viewModelScope.launch {
            try {
                val fetched = graphQLData(GraphQLService.podcast(podcastId)).get("podcast").parse<Podcast>()
                if (fetched == null) {
                    podcastState.value = EpisodesLoadState.EMPTY
                } else {
                    podcast = fetched
                    podcastState.value = EpisodesLoadState.SUCCESS
                }
                onPodcast(fetched)
            } catch (e: Exception) {
                podcastState.value = EpisodesLoadState.error(e)
            }
        }
    }

    fun updateSortBy(sort: PodcastEpisodesSortEnum) {
        sortBy.value = sort
    }

    /**
     * Makes the paged episodes once (later calls keep them) and registers the caller's observer of
     * their state; the podcast of the first page is handed to [onPodcast].
     */
    fun loadEpisodes(podcastId: Long, onPodcast: (Podcast?) -> Unit, sort: PodcastEpisodesSortEnum, registerObserver: () -> Any?) {
        if (episodesState == null) episodesState = MutableLiveData()
        if (episodesFlow == null) {
            sortFlow.value = sort
            episodesFlow = sortFlow.filterNotNull().flatMapLatest { order ->
                Pager(PagingConfig(PAGE_SIZE, prefetchDistance = PREFETCH_DISTANCE, initialLoadSize = PAGE_SIZE)) {
                    ConnectionPagingSource({ first, after ->
                        val fetched = graphQLData(GraphQLService.podcastEpisodes(podcastId, first, after, order.name)).get("podcast").parse<Podcast>()
                        if (after == null && fetched != null) {
                            podcast = fetched
                            podcastState.value = EpisodesLoadState.SUCCESS
                            onPodcast(fetched)
                        }
                        fetched?.episodes
                    }, { state ->
                        loading.value = false
                        episodesState?.value = state
                    })
                }.flow
            }.cachedIn(viewModelScope)
        }
        registerObserver()
    }

    /** Orders the episodes again: the pages start over from the first one in the new order. */
    fun changeSort(sort: PodcastEpisodesSortEnum, owner: LifecycleOwner) {
        sortBy.value = sort
        sortFlow.value = sort
    }

    fun toggleFavorite(context: Context) {
        if (!requireLogin(context)) return
        val now = favorite.value != true
        setFlag(if (now) "addFavoritePodcast" else "removeFavoritePodcast", favorite, now)
    }

    fun toggleNotification(context: Context) {
        if (!requireLogin(context)) return
        val now = notificationEnabled.value != true
        setFlag(if (now) "followPodcast" else "unfollowPodcast", notificationEnabled, now)
    }

    private fun requireLogin(context: Context): Boolean {
        if (!LoginManager.isLoggedIn()) context.startActivity(Intent(context, LoginCCIDActivity::class.java))
        return LoginManager.isLoggedIn()
    }

    private fun setFlag(mutation: String, flag: MutableLiveData<Boolean>, value: Boolean) {
        flag.value = value
        viewModelScope.launch {
            try {
                graphQLData(GraphQLService.setPodcastFlag(mutation, podcast.podcastId))
            } catch (e: Exception) {
                flag.value = !value
            }
        }
    }

    fun playEpisodes(context: Context, episodes: List<PodcastEpisode>, index: Int) {
        PlaylistNavigator.from(context, episodes.map { it.toPlayable(podcast) })
            .startIndex(index).origin(playlistOrigin).play()
    }

    fun loadPlayable(episode: PodcastEpisode, onPlayable: (PodcastPlayable) -> Unit) {
        onPlayable(episode.toPlayable(podcast))
    }

    fun release() {
        episodesState = null
    }

    companion object {
        const val PAGE_SIZE = 20
        /** The next page is asked for when the list shows one of the last 5 episodes loaded. */
        const val PREFETCH_DISTANCE = 5
    }
}

/** The episode as an item of the play queue, with its podcast's cover kept for offline use. */
fun PodcastEpisode.toPlayable(parent: Podcast? = podcast) = PodcastPlayable(
    episodeId.toLong(), title, parent?.title ?: author, mediaUrl, duration * 1000L, parent?.podcastId
).also { it.podcastDetails = PodcastDetails(parent?.podcastId, parent?.image) }
