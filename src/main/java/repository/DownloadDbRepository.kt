package repository

import app.download.ApiPlayableType
import com.fennenex.fennenex_downloader.data.download.tables.DownloadDb
import core.CoreMediaType
import core.Download
import dao.DownloadDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The downloads kept in the downloader database, one row each; a row holds no live state (status, progress).
 */
class DownloadDbRepository(private val dao: DownloadDao) {

    suspend fun insert(download: Download) {
        dao.insert(
            DownloadDb(
                downloadId = download.id,
                path = download.filePath,
                playableType = download.mediaType.toApiPlayableType().code,
                authorName = download.authorName,
                title = download.title,
                fileExtension = download.extension,
                palcoId = download.palcoId,
                authorSlug = download.authorSlug,
                titleSlug = download.mediaSlug,
                albumName = download.albumName,
                composerName = download.composerName,
                albumImagePath = download.coverPath,
                downloadManagerError = download.downloadManagerError
            )
        )
    }

    fun observeDownloads(): Flow<List<Download>> = dao.observeDownloads().map { rows ->
        rows.map { row ->
            Download(
                id = row.downloadId,
                filePath = row.path,
                mediaType = CoreMediaType.fromApiPlayableType(ApiPlayableType.ofCode(row.playableType) ?: ApiPlayableType.SONG),
                authorName = row.authorName,
                title = row.title,
                extension = row.fileExtension,
                palcoId = row.palcoId,
                authorSlug = row.authorSlug,
                mediaSlug = row.titleSlug,
                albumName = row.albumName,
                composerName = row.composerName,
                coverPath = row.albumImagePath,
                downloadManagerError = row.downloadManagerError
            )
        }
    }

    suspend fun deleteDownloads(ids: LongArray) {
        dao.deleteDownloads(ids)
    }
}
