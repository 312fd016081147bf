package com.fennenex.palcomp3.services

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.DownloadsActivity
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.services.DownloadTestSupport.completeSystemDownload
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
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
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import unnamed.DownloadItem
import unnamed.state
import com.fennenex.palcomp3.ViewTestSupport.texts

@RunWith(RobolectricTestRunner::class)
@Config(application = DownloadsTestApp::class, shadows = [ScanningMediaScanner::class])
class DownloadsActivityTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        DownloadTestSupport.startProviders()
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun song(id: Long, title: String) =
        SongPlayable(id, title, "Banda Vento Norte", "${server.url()}/media/music/$id.mp3", 30_000, null, 1, "banda-vento-norte")

    @Test
    fun listsDownloadsCancelsAndClearsTheHistoryWithUndo() {
        val app = RuntimeEnvironment.getApplication()
        // The host binds the screen to the download and player services.
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, DownloadService::class.java),
            ComponentName(app, DownloadService::class.java), service.onBind(null))
        val player = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, PlayerService::class.java),
            ComponentName(app, PlayerService::class.java), player.onBind(Intent(app, PlayerService::class.java)))
        val screen = Robolectric.buildActivity(DownloadsActivity::class.java).setup()
        val activity = screen.get()
        val api = PlaylistApi(app)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        service.downloadPlayable(activity, song(101, "Estrada Fria")) {}
        assertTrue(runUntil { "Estrada Fria" in texts(list) && offMain { api.findDownload(101, 0) }?.androidDownloadId != null })
        completeSystemDownload(app, offMain { api.findDownload(101, 0) }!!.androidDownloadId!!)
        assertTrue(runUntil { offMain { api.findDownload(101, 0) }?.path?.endsWith("Banda Vento Norte - Estrada Fria.mp3") == true })
        assertTrue(runUntil { "Downloaded" in texts(list) })

        // Cancel: the running download goes, its file with it.
        service.downloadPlayable(activity, song(102, "Garagem")) {}
        assertTrue(runUntil { "Garagem" in texts(list) && offMain { api.findDownload(102, 0) }?.androidDownloadId != null })
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_cancel))
        assertTrue(runUntil { offMain { api.findDownload(102, 0) }?.state == DownloadItem.State.REMOVED_OR_CANCELED })
        assertEquals(DownloadItem.State.SUCCESSFUL, offMain { api.findDownload(101, 0) }!!.state)

        // Clear the history, then undo.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_clean))
        assertTrue(runUntil { "Estrada Fria" !in texts(list) && offMain { api.findDownload(101, 0) }?.isClearedFromHistory == true })
        // The snackbar with its undo comes after the list is cleared.
        val undo = { activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action) }
        assertTrue(runUntil { undo() != null })
        undo().performClick()
        assertTrue(runUntil { "Estrada Fria" in texts(list) && offMain { api.findDownload(101, 0) }?.isClearedFromHistory == false })

        // Once the screen is closed, its rows no longer hear a download that was running: its finish redraws none.
        service.downloadPlayable(activity, song(103, "Farol Baixo")) {}
        assertTrue(runUntil { "Farol Baixo" in texts(list) && offMain { api.findDownload(103, 0) }?.androidDownloadId != null })
        val adapter = list.adapter!!
        screen.pause().stop().destroy()
        var redraws = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { redraws++ } })
        completeSystemDownload(app, offMain { api.findDownload(103, 0) }!!.androidDownloadId!!)
        assertTrue(runUntil { offMain { api.findDownload(103, 0) }?.path?.endsWith("Banda Vento Norte - Farol Baixo.mp3") == true })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, redraws)
    }
}
