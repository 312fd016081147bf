package com.fennenex.palcomp3.activities

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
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
import stubserver.StubServer

/** An artist's related playlists from the stand-in; a tap opens the playlist page with its id and the origin. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RelatedPlaylistsActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsTheArtistsPlaylistsAndOpensOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RelatedPlaylistsActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte").putExtra("playlist_origin", PlaylistOrigin.HomeCuratedPlaylist())
        val activity = Robolectric.buildActivity(RelatedPlaylistsActivity::class.java, intent).setup().get()
        AlbumTestSupport.waitUntil { "Estrada e poeira" in ArtistTestSupport.texts(activity) }
        assertTrue(ArtistTestSupport.texts(activity).contains("Rock de garagem"))
        assertEquals("2 playlists", activity.supportActionBar?.subtitle)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PlaylistActivity::class.java.name, opened.component?.className)
        assertEquals(2L, opened.getLongExtra("playlist_id", 0))
        assertTrue(opened.getSerializableExtra("playlist_origin") is PlaylistOrigin.HomeCuratedPlaylist)
    }
}
