package com.fennenex.palcomp3.activities

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import org.junit.After
import org.junit.Assert.assertEquals
import com.fennenex.palcomp3.backend.graphql.models.PhotoAlbum
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import unnamed.ArtistCache

/** The photo albums page: the stand-in's albums with their photo count; an album opens its photos. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistPhotoAlbumsActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        ArtistCache.clear()
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        com.fennenex.palcomp3.AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsPhotoAlbumsAndOpensOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistPhotoAlbumsActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte")
        val activity = Robolectric.buildActivity(ArtistPhotoAlbumsActivity::class.java, intent).setup().get()
        ArtistTestSupport.waitFor { ArtistTestSupport.texts(activity).contains("Estúdio 2026") }
        assertEquals("3 photos", ArtistTestSupport.texts(activity)[ArtistTestSupport.texts(activity).indexOf("Estúdio 2026") + 1])

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ArtistPhotoAlbumActivity::class.java.name, next.component!!.className)
        assertEquals(71L, next.getLongExtra("album_id", 0))
        assertEquals(71L, (ArtistCache.getData() as PhotoAlbum).id)
    }

    @Test
    fun opensWithoutExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistPhotoAlbumsActivity::class.java)
        val activity = Robolectric.buildActivity(ArtistPhotoAlbumsActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.photo_albums), activity.supportActionBar!!.title)
    }
}
