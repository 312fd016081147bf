package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import unnamed.AppEventBus
import com.fennenex.palcomp3.ViewTestSupport.find

/** The album page's options: "Add to queue" adds the album's tracks to the player's queue. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistAlbumEnqueueTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun addToQueueFromTheOptionsQueuesTheTracks() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistAlbumActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte").putExtra("album_id", 12L)
        val activity = Robolectric.buildActivity(ArtistAlbumActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        AlbumTestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && "Serra do Curral" in ArtistTestSupport.texts(activity) }

        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_overflow).actionView!!.performClick()
        AlbumTestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it is unnamed.ArtistAlbumOptions && it.view != null } }
        val sheet = activity.supportFragmentManager.fragments.first { it is unnamed.ArtistAlbumOptions }.requireView()
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        sheet.layout(0, 0, 1080, 1920)
        var row: View? = find(sheet, "Add to queue")
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()

        AlbumTestSupport.waitUntil { AppEventBus.getQueue()?.songs?.size == 2 }
        assertEquals(listOf(103L, 104L), AppEventBus.getQueue()!!.songs.map { it.id })
        assertEquals("2 songs added to the queue", ShadowToast.getTextOfLatestToast())
    }
}
