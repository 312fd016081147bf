package com.fennenex.palcomp3.frontend.bottomsheets.youtube

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.activities.VideoClipPlayerActivity
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import com.fennenex.palcomp3.services.PlayerService
import com.fennenex.utillibrary.API.Youtube.YTv3SearchResult
import com.fennenex.utillibrary.API.Youtube.YTv3VideoStatisticsResult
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
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.PlaylistNavigator
import unnamed.VideoInfo

/** The song's videos over the full player: the stand-in's videos are listed and a tap opens the clip player. */
@RunWith(RobolectricTestRunner::class)
class PlayerYoutubeBottomSheetTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PlayerTestSupport.installMp3Decoder()
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun openPlayer(): PlayerActivity {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        PlaylistNavigator.from(app, listOf(song(server, 101L, "Estrada Fria"))).play()
        assertTrue("plays", runUntil { player!!.isPlaying })
        return Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)).setup().get()
    }

    private fun list(view: View): RecyclerView =
        view as? RecyclerView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { i ->
            view.getChildAt(i).let { it as? RecyclerView ?: (it as? ViewGroup)?.let { g -> runCatching { list(g) }.getOrNull() } }
        }

    @Test
    fun listsTheSongsVideosAndATapOpensTheClipPlayer() {
        val activity = openPlayer()
        val found = PalcoApi.getApi().getYoutubeVideos("Vento Norte Estrada Fria", "50").execute().body()!!.result
        val videos = found.map { VideoInfo<YTv3SearchResult, YTv3VideoStatisticsResult>(it, null) }.toTypedArray()

        val sheet = PlayerYoutubeBottomSheet(clickItemVideo = { id ->
            activity.startActivity(Intent(activity, VideoClipPlayerActivity::class.java).putStringArrayListExtra("_video_id_list", arrayListOf(id)))
        })
        sheet.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.youtube_results_loading).visibility)
        sheet.showResults(videos)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.youtube_results_loading).visibility)

        val rows = list(sheet.requireView())
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertEquals(1, rows.childCount)
        assertEquals("Estrada Fria (clipe oficial)", rows.getChildAt(0).findViewById<TextView>(R.id.youtube_title).text.toString())

        rows.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoClipPlayerActivity::class.java.name, started.component!!.className)
        assertEquals(arrayListOf("vn-clip-101"), started.getStringArrayListExtra("_video_id_list"))
    }

    @Test
    fun noVideosAndErrorsShowTheirMessage() {
        val activity = openPlayer()
        val sheet = PlayerYoutubeBottomSheet(clickItemVideo = {})
        sheet.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val error = sheet.requireView().findViewById<TextView>(R.id.error_text)

        // Nothing matches "Garagem" (no clip): the empty message.
        val none = PalcoApi.getApi().getYoutubeVideos("Vento Norte Garagem", "50").execute().body()!!.result
        sheet.showResults(none.map { VideoInfo<YTv3SearchResult, YTv3VideoStatisticsResult>(it, null) }.toTypedArray())
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.no_results), error.text.toString())

        sheet.showError(NetworkError.NO_CONNECTION)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(com.fennenex.palcomp3.backend.ErrorMessages.getMessage(activity, NetworkError.NO_CONNECTION), error.text.toString())
    }
}
