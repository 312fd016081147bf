package unnamed

import android.content.Context
import androidx.navigation.NavController
import com.fennenex.palcomp3.R

/**
 * Keeps the order in which MainActivity's tabs were visited, so Back returns to the previous tab
 * before leaving the app. Each tab appears once; the last one is the tab on screen.
 */
class NavigatorStackController {
    private val tabHistory = ArrayList<Int>()
    private var navController: NavController? = null

    /** The tab the app opens on: the first tab of the bottom navigation. */
    fun getStartDestination(context: Context): Int = R.id.home

    fun setNavController(navController: NavController) {
        this.navController = navController
    }

    fun onDestinationChanged(context: Context, fragmentName: String, destinationId: Int) {
        tabHistory.remove(destinationId)
        tabHistory.add(destinationId)
    }

    fun canGoBack(): Boolean = tabHistory.size > 1

    /** Drops the current tab when asked and returns the tab to show. */
    fun popPreviousTab(removeCurrent: Boolean): Int {
        if (removeCurrent) {
            tabHistory.removeAt(tabHistory.size - 1)
        }
        return tabHistory[tabHistory.size - 1]
    }
}
