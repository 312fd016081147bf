package com.fennenex.palcomp3.activities

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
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

/** The discography page: the artist's albums from the stand-in; an album opens the album page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistAlbumsActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        com.fennenex.palcomp3.AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsAlbumsAndOpensOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistAlbumsActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte")
        val activity = Robolectric.buildActivity(ArtistAlbumsActivity::class.java, intent).setup().get()
        ArtistTestSupport.waitFor { ArtistTestSupport.texts(activity).containsAll(listOf("Estrada Fria", "Farol Baixo")) }
        assertEquals("2 albums", activity.supportActionBar!!.subtitle)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ArtistAlbumActivity::class.java.name, next.component!!.className)
        assertEquals("banda-vento-norte", next.getStringExtra("artist_dns"))
        assertTrue(next.getLongExtra("album_id", 0) > 0)
        assertTrue(next.extras!!.get("album_color") is Int)
    }
}
