/*
 * Places finished downloads in shared audio storage and builds the app-specific paths where they
 * are first written. directoryFor picks the route by Android version. From Q on, the file is
 * copied into MediaStore as a pending audio entry and then published. Before Q, it is copied into
 * a public Music or Podcasts folder and the original is deleted. Both routes name the file
 * number-title, with the title cut to 64 characters, under an Audio Shelf folder per author slug.
 */
package app.storage

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import core.CoreMediaType
import core.Download
import storage.DownloadStorage
import java.io.File
import java.io.FileInputStream

class AndroidDownloadStorage(@JvmField val context: Context) : DownloadStorage {

    /**
     * On Q and later this returns a content Uri path, and on older versions an absolute file path,
     * so callers get strings of different shape.
     */
    override fun directoryFor(download: Download): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToMediaStore(download)
        } else {
            moveToPublicDirectory(download)
        }

    override fun pathFor(
        mediaType: CoreMediaType?,
        fileNameSlugified: String,
        authorNameSlug: String,
        fileExtension: String,
        number: Int
    ): String {
        // A null media type falls back to Music.
        val directory = when (mediaType) {
            CoreMediaType.SONG -> Environment.DIRECTORY_MUSIC
            CoreMediaType.PODCAST -> Environment.DIRECTORY_PODCASTS
            null -> Environment.DIRECTORY_MUSIC
        }
        // Falls back to the internal files directory when getExternalFilesDir returns null. For
        // example, number 3, author slug ab, name song and extension .mp3 give
        // <base>/ab/3-song.mp3, without the Audio Shelf folder.
        return (context.getExternalFilesDir(directory) ?: File(context.filesDir, directory)).path +
            "${File.separator}$authorNameSlug${File.separator}$number-${
                fileNameSlugified.take(64)
            }$fileExtension"
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveToMediaStore(download: Download): String {
        val directory = when (download.mediaType) {
            CoreMediaType.SONG -> Environment.DIRECTORY_MUSIC
            CoreMediaType.PODCAST -> Environment.DIRECTORY_PODCASTS
        }
        val filename =
            "${download.number}-${download.title.take(64)}${download.extension}"
        val relativePath =
            "$directory${File.separator}Audio Shelf${File.separator}${download.authorSlug}"
        val newSongDetails = ContentValues().apply {
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            // IS_PENDING set to 1 keeps the entry hidden from other apps while bytes are copied;
            // it is cleared after the copy.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val resolver = context.contentResolver
        val uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        try {
            // Removes any earlier entry with the same display name so a repeat download replaces
            // it; failures here are ignored.
            resolver.delete(uri, MediaStore.MediaColumns.DISPLAY_NAME + "=?", arrayOf(filename))
        } catch (_: Exception) {
        }
        val target = resolver.insert(uri, newSongDetails)
            ?: throw Exception("Target Uri is null for filename = $filename")
        resolver.openOutputStream(target).use { output ->
            output ?: throw Exception("Could not open OutputStream")
            FileInputStream(download.filePath).use { input ->
                input.copyTo(output)
            }
        }
        // Only IS_PENDING is sent in the update, so the other inserted columns stay as they are.
        newSongDetails.clear()
        newSongDetails.put(MediaStore.MediaColumns.IS_PENDING, 0)
        resolver.update(target, newSongDetails, null, null)
        // Returns the Uri path, not a filesystem path, or an empty string if the Uri has none.
        return target.path.orEmpty()
    }

    fun moveToPublicDirectory(download: Download): String {
        val directory = when (download.mediaType) {
            CoreMediaType.SONG -> Environment.DIRECTORY_MUSIC
            CoreMediaType.PODCAST -> Environment.DIRECTORY_PODCASTS
        }
        val filename =
            "${download.number}-${download.title.take(64)}${download.extension}"

        // Create folder structure in Public directory
        val publicDirectory =
            File(Environment.getExternalStoragePublicDirectory(directory), "Audio Shelf${File.separator}${download.authorSlug}")
        // mkdirs also creates the Audio Shelf and per-author parent folders when they are missing.
        if (publicDirectory.exists().not() && publicDirectory.mkdirs().not()) {
            throw Exception("Could not create directory path: ${publicDirectory.path}")
        }

        // Full public file path
        val newFileFullPath = "${publicDirectory.path}${File.separator}$filename"

        // Original file must exist
        val originalFile = File(download.filePath)
        if (originalFile.exists().not()) {
            throw Exception("Original file ${originalFile.path} does not exist, cannot move")
        }

        // If, for some reason, a file already exists in destination, we'll delete it
        val destinationFile = File(newFileFullPath)
        // copyTo without overwrite fails when the target exists, so it is removed first; the
        // original is deleted only after the copy returns.
        if (destinationFile.exists()) {
            destinationFile.delete()
        }

        //Move original to Public
        originalFile.copyTo(destinationFile)

        //Remove original file
        originalFile.delete()

        return newFileFullPath
    }
}
