package dao

import com.fennenex.fennenex_downloader.data.download.tables.DownloadDb
import kotlinx.coroutines.flow.Flow

/** Access to the downloader's download table. */
interface DownloadDao {
    suspend fun insert(download: DownloadDb)

    /** Emits the whole table now and again after every change to it. */
    fun observeDownloads(): Flow<List<DownloadDb>>

    suspend fun deleteDownloads(ids: LongArray)
}
