package com.fennenex.stories

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.fennenex.stories.customviews.StoriesTopConstraintLayout
import com.fennenex.stories.models.Artist
import com.fennenex.stories.models.Song
import com.fennenex.stories.models.Story
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import unnamed.StoriesStore
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoriesExhibitionActivityTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
    }

    @After
    fun stopServer() = server.stop()

    private fun story(id: Int, song: String) =
        Story(id, "${server.url()}/media/story/$id.m3u8", Song(song, song.lowercase()), false, 1280, 720, "e07a5f", "f2cc8f", null)

    private fun artist(id: Long, name: String, vararg stories: Story) =
        Artist(id, name.lowercase(), name, null, 1, "rock", "Rock", stories.toList())

    private fun runUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun opensOnTheTappedArtistAndAdvances() {
        val artists = listOf(
            artist(1, "Lia Mare", story(1, "Mar Aberto"), story(2, "Onda")),
            artist(2, "Os Cometas", story(3, "Cerrado"), story(4, "Poeira")),
            artist(3, "Dj Ribeira", story(5, "Ribeira"))
        )
        val context = RuntimeEnvironment.getApplication()
        val token = StoriesStore.newTokenId()
        StoriesStore.save(context, token, artists)
        val intent = Intent(context, StoriesExhibitionActivity::class.java)
            .putExtra("STORY_PARAM_TOKEN_ID", token)
            .putExtra("start_position_extra", 1)

        val activity = Robolectric.buildActivity(StoriesExhibitionActivity::class.java, intent).setup().get()
        val player = { activity.findViewById<PlayerView>(R.id.playerView).player }
        runUntil { player()?.currentTimeline?.windowCount == 5 }

        val top = activity.findViewById<StoriesTopConstraintLayout>(R.id.topLayout)
        val subtitle = { top.getChildAt(0).findViewById<TextView>(R.id.subtitle).text.toString() }
        val title = top.getChildAt(0).findViewById<TextView>(R.id.title).text.toString()
        assertEquals("Os Cometas", title)
        assertEquals("Cerrado", subtitle())
        assertEquals(2, player()!!.currentWindowIndex)

        activity.findViewById<android.view.View>(R.id.skip).performClick()
        runUntil { subtitle() == "Poeira" }
        assertEquals("Poeira", subtitle())
        assertEquals(3, player()!!.currentWindowIndex)
    }

    @Test
    fun movesOnFromAStoryThatCannotBePlayed() {
        // Story 999 is not on the server, so its playlist answers 404 every time.
        val context = RuntimeEnvironment.getApplication()
        val token = StoriesStore.newTokenId()
        StoriesStore.save(context, token, listOf(artist(1, "Lia Mare", story(999, "Mar Aberto"), story(2, "Onda"))))
        val intent = Intent(context, StoriesExhibitionActivity::class.java).putExtra("STORY_PARAM_TOKEN_ID", token)

        val activity = Robolectric.buildActivity(StoriesExhibitionActivity::class.java, intent).setup().get()
        val player = { activity.findViewById<PlayerView>(R.id.playerView).player }
        val subtitle = { activity.findViewById<StoriesTopConstraintLayout>(R.id.topLayout).getChildAt(0).findViewById<TextView>(R.id.subtitle).text.toString() }
        runUntil { subtitle() == "Onda" }
        assertEquals("Onda", subtitle())
        assertEquals(1, player()!!.currentWindowIndex)
    }

    @Test
    fun closesWhenTheStoreHasNoArtistsForTheToken() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, StoriesExhibitionActivity::class.java)
            .putExtra("STORY_PARAM_TOKEN_ID", StoriesStore.newTokenId())

        val activity = Robolectric.buildActivity(StoriesExhibitionActivity::class.java, intent).setup().get()
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
