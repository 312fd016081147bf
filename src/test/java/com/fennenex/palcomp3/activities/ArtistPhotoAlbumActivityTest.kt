package com.fennenex.palcomp3.activities

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import unnamed.ArtistCache

/** One photo album: its photos from the stand-in in a grid; a photo opens the list at it, back returns to the grid. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistPhotoAlbumActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        ArtistCache.clear()
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun photosInGridThenList() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistPhotoAlbumActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte").putExtra("album_id", 71L).putExtra("album_name", "Estúdio 2026")
        val activity = Robolectric.buildActivity(ArtistPhotoAlbumActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        ArtistTestSupport.waitFor { list.adapter!!.itemCount == 3 }
        assertEquals("Estúdio 2026", activity.supportActionBar!!.title)
        assertEquals("3 photos", activity.supportActionBar!!.subtitle)
        assertTrue(list.layoutManager is GridLayoutManager)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertFalse(list.layoutManager is GridLayoutManager)
        assertTrue(list.layoutManager is LinearLayoutManager)

        activity.onBackPressed()
        assertTrue(list.layoutManager is GridLayoutManager)
        assertFalse(activity.isFinishing)
    }
}
