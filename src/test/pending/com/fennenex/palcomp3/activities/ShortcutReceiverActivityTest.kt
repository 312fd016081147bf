package com.fennenex.palcomp3.activities

import android.content.Intent
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Launcher shortcuts: each opens its tab of the main screen, or the highlights; an unknown one opens nothing. */
@RunWith(RobolectricTestRunner::class)
class ShortcutReceiverActivityTest {

    private fun shortcut(action: String): Pair<ShortcutReceiverActivity, Intent?> {
        val intent = Intent(action).setClass(RuntimeEnvironment.getApplication(), ShortcutReceiverActivity::class.java)
        val receiver = Robolectric.buildActivity(ShortcutReceiverActivity::class.java, intent).setup().get()
        return receiver to shadowOf(receiver).nextStartedActivity
    }

    @Test
    fun downloadedSongsShortcutOpensTheOfflineTab() {
        AndroidHost.bindAppServices()
        val (receiver, opened) = shortcut("com.fennenex.palcomp3.SHORTCUT_ACTION_DOWNLOADED_SONGS")
        assertTrue(receiver.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.offline, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)

        assertEquals(R.id.search, shortcut("com.fennenex.palcomp3.SHORTCUT_ACTION_SEARCH").second!!.getIntExtra("page_to_open", 0))
        val featured = shortcut("com.fennenex.palcomp3.SHORTCUT_ACTION_FEATURED").second!!
        assertEquals(MoreMenuActivity::class.java.name, featured.component!!.className)
        assertEquals(1, featured.getIntExtra("_fragment_tag", 0))
        assertNull(shortcut("com.fennenex.palcomp3.SHORTCUT_ACTION_UNKNOWN").second)
    }
}
