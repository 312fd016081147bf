package com.fennenex.palcomp3.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.services.DownloadService
import com.fennenex.palcomp3.services.PlayerService
import login.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import unnamed.AppEventBus
import unnamed.DownloadDialog

/** The album page: its tracks from the stand-in, play into the player's queue, download all, favourite. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistAlbumActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() {
        LoginManager.setLoggedIn(false)
        server.stop()
    }

    private fun open(firstTrack: String, vararg extras: Pair<String, Any>): ArtistAlbumActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistAlbumActivity::class.java).putExtra("artist_dns", "banda-vento-norte")
        extras.forEach { (k, v) -> if (v is Long) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        val activity = Robolectric.buildActivity(ArtistAlbumActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        AlbumTestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && firstTrack in ArtistTestSupport.texts(activity) }
        return activity
    }

    @Test
    fun showsTracksAndPlayPutsThemInTheQueue() {
        val activity = open("Serra do Curral", "album_id" to 12L)
        val texts = ArtistTestSupport.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Farol Baixo", "Serra do Curral", "Banda Vento Norte")))

        activity.findViewById<android.view.View>(R.id.play_fab).performClick()
        AlbumTestSupport.waitUntil { AppEventBus.getQueue()?.songs?.size == 2 }
        val queue = AppEventBus.getQueue()!!
        assertEquals(listOf(103L, 104L), queue.songs.map { it.id })
        assertEquals(0, queue.index)
        assertEquals("ALBUM", queue.source?.type?.name)
    }

    @Test
    fun albumNamedByDnsIsFoundAmongTheArtistsAlbums() {
        val activity = open("Garagem", "album_dns" to "estrada-fria")
        assertTrue(ArtistTestSupport.texts(activity).containsAll(listOf("Estrada Fria", "Garagem")))
    }

    @Test
    fun downloadAllEnqueuesTheDownloadableSongs() {
        val activity = open("Serra do Curral", "album_id" to 12L)
        activity.findViewById<android.view.View>(R.id.download_all).performClick()
        AlbumTestSupport.waitUntil { activity.supportFragmentManager.findFragmentByTag(DownloadDialog.TAG) != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag(DownloadDialog.TAG) as DownloadDialog).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Only "Serra do Curral" may be downloaded; "Farol Baixo" is not offered.
        val service = AppEventBus.downloadService()!!
        AlbumTestSupport.waitUntil { service.getDownloads().isNotEmpty() }
        assertEquals(listOf(104L), service.getDownloads().map { it.playable.id })
    }

    @Test
    fun favouriteWhenSignedIn() {
        LoginManager.setLoggedIn(true)
        val activity = open("Garagem", "album_id" to 11L)
        val item = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_favorite)
        AlbumTestSupport.waitUntil { item.contentDescription == activity.getString(R.string.ac_bt_add_to_favorite_album_list) }

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_favorite))
        AlbumTestSupport.waitUntil { item.contentDescription == activity.getString(R.string.ac_bt_remove_from_favorite_album_list) }
        assertTrue(AlbumTestSupport.graphql(server, "{ viewer { hasFavoritedDiscs(ids: [\"11\"]) { favorite } } }").contains("\"favorite\":true"))
    }

    @Test
    fun favouriteWhenSignedOutAsksToSignIn() {
        val activity = open("Garagem", "album_id" to 11L)
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_favorite))
        assertEquals(LoginCCIDActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
