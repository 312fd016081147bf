package com.fennenex.palcomp3.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.TopsFragment
import androidx.fragment.app.Fragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find
import com.fennenex.palcomp3.ViewTestSupport.texts

/** The tops screen: the week's top songs of the stand-in data set, in order; the artists tab opens an artist. */
@RunWith(RobolectricTestRunner::class)
class TopsActivityTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(ApiUrls.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiUrls.PROPERTY)
        }
    }

    private fun waitFor(view: View, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun page(activity: TopsActivity, index: Int): RecyclerView {
        val tops = activity.supportFragmentManager.findFragmentById(R.id.content) as TopsFragment
        val pager = activity.findViewById<ViewPager>(R.id.vp)
        pager.currentItem = index
        ShadowLooper.idleMainLooper()
        val fragment = tops.pagerAdapter.instantiateItem(pager, index) as Fragment
        return fragment.requireView().findViewById(R.id.recycler_view)
    }

    @Test
    fun showsTheWeeksTopSongsAndOpensAnArtist() {
        AndroidHost.bindAppServices()
        val activity = Robolectric.buildActivity(TopsActivity::class.java).setup().get()
        val root = activity.findViewById<View>(android.R.id.content)

        val songs = page(activity, 0)
        waitFor(root) { find(songs, "Poeira Vermelha") != null }
        val shown = texts(songs)
        assertTrue(shown.indexOf("Poeira Vermelha") < shown.indexOf("Viola no Peito"))
        assertTrue(shown.indexOf("Viola no Peito") < shown.indexOf("Maré Cheia"))

        val artists = page(activity, 1)
        waitFor(root) { find(artists, "Os Cometas do Cerrado") != null }
        (find(artists, "Os Cometas do Cerrado")!!.parent.parent as View).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ArtistActivity::class.java.name, opened.component!!.className)
        assertEquals("os-cometas-do-cerrado", opened.getStringExtra("artist_dns"))
        assertEquals("Os Cometas do Cerrado", opened.getStringExtra("artist_name"))
    }
}
