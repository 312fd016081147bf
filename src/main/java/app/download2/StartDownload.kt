/*
 * Starts one download from a request. It checks free space, has the download repository fetch the
 * URL into a path chosen by storage, and reports the outcome through callback. On success it then
 * stores a Download record and starts the query job. Each early return reports an error through
 * callback first, so callers get either an error code or the new download id.
 */
package app.download2

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import repository.DownloadDbRepository
import repository.DownloadRepository
import core.CoreDownloadRequest
import core.CoreMediaType
import core.Download
import core.DownloadError
import core.DownloadResult
import storage.AvailableMemoryRepository
import storage.DownloadStorage

class StartDownload(
		private val downloadRepository: DownloadRepository,
		private val dbRepository: DownloadDbRepository,
		private val fileSystemRepository: DownloadStorage,
		private val availableMemoryRepository: AvailableMemoryRepository,
		private val ioCoroutineScope: CoroutineScope,
		private val downloadQueryJob: DownloadQueryJob
) {

	suspend fun call(downloadRequest: CoreDownloadRequest, callback: (DownloadResult) -> Unit) {
		val availableMemory = withContext(ioCoroutineScope.coroutineContext) { availableMemoryRepository.availableMemory() }
		// Songs need three times their size free on disk
		if (downloadRequest.mediaType == CoreMediaType.SONG && availableMemory <= downloadRequest.fileSize * 3) {
			callback(DownloadResult(null, DownloadError.NO_SPACE_IN_DISK))
			return
		}
		val destination = fileSystemRepository.pathFor(downloadRequest.mediaType, downloadRequest.titleAndAlbumArtHash, downloadRequest.authorPictureHash, downloadRequest.extension, downloadRequest.downloadNr)
		val result = withContext(ioCoroutineScope.coroutineContext) {
			try {
				// Exceptions are wrapped in a Result, so the callback runs after leaving the IO
				// context.
				Result.success(downloadRepository.download(downloadRequest.downloadUrl, Uri.fromFile(File(destination))))
			} catch (exception: Exception) {
				Result.failure<Long>(exception)
			}
		}
		result.onFailure { throwable: Throwable ->
			callback(DownloadResult(null, DownloadError.PLUGIN_ERROR, throwable.message, throwable.stackTraceToString()))
			// onFailure is inline, so this return exits call itself and nothing below runs on
			// failure.
			return
		}
		val downloadId = result.getOrThrow()
		// The caller gets the id before the database record exists.
		callback(DownloadResult(downloadId, DownloadError.SUCCESS))
		withContext(ioCoroutineScope.coroutineContext) {
			// A request with a null type skipped the space check above but is still stored as
			// SONG.
			val mediaType = downloadRequest.mediaType ?: CoreMediaType.SONG
			val download = Download(id = downloadId,
									filePath = destination,
									destUri = downloadRequest.destUri,
									downloadNr = downloadRequest.downloadNr,
									totalDownloads = downloadRequest.totalDownloads,
									songTrack = downloadRequest.songTrack,
									mediaType = mediaType,
									authorName = downloadRequest.authorName,
									title = downloadRequest.mediaTitle,
									extension = downloadRequest.extension,
									palcoId = downloadRequest.palcoId,
									authorSlug = downloadRequest.authorPictureHash,
									mediaSlug = downloadRequest.titleAndAlbumArtHash,
									albumName = downloadRequest.albumName,
									composerName = downloadRequest.composerName,
									coverPath = downloadRequest.coverImagePath)
			dbRepository.insert(download)
		}
		// The job is started only after the insert has returned.
		downloadQueryJob.startJob()
	}
}
