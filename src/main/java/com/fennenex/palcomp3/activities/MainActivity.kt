/*
 * Hosts the app's main screen: a navigation graph under a bottom navigation bar, with a mini
 * player container and a divider above the bar. The graph's start page comes from the launch
 * intent or from NavigatorStackController. Every destination change goes to that controller and
 * decides whether the mini player shows. Reselecting a tab notifies the one registered listener
 * and scrolls the current page to its top. Back presses step through earlier tabs before leaving
 * the activity. navigatorStackController is created in onCreate, and setupNavigation runs after
 * it: from onCreate on a fresh start, or from onRestoreInstanceState after recreation.
 */
package com.fennenex.palcomp3.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.SearchFragment
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import unnamed.AnalyticsReporter
import unnamed.AppEventBus
import unnamed.NavigatorStackController
import unnamed.OnTabReselectedListener
import unnamed.PreferencesProvider
import unnamed.ScreenLogger
import unnamed.TabReselectNotifier
import unnamed.TopScrollable
import unnamed.ViewBinder
import unnamed.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope

internal class MainActivity : Hilt_MainActivity(), TabReselectNotifier,
    ContentScrollTracker.Listener,
    CoroutineScope {

    /**
     * Stays null until setupNavigation runs, so onSupportNavigateUp returns false before then.
     */
    private var navController: NavController?
        private set
    /**
     * Only one listener is held, and setting a new one replaces the old one.
     */
    private var tabListener: OnTabReselectedListener?
    private val miniPlayerContainer : FrameLayout by ViewBinder.bindView(this, R.id.mini_player_container)
    private val bottomNavigationView : BottomNavigationView by ViewBinder.bindView(this, R.id.bottom_navigation_view)
    private lateinit var navigatorStackController: NavigatorStackController
    private val bottomNavigationDivider : FrameLayout by ViewBinder.bindView(this, R.id.bottom_navigation_divider)

    /**
     * With SupervisorJob, a failing child coroutine does not cancel its siblings, and work runs on
     * the main thread.
     */
    override val coroutineContext = SupervisorJob(null).plus(Dispatchers.Main)

    internal enum class MainTab constructor(val value: Int) {
        HOME(0),
        OFFLINE(1),
        HIGHLIGHTS(2),
        TOP(3),
        LISTENED(4),
        RADIOS(5),
        PLAYLIST(6),
        LEGAL_TERMS(7),
        CONTACT(8),
        ARTIST_SIGN_UP(9),
    }

    internal class LaunchBuilder() {
        constructor(message: String) : this()

        fun withTab(tab: MainTab) = this
        fun withFlag(flag: Boolean) = this
        fun withUrl(url: String) = this
    }

    /** What MainActivity is opened with through ParamsManager: the section to show and the link it came from. */
    class Params {
        private var openedFromUri = false
        private var uri: String? = null
        private var section: Section? = null

        fun setOpenedFromUri(openedFromUri: Boolean) = apply { this.openedFromUri = openedFromUri }
        fun setUri(uri: String?) = apply { this.uri = uri }
        fun setSection(section: Section) = apply { this.section = section }
    }

    enum class Section { HOME }

    /**
     * The divider is VISIBLE when top is true and GONE otherwise, so it takes no layout space
     * while hidden.
     */
    override fun onScrollChanged(top: Boolean, isAtTop: Boolean) {
        bottomNavigationDivider.visibility = if (top) View.VISIBLE else View.GONE
    }

    /**
     * When the extra is present its int is used as a destination id even if it is 0, so an intent
     * carrying 0 overrides the controller's choice.
     */
    private fun getStartPage(): Int = if (intent.hasExtra("page_to_open")) {
        intent.getIntExtra("page_to_open", 0)
    } else {
        navigatorStackController.getStartDestination(this)
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.nav_host_fragment).also { this.navController = it }
        val navigation = navController.navInflater
        val graph = navigation.inflate(R.navigation.nav_graph)
        val startingPageId = getStartPage()
        // The start destination is set before the graph is assigned at 113, so the first
        // navigation lands on the chosen page.
        graph.setStartDestination(startingPageId)

        // The listener is told first, and then only a current fragment implementing TopScrollable
        // is scrolled; other fragments do not move.
        bottomNavigationView.setOnNavigationItemReselectedListener {
            tabListener?.onTabReselected()
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? TopScrollable)?.scrollToTop()
        }

        // The controller is handed over before the graph is set, so it is in place when the first
        // destination change arrives.
        navigatorStackController.setNavController(navController)
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                // Every destination in the graph must be a fragment destination, since this cast
                // throws ClassCastException for any other kind.
                val fragmentDestination = destination as FragmentNavigator.Destination
                val fragmentDestinationName = fragmentDestination.className
                navigatorStackController.onDestinationChanged(this@MainActivity, fragmentDestinationName, destination.id)
                updateMiniPlayerVisibility(fragmentDestinationName)
            }
        })
        bottomNavigationView.setupWithNavController(navController)
        // Assigning the graph navigates to the start destination, which fires the listener added
        // at 104.
        navController.graph = graph
    }

    // The mini player is hidden while the search screen is shown.
    private fun updateMiniPlayerVisibility(fragmentName: String) {
        when (fragmentName) {
            // Destinations are matched by fully qualified class name, which is taken here from a
            // newly built instance.
            SearchFragment().javaClass.name -> {
                // The visibility checks skip hide or show calls when the container is already in
                // that state.
                if (miniPlayerContainer.isVisible) {
                    ViewUtils.hide(miniPlayerContainer)
                }
            }
            else -> {
                if (!miniPlayerContainer.isVisible) {
                    ViewUtils.show(miniPlayerContainer)
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController?.navigateUp() ?: false
    }

    override fun setOnTabReselectedListener(listener: OnTabReselectedListener) {
        tabListener = listener
    }

    override fun removeOnTabReselectedListener(listener: OnTabReselectedListener) {
        // The identity check keeps a later listener in place when an earlier, already replaced
        // listener is removed.
        if (tabListener === listener) {
            tabListener = null
        }
    }

    override fun onBackPressed() {
        if (navigatorStackController.canGoBack()) {
            // Selecting the item makes the bottom bar navigate to the popped tab through
            // setupWithNavController, so the activity stays open.
            bottomNavigationView.selectedItemId = navigatorStackController.popPreviousTab(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenLogger.log("MainActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigatorStackController = NavigatorStackController()
        // After recreation, navigation is set up in onRestoreInstanceState instead, and analytics
        // is logged only on a fresh start.
        if (savedInstanceState == null) {
            setupNavigation()

            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val analyticsReporter = AnalyticsReporter(firebaseAnalytics)
            analyticsReporter.logDisplayMetrics(resources.displayMetrics)
            analyticsReporter.logUserProperties(PreferencesProvider.getPreferences(this), resources.displayMetrics)
        }
        // Each registration here is undone in onDestroy.
        AppEventBus.register(this)
        AppEventBus.getInstance().addListener(this)
        ContentScrollTracker.addListener(this)
    }

    override fun onDestroy() {
        ContentScrollTracker.removeListener(this)
        AppEventBus.getInstance().removeListener(this)
        AppEventBus.unregister(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the divider with the tracker's current scroll state each time the screen
        // returns.
        bottomNavigationDivider.visibility =
            if (ContentScrollTracker.isScrolled()) View.VISIBLE else View.GONE
        ScreenLogger.log("MainActivity")
    }

    /**
     * Runs before onCreate and leaves both fields empty until navigation is set up or a listener
     * registers.
     */
    init {
        navController = null
        tabListener = null
    }
}
