package com.fennenex.palcomp3.activities

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.services.PlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.net.URL

/** A music file opened from another app (a VIEW intent) goes to the player screen, which plays it. */
@RunWith(RobolectricTestRunner::class)
class ProxyFileActivityTest {

    @Test
    fun aFileViewIntentPlaysTheFile() {
        PlayerTestSupport.installMp3Decoder()
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start(0)
        val file = File(app.filesDir, "Farol Baixo.mp3").apply { writeBytes(URL("${server.url()}/media/music/103.mp3").readBytes()) }
        server.stop()
        AndroidHost.bindAppServices()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "audio/mpeg").setClass(app, ProxyFileActivity::class.java)
        val proxy = Robolectric.buildActivity(ProxyFileActivity::class.java, view).setup().get()
        val opened = shadowOf(proxy).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, opened.component!!.className)
        assertEquals(Uri.fromFile(file), opened.data)
        assertTrue(proxy.isFinishing)

        Robolectric.buildActivity(PlayerActivity::class.java, opened).setup()
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue("plays the file", runUntil { player?.isPlaying == true && player?.currentSong?.url == Uri.fromFile(file).toString() })
    }
}
