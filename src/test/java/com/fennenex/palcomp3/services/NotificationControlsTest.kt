package com.fennenex.palcomp3.services

import android.app.Activity
import android.app.Notification
import android.content.Intent
import android.widget.TextView
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.DownloadFakeActivity
import com.fennenex.palcomp3.activities.FavoriteFakeActivity
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.activities.ShareFakeActivity
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import login.LoginManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The player's notification actions reach the running service; favourite, download and share open their screens, a tap the player. */
@RunWith(RobolectricTestRunner::class)
class NotificationControlsTest {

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

    private fun startPlaying(): PlayerService {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        PlaylistNavigator.from(app, listOf(song(server, 102, "Garagem"), song(server, 103, "Farol Baixo"))).startIndex(0).play()
        assertTrue("plays", runUntil { player!!.isPlaying })
        return player!!
    }

    /** The action of the player's notification that shows [title], once it shows. */
    private fun shownAction(player: PlayerService, title: String): Notification.Action {
        var found: Notification.Action? = null
        assertTrue(title, runUntil { found = shadowOf(player).lastForegroundNotification?.actions?.firstOrNull { it.title == title }; found != null })
        return found!!
    }

    private fun notificationAction(action: String) = Intent(action).setPackage(app.packageName)

    private fun reactionsOf(songId: Long): String {
        val body = """{"query":"{ viewer { hasReactions(itemIDs: [$songId], itemType: MUSIC) { reaction } } }"}"""
        val request = Request.Builder().url(server.url() + "/graphql").post(body.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().body!!.string()
    }

    @Test
    fun pauseAndNextReachThePlayer() {
        val player = startPlaying()

        app.sendBroadcast(notificationAction(NotificationBroadcastReceiver.ACTION_PLAY_PAUSE))
        assertTrue("paused", runUntil { !player.isPlaying })
        app.sendBroadcast(notificationAction(NotificationBroadcastReceiver.ACTION_FORWARD))
        assertTrue("next", runUntil { player.currentSong?.title == "Farol Baixo" })
        app.sendBroadcast(notificationAction(NotificationBroadcastReceiver.ACTION_PLAY_PAUSE))
        assertTrue("plays again", runUntil { player.isPlaying })
    }

    @Test
    fun favouriteActionSavesTheReactionOfTheCurrentSongAndThenOffersToRemoveIt() {
        LoginManager.setLoggedIn(true)
        val player = startPlaying()

        shownAction(player, "Add to favorites").actionIntent.send()
        runUntil(500) { false }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FavoriteFakeActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("favorite_value", false))

        val activity = Robolectric.buildActivity(FavoriteFakeActivity::class.java, started).setup().get()
        assertTrue("closes after saving", activity.isFinishing)
        assertTrue(runUntil { reactionsOf(102).contains("LIKE") })
        shownAction(player, "Remove from favorites")
    }

    @Test
    fun downloadAndShareActionsOpenTheirScreens() {
        val player = startPlaying()

        shownAction(player, "Download").actionIntent.send()
        assertEquals(DownloadFakeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        shownAction(player, "Share").actionIntent.send()
        assertEquals(ShareFakeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTapOnTheNotificationOpensThePlayer() {
        val player = startPlaying()

        shadowOf(player).lastForegroundNotification!!.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(PlayerActivity::class.java, opened).setup().get()
        assertTrue(runUntil { screen.findViewById<TextView>(R.id.player_title).text.toString() == "Garagem" })
    }

    @Test
    fun favouriteWithoutSignInOpensTheSignInAndClosesOnItsResult() {
        startPlaying()
        LoginManager.setLoggedIn(false)
        val intent = Intent(app, FavoriteFakeActivity::class.java).putExtra("favorite_value", true)

        val controller = Robolectric.buildActivity(FavoriteFakeActivity::class.java, intent).setup()
        val activity = controller.get()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginCCIDActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(497, signIn.requestCode)
        assertFalse("waits for the sign-in", activity.isFinishing)
        assertFalse(reactionsOf(102).contains("LIKE"))

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }
}
