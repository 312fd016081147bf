package com.fennenex.palcomp3.activities

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import unnamed.AppEventBus

/** A library album: its songs from the device's library, in track order; a tap plays them, a downloaded song as the saved song. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LibraryAlbumActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        Robolectric.setupContentProvider(LibraryProvider::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun listsTheAlbumsSongsAndPlaysTheTappedOne() {
        val app = RuntimeEnvironment.getApplication()
        val file = LibraryProvider.install(app, server.url())
        AndroidHost.bindAppServices()
        // As the offline tab opens it.
        val intent = Intent(app, LibraryAlbumActivity::class.java).putExtra("album_id", 12L).putExtra("album_name", "Estrada")
            .putExtra("artist_name", "Banda Vento Norte").putExtra("album_year", 2025).putExtra("playlist_origin", PlaylistOrigin.Offline())
        val activity = Robolectric.buildActivity(LibraryAlbumActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The list sits under the collapsing header (the first row is its spacer).
        assertTrue(runUntil { (list.adapter?.itemCount ?: 0) == 3 })
        assertEquals("Estrada", activity.findViewById<TextView>(R.id.album_title).text.toString())
        assertEquals("2025", activity.findViewById<TextView>(R.id.album_details).text.toString())

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.text) != null }
        assertEquals(listOf("Noite Clara", "Farol Baixo"), rows.map { it.findViewById<TextView>(R.id.text).text.toString() })

        // The downloaded song plays as the saved song (palco id, its file); the other from its library file.
        rows[1].performClick()
        assertTrue(runUntil { AppEventBus.instance().playerService?.currentSong?.title == "Farol Baixo" })
        val service = AppEventBus.instance().playerService!!
        val song = service.currentSong as SongPlayable
        assertEquals(103L, song.id)
        assertEquals(file.path, song.path)
        assertEquals(2, service.playlistLength)
        assertEquals(null, (service.playerQueue!!.songs[0] as SongPlayable).id)
    }
}
