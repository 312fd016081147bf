/*
 * Post-processes a batch of downloads: each SUCCESSFUL entry with a non-empty file gets tags
 * written and its directory resolved on the IO dispatcher, then a media scan before Android Q.
 * Other entries pass through unchanged. Tag-writing errors are only reported on errorFlow, while
 * other exceptions turn the entry into a FAILED copy with the exception message.
 */
package app.download2

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import core.Download
import core.CoreDownloadStatus
import storage.DownloadStorage
import handler.DownloadHandler

class ProcessDownloads(private val downloadFileSystemRepository: DownloadStorage,
					   private val id3TagRepository: DownloadHandler,
					   private val errorFlow: MutableSharedFlow<Exception>,
					   private val context: Context) {

	/**
	 * The result keeps the input order and size; only SUCCESSFUL entries can come back changed.
	 */
	suspend fun call(list: List<Download>): List<Download> {
		val newList = arrayListOf<Download>()
		list.forEach {
			newList += if (it.status == CoreDownloadStatus.SUCCESSFUL) processCompletedDownload(it) else it
		}
		return newList
	}

	private suspend fun processCompletedDownload(download: Download): Download {
		// An empty file means the download did not actually succeed
		if (File(download.filePath).length() == 0L) return download.run {
			copy(status = CoreDownloadStatus.FAILED)
		}
		try {
			// writeTags catches its own exceptions, so only failures from directoryFor or the scan
			// reach the catch below.
			val downloadPath = withContext(Dispatchers.IO) {
				writeTags(download)
				downloadFileSystemRepository.directoryFor(download)
			}
			scanMediaFile(downloadPath)
			return download
		} catch (exception: Exception) {
			return download.run {
				copy(status = CoreDownloadStatus.FAILED,
					 errorMessage = exception.message)
			}
		}
	}

	private fun scanMediaFile(path: String) {
		// From Android Q on the media store picks up the file without a manual scan
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("audio/")) { _, _ -> }
		}
	}

	private suspend fun writeTags(download: Download) {
		try {
			id3TagRepository.writeTags(download)
		} catch (exception: Exception) {
			// The emission runs on Main, and the download still counts as successful after a tag
			// error.
			withContext(Dispatchers.Main) {
				errorFlow.emit(exception)
			}
		}
	}
}
