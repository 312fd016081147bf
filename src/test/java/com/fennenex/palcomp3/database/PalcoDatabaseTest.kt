package com.fennenex.palcomp3.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.database.tables.Download
import com.fennenex.palcomp3.database.tables.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PalcoDatabaseTest {

    private fun <T> off(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun opensOverAnOlderFileAndRoundTripsThroughPlaylistApi() {
        val context = RuntimeEnvironment.getApplication()
        // A file left by an older schema (version 13): no migration step is declared, so it is rebuilt.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("palco.db").apply { parentFile!!.mkdirs() }, null).apply {
            execSQL("CREATE TABLE song (uid INTEGER PRIMARY KEY)")
            version = 13
            close()
        }
        val api = PlaylistApi(context)
        val db = PalcoDatabase.getInstance(context)
        off {
            val sql = db.openHelper.writableDatabase
            assertEquals(14, sql.version)
            // The queue (playlist 1) reads back in its saved order.
            val first = api.saveSong(Song(name = "Primeira", palcoSongId = 11))
            val second = api.saveSong(Song(name = "Segunda", palcoSongId = 12))
            sql.execSQL("INSERT INTO playlist (uid, name, type) VALUES (?, ?, ?)", arrayOf<Any>(1, "queue", 0))
            sql.execSQL("INSERT INTO playlist_playable (position, songUid, playlistUid) VALUES (?, ?, ?)", arrayOf<Any>(0, second, 1))
            sql.execSQL("INSERT INTO playlist_playable (position, songUid, playlistUid) VALUES (?, ?, ?)", arrayOf<Any>(1, first, 1))
            assertEquals(listOf("Segunda", "Primeira"), api.fetchPlaylist(1).map { it.name })

            // A download row: saved, found, hidden from history and back, deleted.
            api.saveDownload(Download(palcoId = 11, playableType = 0, androidDownloadId = 77, path = "/music/a.mp3"))
            assertEquals("/music/a.mp3", api.findDownload(11, 0)!!.path)
            api.setRemovedFromHistory(api.getAllDownloads(), true)
            assertEquals(true, api.getDownloadById(77)!!.isClearedFromHistory)
            api.deleteDownload(api.findDownload(11, 0)!!)
            assertNull(api.findDownload(11, 0))

            api.setSortAscending(5, true)
            assertTrue(api.isSortAscending(5))
            api.setSortAscending(5, false)
            assertFalse(api.isSortAscending(5))

        }
        var loaded: List<unnamed.PlaylistEntry>? = null
        api.fetchPlaylist(1) { loaded = it }
        while (loaded == null) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        assertEquals(2, loaded!!.size)

        // Without the identity row, the next open checks every table against the Impl's schema.
        off {
            db.openHelper.writableDatabase.execSQL("DROP TABLE room_master_table")
            db.close()
            val reopened = Room.databaseBuilder(context, PalcoDatabase::class.java, "palco.db").build()
            assertEquals(2, reopened.playlistDao.getSongs(1).size)
            reopened.close()
        }
    }
}
