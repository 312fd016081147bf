package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import unnamed.ApiUrls

/** A podcast page whose episodes can't be shown: the list gives way to the matching message. */
@RunWith(RobolectricTestRunner::class)
class PodcastActivityErrorsTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun open(podcastId: Long): PodcastActivity {
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), PodcastActivity::class.java).putExtra("podcast_id", podcastId)
        return Robolectric.buildActivity(PodcastActivity::class.java, intent).setup().get()
    }

    private fun message(activity: PodcastActivity): List<String> =
        texts(activity.findViewById(R.id.offline_error_view), R.id.message).filter { it.isNotEmpty() }

    @Test
    fun unknownPodcastShowsNoContent() {
        server = StubServer.start(0).also { System.setProperty(ApiUrls.PROPERTY, it.url()) }
        val activity = open(99)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(list) { list.visibility == View.GONE })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.offline_error_view).visibility)
        assertEquals(listOf(activity.getString(R.string.no_content_here)), message(activity))
    }

    @Test
    fun unreachableServerShowsNoConnection() {
        // Nothing listens there: the request fails without an answer.
        val closed = StubServer.start(0)
        val url = closed.url()
        closed.stop()
        System.setProperty(ApiUrls.PROPERTY, url)
        val activity = open(3)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(list) { list.visibility == View.GONE })
        assertEquals(listOf(activity.getString(R.string.usr_msg_no_conection)), message(activity))
    }

    @Test
    fun unknownPodcastShowsNoContentWhenSortedAfterTheScreenIsRecreated() {
        server = StubServer.start(0).also { System.setProperty(ApiUrls.PROPERTY, it.url()) }
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), PodcastActivity::class.java).putExtra("podcast_id", 99L)
        val screen = Robolectric.buildActivity(PodcastActivity::class.java, intent).setup()
        assertTrue(waitFor(null) { screen.get().findViewById<View>(R.id.recycler_view).visibility == View.GONE })

        // Recreated (e.g. rotated), the page is sorted oldest first: the new pages' state shows again.
        val activity = screen.recreate().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(list) { activity.findViewById<TextView>(R.id.episodes_sort).text.isNotEmpty() })
        activity.findViewById<TextView>(R.id.episodes_sort).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertTrue(waitFor(list) { list.visibility == View.GONE })
        assertEquals(listOf(activity.getString(R.string.no_content_here)), message(activity))
    }
}
