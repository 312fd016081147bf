package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.PlaylistActivity
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find

/** A recent playlist's options sheet: play and shuffle play open the playlist page playing it, in order or shuffled; share offers its link. */
@RunWith(RobolectricTestRunner::class)
class UserFavoritePlaylistBottomSheetTest {

    private lateinit var server: StubServer
    private lateinit var main: MainActivity

    private val playlist = Playlist().apply { id = 7L; name = "Estrada afora" }

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        AndroidHost.bindAppServices()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun tap(text: String) {
        val sheet = UserFavoritePlaylistBottomSheet(playlist, true, PlaylistOrigin.UserRecent()) {}
        sheet.show(main)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = sheet.requireView()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (find(list, text)!!.parent.parent as View).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun playShuffleAndShare() {
        tap("Play")
        var page = shadowOf(main).nextStartedActivity
        assertEquals(PlaylistActivity::class.java.name, page.component!!.className)
        assertEquals(7L, page.getLongExtra("playlist_id", 0))
        assertTrue(page.getBooleanExtra("auto_play", false))
        assertFalse(page.getBooleanExtra("shuffle", true))

        tap("Shuffle play")
        page = shadowOf(main).nextStartedActivity
        assertTrue(page.getBooleanExtra("auto_play", false))
        assertTrue(page.getBooleanExtra("shuffle", false))

        tap("Share")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Estrada afora https://www.music.example/playlists/7/",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
