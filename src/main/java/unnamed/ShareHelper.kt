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
}
