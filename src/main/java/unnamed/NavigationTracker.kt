package unnamed

import android.content.ComponentName
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

/**
 * Reports screens reached by navigation. Only the player's opening is reported: a start is
 * notified when it goes from another screen to the player.
 */
object NavigationTracker {

    private const val PLAYER = "com.fennenex.palcomp3.activities.PlayerActivity"

    @JvmStatic
    fun shouldNotify(from: ComponentName?, to: ComponentName?): Boolean =
        to?.className == PLAYER && from?.className != PLAYER

    @JvmStatic
    fun notifyScreen(screen: NavigationEvent.Screen) {
        AnalyticsTracker.trackEvent("navigation", screen.path)
    }
}
