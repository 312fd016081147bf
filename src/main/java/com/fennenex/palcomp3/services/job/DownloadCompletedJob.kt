/*
 * Finishes a completed audio download as a WorkManager job. The worker finds the download's
 * database record from its input data and loads the matching song or podcast. It then writes tags,
 * renames the file, marks the record successful and saves it along with the playable, fetches
 * artwork, and updates the in-memory entry held by DownloadService. After that it waits for the
 * media scanner, broadcasts success and logs analytics. Any exception sends the file back to
 * DownloadService for a restart, shows an error on the main thread and fails the work; enqueue in
 * the companion builds the input keys the worker reads.
 */
package com.fennenex.palcomp3.services.job

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.downloads.DownloadController
import unnamed.ErrorDialog
import com.fennenex.palcomp3.frontend.glide.GlideImageDownloader
import com.fennenex.palcomp3.models.playable.InvalidPlayableTypeException
import com.fennenex.palcomp3.models.playable.PlayableType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext
import unnamed.DownloadKey
import com.fennenex.palcomp3.database.tables.Download as DownloadRecord
import unnamed.DownloadItem
import unnamed.state
import com.fennenex.palcomp3.services.DownloadService
import unnamed.FileNameGenerator
import unnamed.FileStorageHelper
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.PodcastPlayable
import unnamed.ScreenLogger
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.SortableItem
import unnamed.TagWriter

/**
 * Coroutine worker whose only entry point is doWork; WorkManager creates it from the request built
 * by enqueue.
 */
class DownloadCompletedJob(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Data access for downloads, songs, podcasts and artist details, shared by every step of the
     * job.
     */
    private val repository = PlaylistApi(context)

    private val dispatcher = Dispatchers.IO

    /**
     * download is declared outside the try so the catch block can still reach the record's path
     * when a later step throws.
     */
    override suspend fun doWork(): Result {
        var download: DownloadRecord? = null
        try {
            download = getDbPlayableDownload()
            processPlayableDownload(download)

            return Result.success()
        } catch (exception: Exception) {
            // A restart is requested only when the record was resolved and has a path; a lookup
            // failure in getDbPlayableDownload leaves download null and skips it.
            download?.path?.let { invalidFile ->
                DownloadService.getInstance()?.restartDownloadByPath(invalidFile)
            }
            // The dialog and logging run on the main looper, so the error is shown on the UI
            // thread while the worker returns failure at once.
            Handler(Looper.getMainLooper()).post {
                val reason = exception.message ?: "Download Completed Job Error"
                val genericError = applicationContext.getString(R.string.download_error)
                ErrorDialog().show(applicationContext, genericError)
                Log.e("DownloadCompletedJob", reason, exception)
                AnalyticsTracker.trackError(applicationContext, reason, null)
                ScreenLogger.logException(exception)
            }
            return Result.failure()
        }
    }

    /**
     * Requests cover, logo and highlight images for the artist, each into its own category keyed
     * by artist id. Every success stores the local URI and size on artistDetails and sets
     * shouldSaveArtist.
     */
    suspend fun downloadImages(item: SongPlayable) {
        // Without an artist id no image is requested and nothing is saved.
        val artistId = item.artistDetails.id ?: return
        val ctx = applicationContext
        var shouldSaveArtist = false

        GlideImageDownloader().download(
            ctx,
            GlideImageDownloader.GlideImageCategory.PALCO_ARTIST_COVERS,
            item.artistDetails.coverUrl,
            artistId,
            object : GlideImageDownloader.GlideDownloadListener {
                override fun onSuccess(fileUri: String, fileSize: Long) {
                    shouldSaveArtist = true
                    item.artistDetails.coverFileUri = fileUri
                    item.artistDetails.coverFileSize = fileSize
                }

                override fun onFailure() {
                    // Ignore we still have URL to fetch
                }
            }
        )

        GlideImageDownloader().download(
            ctx,
            GlideImageDownloader.GlideImageCategory.PALCO_ARTIST_LOGOS,
            item.artistDetails.logoUrl,
            artistId,
            object : GlideImageDownloader.GlideDownloadListener {
                override fun onSuccess(fileUri: String, fileSize: Long) {
                    shouldSaveArtist = true
                    item.artistDetails.logoFileUri = fileUri
                    item.artistDetails.logoFileSize = fileSize
                }

                override fun onFailure() {
                    // Ignore we still have URL to fetch
                }
            }
        )

        GlideImageDownloader().download(
            ctx,
            GlideImageDownloader.GlideImageCategory.PALCO_ARTIST_LARGE_HIGHLIGHTS,
            item.artistDetails.highlightUrl,
            artistId,
            object : GlideImageDownloader.GlideDownloadListener {
                override fun onSuccess(fileUri: String, fileSize: Long) {
                    shouldSaveArtist = true
                    item.artistDetails.highlightFileUri = fileUri
                    item.artistDetails.highlightFileSize = fileSize
                }

                override fun onFailure() {
                    // Ignore we still have URL to fetch
                }
            }
        )

        // The flag is read right after the three download calls, so the artist is saved once, and
        // only if a success callback has already run by this point.
        if (shouldSaveArtist) {
            withContext(dispatcher) {
                repository.saveArtistDetails(item.artistDetails)
            }
        }
    }

    /**
     * Requests the podcast cover; on success it stores the local URI and size on the podcast
     * details and saves the podcast from a coroutine on the IO dispatcher, so the save is not
     * awaited here.
     */
    fun downloadPodcastImage(item: PodcastPlayable) {
        val podcast = item.podcastDetails ?: return
        GlideImageDownloader()
            .download(
                applicationContext,
                GlideImageDownloader.GlideImageCategory.PALCO_PODCAST_COVERS,
                podcast.coverUrl,
                podcast.id ?: 0L,
                object : GlideImageDownloader.GlideDownloadListener, CoroutineScope {
                    override fun onSuccess(fileUri: String, fileSize: Long) {
                        podcast.fileUri = fileUri
                        podcast.fileSize = fileSize
                        this.launch { repository.savePodcast(item) }
                    }

                    override val coroutineContext: CoroutineContext
                        get() = SupervisorJob() + Dispatchers.IO

                    override fun onFailure() {
                        // Ignore we still have URL to fetch
                    }
                })
    }

    /**
     * Lookup order is download_id first, then palco_playable_id with palco_playable_type. For
     * example, download_id=5 reads record 5, and download_id=0 with playable id 9 and type 0
     * searches by playable. A missing key reads as 0, or as -1 for the type.
     */
    private suspend fun getDbPlayableDownload(): DownloadRecord {
        val data = inputData
        val downloadId = data.getLong("download_id", 0)
        val playableId = data.getLong("palco_playable_id", 0)
        val playableType = data.getInt("palco_playable_type", -1)

        // Rejects input only when both ids are exactly zero; a negative id gets past this check
        // and ends at the final throw.
        if (downloadId == 0L && playableId == 0L) {
            throw Exception("At least extra 'download_id' or 'palco_playable_id' is required")
        }

        if (downloadId > 0) {
            return repository.getDownloadById(downloadId) ?: throw Exception("Couldn't find completed download at database for downloadId = $downloadId")
        }
        // A playable id with no type key (default -1) skips this branch and reaches the final
        // throw.
        if (playableId > 0 && playableType >= 0) {
            val type = PlayableType.fromInt(playableType)
            val dbRecord = repository.getSongDownloadByPlayableId(playableId, type)
            return dbRecord ?: throw Exception("Couldn't find completed song download at database for palcoPlayableId = $playableId")
        }
        throw Exception("Couldn't link completed download at database for palcoPlayableId = $playableId")
    }

    /**
     * Runs in a fixed order: tags and rename come before the saves so the stored path is the
     * renamed one, and the media scan waits for that final path. Exceptions from the lookups,
     * rename, saves, entry sync or scan reach doWork and fail the job.
     */
    private suspend fun processPlayableDownload(download: DownloadRecord?) {
        val path = download?.path
        val playableId = download?.palcoId
        if (download == null || path == null || playableId == null) {
            throw IllegalStateException("Download is missing fields")
        }
        // Either lookup returning null ends the job with an exception.
        val playable: SortableItem = when (PlayableType.fromInt(download.playableType)) {
            PlayableType.SONG -> repository.getSongPlayable(playableId)
            PlayableType.PODCAST -> repository.getPodcastPlayable(playableId)
        } ?: throw IllegalStateException("Couldn't find playable related to completed download")

        try {
            // Write the playable's tags into the downloaded file
            TagWriter().write(playable, path)
        } catch (e: Exception) {
            // We don't want the download to fail only because we could not change the tag
        }

        // Rename the downloaded file and change the status of the download to successful
        val updatedPath = FileNameGenerator().rename(applicationContext, download, playable)
        // The new path is set on the record and the playable before saving, so the database and
        // the in-memory entry agree.
        download.path = updatedPath
        download.state = DownloadItem.State.SUCCESSFUL
        playable.path = updatedPath
        repository.saveDownload(download)

        when (playable.type) {
            PlayableType.SONG -> repository.saveSong(playable as SongPlayable)
            PlayableType.PODCAST -> repository.savePodcast(playable as PodcastPlayable)
        }

        // Artwork failures are swallowed, and so is the exception for a playable that is neither
        // song nor podcast.
        try {
            when (playable) {
                is SongPlayable -> downloadImages(playable)
                is PodcastPlayable -> downloadPodcastImage(playable)
                else -> throw InvalidPlayableTypeException()
            }
        } catch (e: Exception) {
            // We don't want the download to fail only because we could not get the thumbnail
        }

        // Model might have changed, so update the reference of download's data
        DownloadService.getInstance()
            ?.getDownloadByItem(DownloadKey.fromItem(playable))
            ?.apply {
                // Override current path
                record.path = updatedPath

                // Update object reference to the updated reference at DownloadController
                val oldPlayable = item
                // Copies the refreshed details into the object held by the in-memory download
                // entry. A song/podcast mismatch throws outside any local try, so doWork fails the
                // job and restarts the download.
                if (oldPlayable is SongPlayable && playable is SongPlayable) {
                    oldPlayable.artistDetails.copyFrom(playable.artistDetails)
                } else if (oldPlayable is PodcastPlayable && playable is PodcastPlayable) {
                    playable.podcastDetails?.let {
                        oldPlayable.podcastDetails?.copyFrom(it)
                    }
                } else {
                    throw InvalidPlayableTypeException()
                }
            }
        // Wait until the media scanner has processed the file
        val mutex = Mutex(true)
        // The mutex starts locked; the scan callback unlocks it, so the lock below suspends until
        // the scanner reports the file done.
        MediaScannerConnection.scanFile(
            applicationContext,
            arrayOf(updatedPath),
            arrayOf("audio/mpeg3")
        ) { _, _ -> mutex.unlock() }
        // Acquiring the lock means scanning finished before the UI broadcast is sent.
        mutex.lock()
        // Send a broadcast so the data of the song is updated in the UI
        LocalBroadcastManager
            .getInstance(applicationContext)
            .sendBroadcast(Intent("com.fennenex.palcomp3.ACTION_DOWNLOAD_SUCCESSFUL"))
        // Counts the completion only after the scan and broadcast have both happened.
        AnalyticsTracker.trackEvent("DownloadCompletedJob", "Completed")

        // Hands the playable to FileStorageHelper when the record's state is paused or error, or
        // when DownloadController reports a legacy device.
        if (download.state == DownloadItem.State.PENDING_OR_PAUSED || download.state == DownloadItem.State.ERROR || DownloadController.isLegacyDevice()) {
            FileStorageHelper().store(applicationContext, playable)
        }
    }

    companion object {

        /**
         * Enqueues the download job giving the download id and entry as parameters
         */
        fun enqueue(context: Context, downloadId: Long?, entry: DownloadItem?) {
            // Keys must match those read in getDbPlayableDownload. With a null id and no entry the
            // data is empty, and the worker then fails on the missing-id check.
            val dataBuilder = Data.Builder()
            if (downloadId != null) {
                dataBuilder.putLong("download_id", downloadId)
            }
            val item = entry?.item
            val download = entry?.record
            // The playable id and type are added only when the entry has both its item and its
            // record, so the worker never receives one without the other.
            if (item != null && download != null) {
                dataBuilder.putLong("palco_playable_id", download.palcoId)
                dataBuilder.putInt("palco_playable_type", item.type.toInt())
            }
            // Each call enqueues a new one-time request tagged "DownloadCompletedJob"; repeated
            // calls are not merged.
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(DownloadCompletedJob::class.java)
                    .setInputData(dataBuilder.build())
                    .addTag("DownloadCompletedJob")
                    .build()
            )
        }
    }
}
