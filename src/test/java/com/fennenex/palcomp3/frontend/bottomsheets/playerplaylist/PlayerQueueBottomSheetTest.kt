package com.fennenex.palcomp3.frontend.bottomsheets.playerplaylist

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import com.fennenex.palcomp3.services.PlayerService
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

/** The queue sheet over the full player lists the queue, and a tap plays the row's song. */
@RunWith(RobolectricTestRunner::class)
class PlayerQueueBottomSheetTest {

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

    @Test
    fun listsTheQueueAndATapPlaysThatSong() {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        PlaylistNavigator.from(app, listOf(song(server, 101L, "Estrada Fria"), song(server, 102L, "Garagem"), song(server, 103L, "Farol Baixo"))).play()
        assertTrue("plays", runUntil { player!!.isPlaying })
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)).setup().get()

        val sheet = PlayerQueueBottomSheet(player!!, player!!.keepListeningController)
        sheet.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val list = findList(sheet.requireView())
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.queue_item_title).text.toString() }
        assertEquals(listOf("Estrada Fria", "Garagem", "Farol Baixo"), titles)

        list.getChildAt(2).performClick()
        assertTrue("third plays", runUntil { player!!.currentIndex == 2 && player!!.currentSong?.title == "Farol Baixo" && player!!.isPlaying })
    }

    private fun findList(view: View): RecyclerView =
        view as? RecyclerView ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { i ->
            view.getChildAt(i).let { it as? RecyclerView ?: (it as? android.view.ViewGroup)?.let { g -> runCatching { findList(g) }.getOrNull() } }
        }
}
