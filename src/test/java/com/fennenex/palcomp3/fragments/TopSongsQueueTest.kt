package com.fennenex.palcomp3.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.AlbumTestSupport
import com.fennenex.palcomp3.activities.ArtistTestSupport
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.activities.TopsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppEventBus
import unnamed.PlayQueueType
import com.fennenex.palcomp3.ViewTestSupport.find

/** A top song tapped under a genre plays the top songs with the genre's filter name and origin, as a top songs list. */
@RunWith(RobolectricTestRunner::class)
class TopSongsQueueTest {

    @Test
    fun topSongPlaysWithItsFilter() {
        val server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
        val intent = ParamsManager.asJson().createIntent(RuntimeEnvironment.getApplication(), TopsActivity::class.java,
            TopsActivity.Params(TopsFragment.TopsSection.SONGS, "forro"))
        val activity = Robolectric.buildActivity(TopsActivity::class.java, intent).setup().get()
        val tops = activity.supportFragmentManager.findFragmentById(R.id.content) as TopsFragment
        val songs = (tops.pagerAdapter.instantiateItem(activity.findViewById<ViewPager>(R.id.vp), 0) as Fragment)
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        AlbumTestSupport.waitUntil {
            songs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            songs.layout(0, 0, 1080, 4000)
            find(songs, "Sanfona de Lata") != null
        }
        // the filter chip active in the screen's filter bar when the song is tapped
        val chip = unnamed.FilterUtils.getFilterAttr(tops.activeFilterProvider.invoke())
        (find(songs, "Sanfona de Lata")!!.parent.parent as View).performClick()
        AlbumTestSupport.waitUntil { AppEventBus.getQueue()?.current?.title == "Sanfona de Lata" }
        server.stop()

        val queue = AppEventBus.getQueue()!!
        assertEquals("forro", queue.filterName)
        assertTrue(chip.isNotEmpty())
        assertEquals(chip, queue.filterOrigin)
        assertEquals(PlayQueueType.TOP_SONGS, queue.listType)
        assertEquals("TOPS", queue.source?.type?.name)
    }
}
