package unnamed

import android.app.Activity
import com.fennenex.utillibrary.Miscellaneous.ShareUtils

/** Shares a text to a social network's app; without the app installed, through the system chooser. */
class ShareHelper {

    /** Where a share starts from; each goes to its network. */
    enum class Target(val platform: ShareUtils.SharePlatform) {
        ARTIST_TWITTER(ShareUtils.SharePlatform.TWITTER)
    }

    fun share(activity: Activity, text: String, target: Target) {
        try {
            ShareUtils.shareTextToPlatform(target.platform, activity, text)
        } catch (e: ShareUtils.AppNotInstalled) {
            ShareUtils.shareTextChooser(activity, text, null)
        }
    }

    /** A Twitter handle without its "@" and surrounding blanks; null stays null. */
    fun normalize(username: String?): String? = username?.trim()?.removePrefix("@")

    // A song's share dialog (the player notification's share action).

    /** Where a song's share dialog opens from. */
    enum class Source { PLAYER_IN_NOTIFICATION, PLAYER_PAGE }

    private var activity: Activity? = null
    private var item: com.fennenex.palcomp3.models.SavablePlaylistItem? = null
    private var dismissListener: android.content.DialogInterface.OnDismissListener? = null
    private var trackingScreen: String? = null
    private var trackingValue: String? = null

    fun setOnDismissListener(listener: android.content.DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    /** The event sent when the user shares: [screen] with [value] as its label. */
    fun setTracking(screen: String, value: String) {
        trackingScreen = screen
        trackingValue = value
    }

    /** Shows the song with its page's link; "share" hands them to the system chooser. */
    fun show() {
        val activity = activity ?: return
        val song = item as? com.fennenex.palcomp3.backend.player.playable.SongPlayable ?: return
        val text = activity.getString(com.fennenex.palcomp3.R.string.share_song_text, song.title, song.artistName,
            String.format("https://www.music.example/%s/%s/", song.artistDns, song.slug))
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle(com.fennenex.palcomp3.R.string.share)
            .setMessage(text)
            .setPositiveButton(com.fennenex.palcomp3.R.string.share) { _, _ ->
                trackingScreen?.let { com.fennenex.palcomp3.backend.analytics.AnalyticsTracker.trackEvent(it, trackingValue) }
                ShareUtils.shareTextChooser(activity, text, null)
            }
            .setOnDismissListener(dismissListener)
            .show()
    }

    companion object {
        fun create(activity: Activity, item: com.fennenex.palcomp3.models.SavablePlaylistItem, source: Source): ShareHelper =
            ShareHelper().also {
                it.activity = activity
                it.item = item
            }
    }
}
