package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginManager

/**
 * The episode page: the episode (first from the opening extras, then as loaded), its podcast, the
 * signed-in user's favourite flag, playing it and downloading it.
 */
class PodcastEpisodeViewModel : ViewModel() {

    /** What the page was opened with: the podcast (when known), the episode id and the play origin. */
    inner class State {
        var podcast: Podcast? = null
        var episodeId: Int = 0
        var origin: PlaylistOrigin? = null
        val onError: (Throwable) -> Unit = { error ->
            loadingLiveData.value = false
            loadStateLiveData.value = EpisodesLoadState.error(error)
        }
    }

    val state = State()
    val podcastLiveData = MutableLiveData<Podcast>()
    val episodeLiveData = MutableLiveData<PodcastEpisode>()
    val episodesLiveData = MutableLiveData<List<PodcastEpisode>>()
    val favoriteLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val loadStateLiveData = MutableLiveData<EpisodesLoadState>()
    var downloadTracking: DownloadTracking? = null

    fun handleExtras(extras: Bundle?) {
        extras ?: return
        if (extras.containsKey("podcast_id")) {
            state.podcast = Podcast().apply {
                podcastId = extras.getLong("podcast_id")
                image = extras.getString("podcast_image")
                title = extras.getString("podcast_title") ?: ""
                author = extras.getString("podcast_author") ?: ""
            }
        }
        state.episodeId = extras.getLong("podcast_episode_id").toInt()
        state.origin = extras.getSerializable("playlist_origin") as PlaylistOrigin?
        val episode = PodcastEpisode().apply {
            episodeId = state.episodeId
            title = extras.getString("podcast_episode_title") ?: ""
            author = extras.getString("podcast_episode_author") ?: ""
            content = extras.getString("podcast_episode_description") ?: ""
            image = extras.getString("podcast_episode_image")
            duration = extras.getInt("podcast_episode_duration")
            mediaUrl = extras.getString("podcast_episode_media_url") ?: ""
            link = extras.getString("podcast_episode_link") ?: ""
            publicationDate = DateUtils.parseDate(extras.getString("episode_publication_date"), "yyyy-MM-dd'T'HH:mm:ssZ")
            podcast = state.podcast
        }
        state.podcast?.let { podcastLiveData.value = it }
        episodeLiveData.value = episode
        loadingLiveData.value = state.podcast != null
        loadFavorite()
    }

    /** The loaded episodes: the one of this page becomes the episode shown. */
    fun setEpisodes(episodes: List<PodcastEpisode>) {
        episodesLiveData.value = episodes
        loadingLiveData.value = false
        val episode = episodes.firstOrNull { it.episodeId == state.episodeId }
        if (episode == null) {
            loadStateLiveData.value = EpisodesLoadState.EMPTY
            return
        }
        episode.podcast?.takeIf { it.title.isNotEmpty() }?.let { podcastLiveData.value = it }
        episodeLiveData.value = episode
        loadStateLiveData.value = EpisodesLoadState.SUCCESS
    }

    fun retry() {
        val podcast = state.podcast ?: return
        loadingLiveData.value = true
        EpisodesLoader().load(podcast, StateMapper.map(state)) { setEpisodes(it) }
    }

    private fun loadFavorite() {
        if (!LoginManager.isLoggedIn()) {
            favoriteLiveData.value = false
            return
        }
        val id = state.episodeId.toLong()
        viewModelScope.launch {
            favoriteLiveData.value = try {
                graphQLData(GraphQLService.episodeFavoriteStatus(id)).getAsJsonObject("viewer")
                    .getAsJsonArray("hasFavoritedPodcastEpisodes").any { it.asJsonObject.get("favorite").asBoolean }
            } catch (e: Exception) {
                false
            }
        }
    }

    /** Favourites (or not) the episode for the signed-in user; signed out, the sign-in screen opens instead. */
    fun setFavorite(context: Context, favorite: Boolean) {
        if (!LoginManager.isLoggedIn()) {
            context.startActivity(Intent(context, LoginCCIDActivity::class.java))
            return
        }
        favoriteLiveData.value = favorite
        val id = state.episodeId.toLong()
        viewModelScope.launch {
            try {
                graphQLData(GraphQLService.setEpisodeFavorite(id, favorite))
            } catch (e: Exception) {
                favoriteLiveData.value = !favorite
            }
        }
    }

    /** The page's menu: favourite or unfavourite (online only) and share. */
    fun showOptions(activity: PalcoBaseActivity, offline: Boolean, onFavorite: () -> Unit) {
        val episode = episodeLiveData.value ?: return
        val actions = ArrayList<Pair<String, () -> Unit>>()
        if (!offline) {
            val label = if (favoriteLiveData.value == true) R.string.remove_from_favorites else R.string.add_to_favorites
            actions.add(activity.getString(label) to onFavorite)
        }
        actions.add(activity.getString(R.string.podcast_share) to {
            activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, listOf(episode.title, episode.link).filter { it.isNotEmpty() }.joinToString(" ")),
                activity.getString(R.string.podcast_share)))
        })
        AlertDialog.Builder(activity)
            .setTitle(episode.title)
            .setItems(actions.map { it.first }.toTypedArray()) { _, which -> actions[which].second() }
            .show()
    }

    /** Plays the episode: its saved copy when it was downloaded, else its stream. */
    fun play(state: State, offline: Boolean, activity: PalcoBaseActivity) {
        val episode = episodeLiveData.value ?: return
        viewModelScope.launch {
            val playable = episode.toPlayable(episode.podcast ?: state.podcast)
            playable.path = withContext(Dispatchers.IO) { PlaylistApi(activity).getPodcastPlayable(playable.palcoId)?.path }
            PlaylistNavigator.from(activity, listOf(playable)).origin(state.origin).play()
        }
    }

    /** Downloads the episode through the download service (when it is bound). */
    fun download(state: State, activity: PalcoBaseActivity) {
        val episode = episodeLiveData.value ?: return
        AppEventBus.getDownloadService()?.downloadPlayable(activity, episode.toPlayable(episode.podcast ?: state.podcast)) {}
    }
}
