package unnamed

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisodesSortEnum
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The podcast's title, author and summary. */
class PodcastInfoDialog(private val podcast: Podcast) {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(podcast.title)
            .setMessage(HtmlUtils.fromHtml("${podcast.author}<br><br>${podcast.summary}"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/** The podcast page's menu: share the podcast. */
class PodcastMenuDialog(private val podcast: Podcast) {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(podcast.title)
            .setItems(arrayOf(activity.getString(R.string.podcast_share))) { _, _ ->
                activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "${podcast.title} - ${podcast.author}"), activity.getString(R.string.podcast_share)))
            }
            .show()
    }
}

/** Where an episode's menu was opened from. */
object EpisodeMenu {
    enum class Source { PODCAST_PAGE, PODCAST_HOME, FAVORITES_PAGE }
}

/**
 * An episode's menu: play from it on (the list), play only it, and download it when it can be
 * (not yet downloaded and the download service bound).
 */
class EpisodeMenuDialog(
    private val episode: PodcastEpisode,
    private val podcast: Podcast?,
    private val playable: PodcastPlayable,
    private val onPlay: () -> Unit,
    private val onPlayOnly: () -> Unit,
    private val canDownload: Boolean,
    private val saveStats: Boolean,
    private val origin: PlaylistOrigin,
    private val source: EpisodeMenu.Source
) {
    fun show(activity: PalcoBaseActivity) {
        val actions = ArrayList<Pair<Int, () -> Unit>>()
        actions.add((if (source == EpisodeMenu.Source.FAVORITES_PAGE) R.string.profile_remove_favorite else R.string.podcast_play_from_here) to onPlay)
        actions.add(R.string.podcast_play_episode to onPlayOnly)
        if (canDownload) actions.add(R.string.podcast_download to {
            AppEventBus.getDownloadService()?.downloadPlayable(activity, playable) {}
            Unit
        })
        AlertDialog.Builder(activity)
            .setTitle(episode.title)
            .setItems(actions.map { activity.getString(it.first) }.toTypedArray()) { _, which -> actions[which].second() }
            .show()
    }
}

/** Newest or oldest episodes first; the choice is kept for the podcast and handed to [onSort]. */
class SortDialog(
    private val sort: PodcastEpisodesSortEnum,
    private val podcastId: Long,
    private val playlistApi: PlaylistApi,
    private val context: CoroutineContext,
    private val onSort: (PodcastEpisodesSortEnum) -> Unit
) {
    fun show(activity: Activity) {
        val choices = arrayOf(PodcastEpisodesSortEnum.PUBLISH_DATE_DESC, PodcastEpisodesSortEnum.PUBLISH_DATE_ASC)
        AlertDialog.Builder(activity)
            .setTitle(R.string.podcast_sort_title)
            .setSingleChoiceItems(arrayOf(activity.getString(R.string.podcast_sort_newest), activity.getString(R.string.podcast_sort_oldest)),
                choices.indexOf(sort)) { dialog, which ->
                dialog.dismiss()
                val chosen = choices[which]
                CoroutineScope(context).launch {
                    withContext(Dispatchers.IO) { playlistApi.setSortAscending(podcastId, chosen == PodcastEpisodesSortEnum.PUBLISH_DATE_ASC) }
                    onSort(chosen)
                }
            }
            .show()
    }
}
