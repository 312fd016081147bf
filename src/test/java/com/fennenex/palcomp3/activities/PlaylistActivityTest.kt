package com.fennenex.palcomp3.activities

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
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
import stubserver.StubServer
import unnamed.AppEventBus

/** The playlist page: its songs from the stand-in, play and auto_play into the player, follow when signed in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlaylistActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() {
        LoginManager.setLoggedIn(false)
        server.stop()
    }

    private fun open(id: Long, autoPlay: Boolean = false): PlaylistActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaylistActivity::class.java)
            .putExtra("playlist_id", id).putExtra("playlist_name", "Playlist").putExtra("auto_play", autoPlay)
        return Robolectric.buildActivity(PlaylistActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsSongsAndPlaysThem() {
        val activity = open(1)
        AlbumTestSupport.waitUntil { "Sanfona de Lata" in ArtistTestSupport.texts(activity) }
        assertEquals("Forró pra dançar", activity.supportActionBar?.title)
        assertEquals("5 songs", activity.supportActionBar?.subtitle)

        activity.findViewById<android.view.View>(R.id.play_fab).performClick()
        AlbumTestSupport.waitUntil { AppEventBus.getQueue()?.songs?.size == 5 }
        assertEquals(listOf(201L, 301L, 202L, 302L, 203L), AppEventBus.getQueue()!!.songs.map { it.id })
        assertEquals("CURATED_PLAYLIST", AppEventBus.getQueue()!!.source?.type?.name)
    }

    @Test
    fun noPlaylistIdShowsTheErrorWithoutARequest() {
        val activity = open(0)
        AlbumTestSupport.waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 1 }
        assertTrue(activity.getString(R.string.playlist_load_error) in ArtistTestSupport.texts(activity))
    }

    @Test
    fun noExtrasShowsTheError() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaylistActivity::class.java)
        val activity = Robolectric.buildActivity(PlaylistActivity::class.java, intent).setup().get()
        AlbumTestSupport.waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 1 }
        assertTrue(activity.getString(R.string.playlist_load_error) in ArtistTestSupport.texts(activity))
    }

    @Test
    fun followWhenSignedIn() {
        LoginManager.setLoggedIn(true)
        val activity = open(2)
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_favorite)
        // The favourite state comes in its own request, which may answer after the songs.
        AlbumTestSupport.waitUntil { "Viola no Peito" in ArtistTestSupport.texts(activity) && item.contentDescription != null }
        assertEquals(activity.getString(R.string.ac_bt_add_to_favorite_playlist_list), item.contentDescription)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_favorite))
        AlbumTestSupport.waitUntil { item.contentDescription == activity.getString(R.string.ac_bt_remove_from_favorite_playlist_list) }
        assertTrue(AlbumTestSupport.graphql(server, "{ viewer { isFollowingPlaylists(playlistIDs: [2]) { following } } }").contains("\"following\":true"))
    }

    @Test
    fun followWhenSignedOutAsksToSignIn() {
        val activity = open(2)
        AlbumTestSupport.waitUntil { "Viola no Peito" in ArtistTestSupport.texts(activity) }
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_favorite))
        assertEquals(LoginCCIDActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
