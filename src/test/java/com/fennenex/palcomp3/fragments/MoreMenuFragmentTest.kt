package com.fennenex.palcomp3.fragments

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.MoreMenuActivity
import com.fennenex.palcomp3.activities.WebBrowserActivity
import com.fennenex.palcomp3.frontend.home.HomeHighlightsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find

/** The More tab: each row opens its screen, in MoreMenuActivity (by its tag) or in the web browser. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private lateinit var main: MainActivity

    private fun openMoreTab() {
        AndroidHost.bindAppServices()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.more
        ShadowLooper.idleMainLooper()
    }

    private fun tap(title: Int): android.content.Intent {
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, main.getString(title)) != null }
        row.performClick()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun eachRowOpensItsScreen() {
        openMoreTab()
        val screens = listOf(R.string.title_highlights to HomeHighlightsFragment::class.java, R.string.menu_top to TopsFragment::class.java,
            R.string.menu_listened to HistoryFragment::class.java, R.string.menu_radios to RadiosFragment::class.java,
            R.string.menu_playlists to PlaylistsFragment::class.java, R.string.menu_sign_up_band to ArtistSignUpFragment::class.java)
        for ((title, screen) in screens) {
            val intent = tap(title)
            assertEquals(MoreMenuActivity::class.java.name, intent.component!!.className)
            val more = Robolectric.buildActivity(MoreMenuActivity::class.java, intent).setup().get()
            assertEquals(main.getString(title), screen, more.supportFragmentManager.findFragmentById(R.id.fl_content)!!.javaClass)
        }

        // The legal terms open in the app's browser, which loads the page.
        val legal = tap(R.string.menu_legal_terms)
        assertEquals(WebBrowserActivity::class.java.name, legal.component!!.className)
        val browser = Robolectric.buildActivity(WebBrowserActivity::class.java, legal).setup().get()
        assertEquals(ApiUrls.getMobileLegalTerms(), shadowOf(browser.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("musicsite.example/aviso_legal.htm", browser.findViewById<TextView>(R.id.page_url).text.toString())
        // So do the privacy policy and the contact page.
        for ((title, url) in listOf(R.string.menu_privacy_policy to ApiUrls.getMobilePrivacyPolicy(), R.string.menu_main_contact to ApiUrls.getContactUrl())) {
            val page = Robolectric.buildActivity(WebBrowserActivity::class.java, tap(title)).setup().get()
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    @Test
    fun theBrowserMenuKeepsItsLinkAndReloadWhenTheBrowserIsRecreated() {
        AndroidHost.bindAppServices()
        val url = ApiUrls.getMobileLegalTerms()
        val controller = Robolectric.buildActivity(WebBrowserActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity::class.java).putExtra("URL", url)).setup()
        controller.get().findViewById<View>(R.id.overflow).performClick()
        ShadowLooper.idleMainLooper()
        // A rotation with the menu open: it comes back still copying the page's link and reloading the page.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val browser = controller.get()
        val menu = ((browser.supportFragmentManager.findFragmentByTag("browser_menu") as DialogFragment).dialog as AlertDialog).listView
        menu.performItemClick(null, 1, 1)
        assertEquals(url, browser.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        menu.performItemClick(null, 0, 0)
        assertEquals(1, shadowOf(browser.findViewById<WebView>(R.id.web_view)).reloadInvocations)
    }

    @Test
    fun signUpRowOpensTheManagerAppOnceInstalled() {
        val manager = "com.fennenex.palcomp3.gerenciador"
        val launcher = ComponentName(manager, "$manager.Main")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = manager })
        packages.addActivityIfNotPresent(launcher)
        packages.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        openMoreTab()
        // The row reads "Manage your band" and opens the app instead of the sign-up screen.
        assertEquals(launcher, tap(R.string.menu_manage_your_band).component)
    }
}
