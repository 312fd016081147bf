package com.fennenex.palcomp3.activities

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.database.tables.Download
import unnamed.DownloadItem
import unnamed.state
import java.io.File

/**
 * The device's music library (MediaStore) as the media scan leaves it after a download: the downloaded song "Farol
 * Baixo" (its file is the saved song's file) and a song the user copied, "Noite Clara", both by Banda Vento Norte on
 * the album "Estrada" (id 12). Queries are answered from these rows with their selection (column = ? / != 0); the
 * host's media scanner (ScanningMediaScanner) adds the files it scans.
 */
class LibraryProvider : ContentProvider() {
    companion object {
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DURATION)
        val rows = mutableListOf<Array<Any?>>()
        val deleted = mutableListOf<Uri>()

        /** Saves the download's rows and file (as the download job does) and puts the files in the library. */
        fun install(context: Context, serverUrl: String): File {
            val dir = File(context.getExternalFilesDir(null), "Music").apply { mkdirs() }
            val downloaded = File(dir, "Banda Vento Norte - Farol Baixo.mp3").apply { writeBytes(java.net.URL("$serverUrl/media/music/103.mp3").readBytes()) }
            val copied = File(dir, "Noite Clara.mp3").apply { writeBytes(downloaded.readBytes()) }
            java.util.concurrent.Executors.newSingleThreadExecutor().submit {
                PlaylistApi(context).saveSong(SongPlayable(103, "Farol Baixo", "Banda Vento Norte", "$serverUrl/media/music/103.mp3", 35_000,
                    "farol-baixo", 1, "banda-vento-norte").also { it.path = downloaded.path })
                PlaylistApi(context).saveDownload(Download(palcoId = 103, playableType = 0, path = downloaded.path).also { it.state = DownloadItem.State.SUCCESSFUL })
            }.get()
            rows.clear()
            rows.add(arrayOf(501L, "Farol Baixo", 70L, "Banda Vento Norte", 12L, "Estrada", downloaded.path, 1, 2, 35_000L))
            rows.add(arrayOf(502L, "Noite Clara", 70L, "Banda Vento Norte", 12L, "Estrada", copied.path, 1, 1, 35_000L))
            return downloaded
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val wanted = projection ?: columns
        val conditions = selection?.split(" AND ").orEmpty()
        var next = 0
        val matching = rows.filter { row ->
            conditions.all { condition ->
                val column = condition.trim().substringBefore(" ")
                val value = row[columns.indexOf(column)]
                if (condition.endsWith("= ?")) value.toString() == args!![next++] else value != 0
            }.also { next = 0 }
        }.sortedBy { if (sort == MediaStore.Audio.Media.TRACK) it[8] as Int else 0 }
        return MatrixCursor(wanted).apply { matching.forEach { row -> addRow(wanted.map { row[columns.indexOf(it)] }) } }
    }

    override fun getType(uri: Uri): String? = null
    /** A scanned file's row (the same file's row is replaced); artist and album ids are shared by name. */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val v = values!!
        val id = (rows.maxOfOrNull { it[0] as Long } ?: 500L) + 1
        val artist = v.getAsString(MediaStore.Audio.Media.ARTIST)
        val album = v.getAsString(MediaStore.Audio.Media.ALBUM)
        rows.removeAll { it[6] == v.getAsString(MediaStore.Audio.Media.DATA) }
        rows.add(arrayOf(id, v.getAsString(MediaStore.Audio.Media.TITLE), rows.firstOrNull { it[3] == artist }?.get(2) ?: id, artist,
            rows.firstOrNull { it[5] == album }?.get(4) ?: id, album, v.getAsString(MediaStore.Audio.Media.DATA), v.getAsInteger(MediaStore.Audio.Media.IS_MUSIC), 0, 0L))
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        deleted.add(uri)
        return 1
    }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
