package app.download2

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import pe.DownloadDbRepository
import pe.DownloadRepository
import qe.CoreDownloadRequest
import qe.CoreMediaType
import qe.Download
import qe.DownloadError
import qe.DownloadResult
import se.AvailableMemoryRepository
import se.DownloadStorage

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
		val destination = fileSystemRepository.destinationPath(downloadRequest.mediaType, downloadRequest.albumName, downloadRequest.artist, downloadRequest.thumbnail, downloadRequest.mediaId)
		val result = withContext(ioCoroutineScope.coroutineContext) {
			// Exceptions are wrapped in a Result so they reach the callback rather than the
			// caller.
			try {
				Result.success(downloadRepository.download(downloadRequest.url, Uri.fromFile(File(destination)), downloadRequest.destUri))
			} catch (exception: Exception) {
				Result.failure<Long>(exception)
			}
		}
		result.onFailure { throwable: Throwable ->
			callback(DownloadResult(null, DownloadError.PLUGIN_ERROR, throwable.message, throwable.stackTraceToString()))
			// This returns from call, so a failed request stores no record and starts no job.
			return
		}
		val downloadId = result.getOrThrow()
		// The callback gets the id before the record is inserted.
		callback(DownloadResult(downloadId, DownloadError.SUCCESS))
		withContext(ioCoroutineScope.coroutineContext) {
			// A null media type is stored as SONG.
			val mediaType = downloadRequest.mediaType ?: CoreMediaType.SONG
			val download = Download(id = downloadId,
									mediaId = downloadRequest.mediaId,
									destPath = destination,
									destUri = downloadRequest.destUri,
									downloadNr = downloadRequest.downloadNr,
									totalDownloads = downloadRequest.totalDownloads,
									songTrack = downloadRequest.songTrack,
									thumbnail = downloadRequest.thumbnail,
									albumName = downloadRequest.albumName,
									artist = downloadRequest.artist,
									mediaType = mediaType,
									songName = downloadRequest.songName,
									collection = null)
			dbRepository.insert(download)
		}
		downloadQueryJob.startJob()
	}
}
