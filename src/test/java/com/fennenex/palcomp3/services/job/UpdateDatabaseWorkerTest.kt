package com.fennenex.palcomp3.services.job

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.database.PalcoDatabase
import com.fennenex.palcomp3.database.tables.Artist
import com.fennenex.palcomp3.services.DownloadTestSupport
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/** The database refresh: the saved songs and the artists linked to the lyrics site, refreshed from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDatabaseWorkerTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty("palcomp3.api.url", server.url())
        PalcoApi.initApis(RuntimeEnvironment.getApplication())
        // The host's battery state (the work waits for a battery that is not low).
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        // and its network, connected and validated (the work waits for a connection).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        DownloadTestSupport.startProviders()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun query(sql: String, vararg args: Any?): List<String?> = offMain {
        PalcoDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.readableDatabase.query(sql, args).use { c ->
            c.moveToFirst()
            (0 until c.columnCount).map { c.getString(it) }
        }
    }

    @Test
    fun refreshesTheSavedSongItsArtistAndTheLinkedArtistKeepingTheFile() {
        val context = RuntimeEnvironment.getApplication()
        val api = PlaylistApi(context)
        // A song as the download job leaves it (an older title and no duration), and an artist linked to the lyrics site.
        val file = File(context.filesDir, "Banda Vento Norte - Farol Baixo.mp3").apply { writeBytes(ByteArray(64)) }
        offMain {
            api.saveSong(SongPlayable(103, "Farol (demo)", "Vento Norte", "${server.url()}/media/music/103.mp3", 0, "farol-baixo", 1, "banda-vento-norte").also { it.path = file.path })
            api.saveArtist(Artist(name = "Sem nome", letrasArtistId = 9002))
        }

        UpdateDatabaseWorker.schedule()
        val work = WorkManager.getInstance(context)
        assertTrue(runUntil(30_000) { offMain { work.getWorkInfosByTag(UpdateDatabaseWorker.TAG).get() }.firstOrNull()?.state == WorkInfo.State.SUCCEEDED })

        assertEquals(listOf("Farol Baixo", "35000", file.path), query("SELECT name, duration, filePath FROM song WHERE palcoSongId = ?", 103))
        val artist = query("SELECT name, dns, coverUrl, COUNT(*) FROM artist WHERE palcoArtistId = ?", 1)
        assertEquals(listOf("Banda Vento Norte", "banda-vento-norte"), artist.take(2))
        assertEquals("1", artist[3])
        // Its images are kept as local files.
        val images = query("SELECT localLogoUrl, localLogoSize, localLargeHighlightUrl FROM artist WHERE palcoArtistId = ?", 1)
        assertEquals(File(android.net.Uri.parse(images[0]).path!!).length().toString(), images[1])
        assertTrue(images[2]!!.endsWith("palco_artist_large_highlights/1"))
        assertEquals(listOf("Lia Maré", "lia-mare"), query("SELECT name, letrasArtistDns FROM artist WHERE letrasArtistId = ?", 9002))
    }
}
