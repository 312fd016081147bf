package com.fennenex.palcomp3.activities

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.services.PlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import unnamed.ApiUrls

/** A link to a page of the site, opened from a browser or another app, opens that page in the app. */
@RunWith(RobolectricTestRunner::class)
class ProxyActivityLinksTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** As Android does: the manifest's filter picks the activity for the VIEW intent, which starts the next page. */
    private fun open(link: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val resolved = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(ProxyActivity::class.java.name, resolved.name)
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, view.setClassName(app, resolved.name)).setup().get()
        assertTrue(proxy.isFinishing)
        return shadowOf(proxy).nextStartedActivity
    }

    @Test
    fun eachPageLinkOpensItsPage() {
        AndroidHost.bindAppServices()
        var opened = open("https://www.music.example/banda-vento-norte/")
        assertEquals(ArtistActivity::class.java.name, opened.component!!.className)
        assertEquals("banda-vento-norte", opened.getStringExtra("artist_dns"))
        assertTrue(opened.getSerializableExtra("playlist_origin") is PlaylistOrigin.AppIndexing)

        opened = open("https://www.music.example/banda-vento-norte/discografia/estrada-fria/")
        assertEquals(ArtistAlbumActivity::class.java.name, opened.component!!.className)
        assertEquals("banda-vento-norte", opened.getStringExtra("artist_dns"))
        assertEquals("estrada-fria", opened.getStringExtra("album_dns"))

        // The form an android-app:// link of the app's indexing reaches the app in: http on the bare host.
        opened = open("http://music.example/mp3/forro/")
        assertEquals(GenreActivity::class.java.name, opened.component!!.className)
        assertEquals("forro", ParamsManager.asJson().getFromIntent(opened, GenreActivity.LaunchParams::class.java).dns)

        opened = open("https://www.music.example/playlists/2/")
        assertEquals(PlaylistActivity::class.java.name, opened.component!!.className)
        assertEquals(2L, opened.getLongExtra("playlist_id", 0))

        opened = open("https://www.music.example/destaques.htm")
        assertEquals(MoreMenuActivity::class.java.name, opened.component!!.className)
        assertEquals(1, opened.getIntExtra("_fragment_tag", 0))
        assertEquals(app.getString(R.string.menu_highlights), opened.getStringExtra("_fragment_name"))

        opened = open("https://www.music.example/estilos-musicais.htm")
        assertEquals(MoreMenuActivity::class.java.name, opened.component!!.className)
        assertEquals(4, opened.getIntExtra("_fragment_tag", 0))
    }

    @Test
    fun aSongLinkPlaysOnThePlayer() {
        PlayerTestSupport.installMp3Decoder()
        val server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        try {
            AndroidHost.bindAppServices()
            val opened = open("https://www.music.example/os-cometas-do-cerrado/viola-no-peito/")
            assertEquals(PlayerActivity::class.java.name, opened.component!!.className)
            val activity = Robolectric.buildActivity(PlayerActivity::class.java, opened).setup().get()
            var player: PlayerService? = null
            PlayerService.withService(app) { player = it }
            assertTrue("plays", runUntil { player?.isPlaying == true && player?.currentSong?.title == "Viola no Peito" })
            assertTrue(runUntil { activity.findViewById<TextView>(R.id.player_title).text.toString() == "Viola no Peito" })
        } finally {
            server.stop()
            System.clearProperty(ApiUrls.PROPERTY)
        }
    }
}
