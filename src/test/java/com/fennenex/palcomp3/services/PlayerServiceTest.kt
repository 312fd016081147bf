// The player service: songs of the stand-in server play, a notification action and a media button reach the
// service, the queue survives a service restart, and swiping the task away stops it.
package com.fennenex.palcomp3.services

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubserver.StubServer
import unnamed.MonetizationConfigRepository
import unnamed.PlayerServiceInjector
import unnamed.PlaylistNavigator

/** An application whose Hilt component injects PlayerService, as the app's component does. */
class PlayerServiceTestApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
            override fun service(service: Service) = this
            override fun build(): ServiceComponent = object : ServiceComponent, PlayerServiceInjector {
                override fun injectPlayerService(playerService: PlayerService) {
                    playerService.monetizationConfigRepository = MonetizationConfigRepository()
                }
            }
        }
    }

    override fun generatedComponent(): Any = component
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerServiceTestApp::class)
class PlayerServiceTest {

    private lateinit var server: StubServer
    private lateinit var controller: ServiceController<PlayerService>

    @Before
    fun setUp() {
        PlayerTestSupport.installMp3Decoder()
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        controller.destroy()
        server.stop()
    }

    /** Starts the service the way binding does, and lets screens bind to it. */
    private fun startService(): PlayerService {
        controller = Robolectric.buildService(PlayerService::class.java).create()
        val service = controller.get()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(null))
        runUntil { service.initialized.get() }
        return service
    }

    @Test
    fun playsStandInSongsAndKeepsTheQueueAcrossARestart() {
        var service = startService()
        PlaylistNavigator.from(RuntimeEnvironment.getApplication(), listOf(song(server, 101, "Estrada Fria"), song(server, 102, "Garagem"), song(server, 103, "Farol Baixo")))
            .startIndex(0)
            .play()
        assertTrue("plays", runUntil { service.isPlaying })
        assertTrue("position advances", runUntil { service.playbackPosition!!.positionMs > 500 })

        // The notification's "next" action reaches the service through NotificationBroadcastReceiver.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Estrada Fria", notification.extras.getString("android.title"))
        notification.actions[2].actionIntent.send()
        assertTrue("notification next", runUntil { service.currentSong?.title == "Garagem" })

        // A media button reaches it through MusicIntentReceiver.
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.packageName)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)))
        assertTrue("media button next", runUntil { service.currentSong?.title == "Farol Baixo" })
        service.playPrevious()
        assertTrue(runUntil { service.currentSong?.title == "Garagem" })
        runUntil(500) { false }

        // The queue survives the service: a new one starts on the saved queue at the saved song.
        controller.destroy()
        service = startService()
        assertEquals(3, service.playlistLength)
        assertEquals("Garagem", service.currentSong?.title)
        service.play()
        assertTrue("plays again", runUntil { service.isPlaying })
    }

    @Test
    fun swipingTheTaskAwayWithKeepListeningOffStopsTheService() {
        val service = startService()
        service.setPlaylist(listOf(song(server, 101, "Estrada Fria")))
        service.play()
        assertTrue("plays", runUntil { service.isPlaying })
        service.keepListeningController.isEnabled = false

        service.onTaskRemoved(null)
        assertTrue("playback stops", runUntil { !service.isPlaying })
        assertTrue("the service is stopped", shadowOf(service).isStoppedBySelf)
        service.play()
        assertTrue("its player still plays", runUntil { service.isPlaying })
    }
}
