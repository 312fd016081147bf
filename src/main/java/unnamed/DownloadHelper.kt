package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.player.PlaylistOrigin

/** Reports a download the user started: the event names the list (its origin) the item was played from. */
object DownloadHelper {
    fun download(context: Context, origin: PlaylistOrigin?, item: SortableItem) {
        AnalyticsTracker.trackDownload(context, origin?.type ?: item.type.name)
    }
}
