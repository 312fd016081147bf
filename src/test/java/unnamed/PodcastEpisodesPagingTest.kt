package unnamed

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisodesSortEnum
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.models.playable.PlayableType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** A podcast's episodes on its page: 20 at first, the next page when the list is scrolled to its end, a new order on sort. */
@RunWith(RobolectricTestRunner::class)
class PodcastEpisodesPagingTest {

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

    private fun waitFor(list: RecyclerView, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
        }
        assertEquals(true, condition())
    }

    private fun firstTitle(list: RecyclerView): String? =
        list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.episode_title)?.text?.toString()

    @Test
    fun episodesPageOnScrollAndSortReorders() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[PodcastViewModel::class.java]
        val callbacks = object : PodcastEpisodeCallbacks {
            override fun onPlayableSelected(playable: SortableItem) {}
            override fun onPlayClick(podcastEpisodes: List<PodcastEpisode>, index: Int) {}
            override fun onMenuClick(podcastEpisodes: List<PodcastEpisode>, index: Int) {}
            override fun onEpisodeClick(podcastEpisode: PodcastEpisode) {}
        }
        val adapter = PodcastEpisodesAdapter(PlayableHandler(HitsPage.PODCAST_PAGE),
            PlaylistController(activity, PodcastPager.getInstance(PlaylistApi(activity)), PlayableType.PODCAST), callbacks, EpisodesSortController {})
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)

        var title: String? = null
        viewModel.loadEpisodes(3, { title = it?.title }, PodcastEpisodesSortEnum.PUBLISH_DATE_DESC) { null }
        activity.lifecycleScope.launch { viewModel.episodesFlow!!.collectLatest { adapter.submitData(activity.lifecycle, it) } }

        // The first page of 20, newest first.
        waitFor(list) { adapter.itemCount == 20 && firstTitle(list) != null }
        assertEquals("Roda de Viola", title)
        assertEquals("Roda de Viola 25", firstTitle(list))
        assertEquals(true, viewModel.episodesState?.value?.isSuccess())

        // Scrolling to the end shows the last rows and loads the second page (the last 5).
        list.scrollToPosition(19)
        waitFor(list) { adapter.itemCount == 25 }
        list.scrollToPosition(24)
        waitFor(list) { list.findViewHolderForAdapterPosition(24) != null }
        assertEquals("Roda de Viola 1",
            list.findViewHolderForAdapterPosition(24)!!.itemView.findViewById<TextView>(R.id.episode_title).text.toString())

        // Oldest first: the pages start over from the first one.
        viewModel.changeSort(PodcastEpisodesSortEnum.PUBLISH_DATE_ASC, activity)
        list.scrollToPosition(0)
        waitFor(list) { adapter.itemCount == 20 && firstTitle(list) == "Roda de Viola 1" }
    }
}
