package com.fennenex.palcomp3.services

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.ProxyActivity
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import unnamed.ApiUrls

/** A push message becomes a notification whose tap opens the linked screen; a new push token reaches the server. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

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

    private fun receive(vararg data: Pair<String, String>) {
        val message = Bundle().apply {
            putString("google.message_id", "m-1")
            data.forEach { (key, value) -> putString(key, value) }
        }
        Robolectric.setupService(GcmMessageReceiver::class.java).onMessageReceived(RemoteMessage(message))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(runUntil { shadowOf(manager).getNotification(999) != null })
    }

    @Test
    fun notificationTapOpensTheLinkedArtist() {
        DownloadTestSupport.startProviders()
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        receive("tag" to "tag-7", "title" to "Banda Vento Norte", "message" to "Show novo na agenda",
            "deep_link" to "https://www.music.example/banda-vento-norte/")

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(999)
        assertEquals("Banda Vento Norte", shadowOf(notification).contentTitle.toString())
        assertEquals("Show novo na agenda", shadowOf(notification).contentText.toString())
        assertTrue(manager.getNotificationChannel("news") != null)

        // The tap: the notification's intent opens ProxyActivity, which routes the link to the artist's page.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ProxyActivity::class.java.name, tap.component!!.className)
        assertEquals("tag-7", tap.getStringExtra("extras_notification_tag"))
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, tap).setup().get()
        val opened = shadowOf(proxy).nextStartedActivity
        assertEquals(ArtistActivity::class.java.name, opened.component!!.className)
        assertEquals("banda-vento-norte", opened.getStringExtra("artist_dns"))
        assertTrue(opened.getBooleanExtra("extras_from_gcm_notification", false))
        assertTrue(proxy.isFinishing)
    }

    @Test
    fun anOutdatedAppIsSentToTheStoreInsteadOfTheLink() {
        DownloadTestSupport.startProviders()
        val app = RuntimeEnvironment.getApplication()
        receive("tag" to "tag-8", "title" to "Novidade", "min_version_code" to "130",
            "deep_link" to "https://www.music.example/banda-vento-norte/", "toast_message" to "Atualize o app")

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tap = shadowOf(shadowOf(manager).getNotification(999).contentIntent).savedIntent
        assertEquals("market://details?id=com.fennenex.palcomp3", tap.getStringExtra("extra_external_url"))
        assertEquals(null, tap.data)
        assertEquals("Atualize o app", tap.getStringExtra("extras_toast_msg"))
    }

    @Test
    fun aChannelTheAppHasNotMadeFallsBackToTheNewsChannel() {
        DownloadTestSupport.startProviders()
        receive("title" to "Promoção", "message" to "Ingressos à venda", "channel_id" to "promocoes")

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("news", shadowOf(manager).getNotification(999).channelId)
    }

    @Test
    fun linksTheRouterDoesNotKnowOpenTheMainScreenAndAnExternalUrlOpensAsIs() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val unknown = android.content.Intent(app, ProxyActivity::class.java)
            .setData(android.net.Uri.parse("https://www.music.example/contato.htm"))
        var opened = shadowOf(Robolectric.buildActivity(ProxyActivity::class.java, unknown).setup().get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("https://www.music.example/contato.htm", opened.dataString)

        val external = android.content.Intent(app, ProxyActivity::class.java).putExtra("extra_external_url", "https://news.example/show")
        opened = shadowOf(Robolectric.buildActivity(ProxyActivity::class.java, external).setup().get()).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, opened.action)
        assertEquals("https://news.example/show", opened.dataString)
    }

    @Test
    fun aNewTokenIsSentToTheServer() {
        Robolectric.setupService(GcmMessageReceiver::class.java).onNewToken("device-token-1")
        assertTrue(runUntil { server.pushTokens().any { it["token"] == "device-token-1" } })
        assertEquals("com.fennenex.palcomp3", server.pushTokens().last()["packageName"])
    }
}
