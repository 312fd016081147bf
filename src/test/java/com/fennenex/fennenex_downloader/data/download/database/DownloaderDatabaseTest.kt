package com.fennenex.fennenex_downloader.data.download.database

import android.app.Application
import com.fennenex.fennenex_downloader.data.download.tables.DownloadDb
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloaderDatabaseTest {

    @Test
    fun insertsObservesAndDeletesDownloads() = runBlocking {
        val dao = DownloaderDatabase.getInstance(RuntimeEnvironment.getApplication()).downloadDao()
        dao.insert(DownloadDb(7, "/tmp/a.mp3", 0, "Autor", "Titulo", ".mp3", 42, "autor", "titulo"))
        assertEquals(listOf(42L), dao.observeDownloads().first().map { it.palcoId })
        dao.deleteDownloads(longArrayOf(7))
        assertEquals(0, dao.observeDownloads().first().size)
    }
}
