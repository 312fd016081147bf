package unnamed

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * An episode's options: play it with the episodes around it ([onPreviousClick]), play it alone
 * ([onNextClick]), and download it when [canDownload].
 */
class EpisodeOptionsBottomSheet(
    private val podcastEpisode: PodcastEpisode,
    private val podcastData: Podcast?,
    private val podcastResult: SortableItem,
    private val onPreviousClick: () -> Unit,
    private val onNextClick: () -> Unit,
    private val canDownload: Boolean,
    private val saveStatsPlayer: Boolean,
    private val topeChartPosition: Int?,
    private val screenOrigin: PlayerStats.ScreenOrigin
) {
    fun show(activity: Activity) {
        val dialog = BottomSheetDialog(activity)
        val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        fun row(text: String, action: () -> Unit) = rows.addView(TextView(activity).apply {
            this.text = text
            setPadding(48, 36, 48, 36)
            setOnClickListener {
                dialog.dismiss()
                action()
            }
        })
        rows.addView(TextView(activity).apply {
            text = podcastEpisode.title
            setPadding(48, 36, 48, 12)
        })
        row(activity.getString(R.string.episode_play)) { onPreviousClick() }
        row(activity.getString(R.string.episode_play_next)) { onNextClick() }
        if (canDownload) row(activity.getString(R.string.download)) { DownloadHelper.download(activity, null, podcastResult) }
        dialog.setContentView(rows)
        dialog.show()
    }
}
