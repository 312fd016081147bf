package com.fennenex.palcomp3.activities

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import unnamed.AppEventBus

/** A library artist's page, opened as the offline tab opens it: its songs and album from the device; a tap plays a song. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LibraryArtistActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty("palcomp3.api.url", server.url())
        Robolectric.setupContentProvider(LibraryProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun showsTheArtistsSongsAndAlbumAndPlaysATappedSong() {
        val app = RuntimeEnvironment.getApplication()
        LibraryProvider.install(app, server.url())
        AndroidHost.bindAppServices()
        val intent = Intent(app, LibraryArtistActivity::class.java)
            .putExtra("playlist_origin", PlaylistOrigin.Offline())
            .putExtra("android_artist_id", 70L)
            .putExtra("artist_name", "Banda Vento Norte")
        val activity = Robolectric.buildActivity(LibraryArtistActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(runUntil {
            layout(activity.window.decorView)
            texts(list).contains("Estrada")
        })
        val shown = texts(list)
        assertEquals(listOf("Songs", "Farol Baixo", "Noite Clara", "Albums", "Estrada", "Banda Vento Norte"), shown)
        assertEquals("Banda Vento Norte", activity.findViewById<TextView>(R.id.name).text.toString())

        // A tap on the second song plays the artist's songs from it.
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? TextView)?.text == "Noite Clara" }.performClick()
        assertTrue(runUntil { AppEventBus.instance().playerService?.currentSong?.title == "Noite Clara" })
    }
}
