package unnamed

import android.content.Context
import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory

/** Sets up the Cast button of a menu; without a reachable Cast context the button is left unset and the failure logged. */
object MediaRouteHelper {
    fun setUpMediaRouteButton(context: Context?, menu: Menu, menuItemId: Int) {
        try {
            CastButtonFactory.setUpMediaRouteButton(context!!, menu, menuItemId)
        } catch (e: Exception) {
            ScreenLogger.logException(e)
        }
    }
}
