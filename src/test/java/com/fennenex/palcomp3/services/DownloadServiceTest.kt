package com.fennenex.palcomp3.services

import android.app.Application
import android.os.Environment
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.services.DownloadTestSupport.completeSystemDownload
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import unnamed.DownloadItem
import unnamed.state
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ScanningMediaScanner::class])
class DownloadServiceTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        DownloadTestSupport.startProviders()
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun downloadsASongFromTheStandInIntoATaggedFileAndARow() {
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        val activity = Robolectric.buildActivity(DownloadHostActivity::class.java).get()
        val song = SongPlayable(103, "Farol Baixo", "Banda Vento Norte", "${server.url()}/media/music/103.mp3", 35_000, "farol-baixo", 1, "banda-vento-norte")
        val api = PlaylistApi(context)

        service.downloadPlayable(activity, song) {}
        assertTrue(runUntil { offMain { api.findDownload(103, 0) }?.androidDownloadId != null })
        assertTrue(runUntil { service.getDownloadQueue().count == 1 })

        completeSystemDownload(context, offMain { api.findDownload(103, 0) }!!.androidDownloadId!!)
        assertTrue(runUntil { offMain { api.findDownload(103, 0) }?.path?.endsWith("Banda Vento Norte - Farol Baixo.mp3") == true })

        val row = offMain { api.findDownload(103, 0) }!!
        assertEquals(DownloadItem.State.SUCCESSFUL, row.state)
        val file = File(row.path!!)
        assertTrue(file.length() > 0)
        assertEquals("Farol Baixo", AudioFileIO.read(file).tag.getFirst(FieldKey.TITLE))
        assertEquals(row.path, offMain { api.getSongPlayable(103) }!!.path)
        assertTrue(service.isPlayableDownloaded(103, song.type))
    }
}
