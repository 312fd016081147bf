package com.fennenex.palcomp3.activities

import android.app.AlertDialog as PlatformAlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import java.time.Duration
import com.fennenex.palcomp3.ViewTestSupport.find
import com.fennenex.palcomp3.ViewTestSupport.texts

/**
 * The start: a first launch shows the style picker with the stand-in server's genres; picking two and
 * saving opens MainActivity with its bottom tabs and closes the picker; the next launch goes straight to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(ApiUrls.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiUrls.PROPERTY)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            met = condition()
        }
        assertTrue(met)
    }

    private fun launch(): android.content.Intent {
        AndroidHost.bindAppServices()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Installed from outside the store here: the unknown-source warning comes first.
        (launch.supportFragmentManager.findFragmentByTag("unknown_installation_source_warning") as DialogFragment?)
            ?.let { (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        var next: android.content.Intent? = null
        waitFor {
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
            next = shadowOf(launch).nextStartedActivity
            next != null
        }
        return next!!
    }

    @Test
    fun firstRunPicksStylesThenOpensMain() {
        val first = launch()
        assertEquals(ChooseYourStyleActivity::class.java.name, first.component!!.className)

        val chooser = Robolectric.buildActivity(ChooseYourStyleActivity::class.java, first).setup().get()
        val list = chooser.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            find(list, "Rock") != null
        }
        assertTrue(texts(list).containsAll(listOf("Sertanejo", "Forró", "Rock", "Gospel")))

        (find(list, "Rock")!!.parent as View).performClick()
        (find(list, "Forró")!!.parent as View).performClick()
        chooser.findViewById<View>(R.id.continue_button).performClick()

        val main = shadowOf(chooser).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val mainActivity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val tabs = mainActivity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        assertTrue(tabs.menu.size() >= 1)
        assertNotNull(mainActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment))

        // The next launch skips the picker.
        val second = launch()
        assertEquals(MainActivity::class.java.name, second.component!!.className)
    }

    @Test
    fun firstRunChooserClosesWhenMainOpens() {
        val chooser = Robolectric.buildActivity(ChooseYourStyleActivity::class.java, launch()).setup().get()
        val list = chooser.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            find(list, "Rock") != null
        }
        (find(list, "Rock")!!.parent as View).performClick()
        chooser.findViewById<View>(R.id.continue_button).performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(chooser).nextStartedActivity.component!!.className)
        // Nothing is below it on a first run, so back from the main screen must not return to it.
        assertTrue(chooser.isFinishing)
    }
}
