package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import androidx.fragment.app.Fragment
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls

/** The main screen's tabs: tapping the tab on screen again keeps its page (its list back at the top); Back walks the visited tabs, each once. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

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

    @Test
    fun reselectKeepsThePageAndBackWalksTheVisitedTabs() {
        AndroidHost.bindAppServices()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        fun page(): Fragment = host.childFragmentManager.primaryNavigationFragment!!
        fun tap(id: Int) { tabs.findViewById<android.view.View>(id).performClick(); ShadowLooper.idleMainLooper() }

        tap(R.id.search)
        val search = page()
        tap(R.id.search)
        assertSame(search, page())
        tap(R.id.more)
        // Tapping the More tab again brings its scrolled list back to the top.
        val list = page().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 800)
        list.scrollBy(0, 600)
        assertTrue(list.canScrollVertically(-1))
        tap(R.id.more)
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.layout(0, 0, 1080, 800) }
        assertFalse(list.canScrollVertically(-1))
        tap(R.id.search)
        assertEquals(R.id.search, tabs.selectedItemId)

        // Visited: home, more, search (search once, last).
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.more, tabs.selectedItemId)
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.home, tabs.selectedItemId)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
