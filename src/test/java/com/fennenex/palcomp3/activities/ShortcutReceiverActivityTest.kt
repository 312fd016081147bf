package com.fennenex.palcomp3.activities

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.frontend.home.HomeHighlightsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.xmlpull.v1.XmlPullParser
import stubserver.StubServer
import unnamed.ApiUrls

/** Launcher shortcuts: each opens its tab of the main screen, or the highlights; an unknown one opens nothing. */
@RunWith(RobolectricTestRunner::class)
class ShortcutReceiverActivityTest {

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

    /** The shortcuts a launcher reads from the launcher activity's "android.app.shortcuts" resource: id to intent. */
    private fun launcherShortcuts(): Map<String, Intent> {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getActivityInfo(ComponentName(app, LaunchActivity::class.java), PackageManager.GET_META_DATA)
        val parser = app.resources.getXml(info.metaData.getInt("android.app.shortcuts"))
        val ns = "http://schemas.android.com/apk/res/android"
        val shortcuts = LinkedHashMap<String, Intent>()
        var id = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "shortcut" -> id = parser.getAttributeValue(ns, "shortcutId")
                "intent" -> shortcuts[id] = Intent(parser.getAttributeValue(ns, "action"))
                    .setClassName(parser.getAttributeValue(ns, "targetPackage"), parser.getAttributeValue(ns, "targetClass"))
            }
        }
        return shortcuts
    }

    private fun shortcut(action: String): Pair<ShortcutReceiverActivity, Intent?> =
        shortcut(Intent(action).setClass(RuntimeEnvironment.getApplication(), ShortcutReceiverActivity::class.java))

    private fun shortcut(intent: Intent): Pair<ShortcutReceiverActivity, Intent?> {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertEquals(ShortcutReceiverActivity::class.java.name, intent.component!!.className)
        val receiver = Robolectric.buildActivity(ShortcutReceiverActivity::class.java, intent).setup().get()
        return receiver to shadowOf(receiver).nextStartedActivity
    }

    @Test
    fun eachShortcutOpensItsScreen() {
        AndroidHost.bindAppServices()
        val shortcuts = launcherShortcuts()
        assertEquals(listOf("featured", "search", "downloaded_songs"), shortcuts.keys.toList())
        val (receiver, opened) = shortcut(shortcuts["downloaded_songs"]!!)
        assertTrue(receiver.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.offline, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)

        assertEquals(R.id.search, shortcut(shortcuts["search"]!!).second!!.getIntExtra("page_to_open", 0))
        assertNull(shortcut("com.fennenex.palcomp3.SHORTCUT_ACTION_UNKNOWN").second)

        // The highlights open in the More screen and list the stand-in server's artist highlights.
        val featured = shortcut(shortcuts["featured"]!!).second!!
        assertEquals(MoreMenuActivity::class.java.name, featured.component!!.className)
        val more = Robolectric.buildActivity(MoreMenuActivity::class.java, featured).setup().get()
        assertEquals(more.getString(R.string.menu_highlights), more.supportActionBar!!.title)
        val highlights = more.supportFragmentManager.findFragmentById(R.id.fl_content) as HomeHighlightsFragment
        assertTrue(runUntil { highlights.highlightsAdapter.itemCount > 0 })
        val list = highlights.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        val subtitles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.subtitle)?.text?.toString() }
        assertTrue(subtitles.toString(), "Lia Maré lança Maré Cheia" in subtitles)
    }
}
