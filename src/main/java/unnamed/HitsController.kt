package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.hits.HitsPage

/** Counts the hits (opened songs) of one [page] while the page is shown. */
class HitsController(private val page: HitsPage) {
    private var released = false

    fun onSongClick(context: Context, song: SortableItem) {
        if (released) return
        AnalyticsTracker.trackEvent("song_hit", "${page.name}:${song.identifier}")
    }

    fun release() {
        released = true
    }
}
