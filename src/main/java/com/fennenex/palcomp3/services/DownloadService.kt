/*
 * Keeps a sticky, bound Android service that starts, tracks and cancels media downloads, with
 * DownloadController holding every item, listener and the DownloadNotifier queue. onCreate starts
 * a HandlerThread that drives two pollers, one for system DownloadManager jobs and one for
 * SongDownloadTask jobs, and the controller processes each poll result in a coroutine on
 * Dispatchers.IO. A request first passes the permission and free-space checks in
 * downloadPlayables. internalDownload then tries, in turn, copying a cached song, enqueuing with
 * DownloadManager, running a SongDownloadTask and finally opening the URL in another app. The
 * companion exposes the running instance between onCreate and onDestroy.
 */
package com.fennenex.palcomp3.services

import android.app.DownloadManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.StatFs
import android.util.Log
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.downloads.DownloadController
import com.fennenex.palcomp3.backend.downloads.SongDownloadTask
import unnamed.ErrorDialog
import com.fennenex.palcomp3.models.playable.PlayableType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import kotlin.coroutines.CoroutineContext
import com.fennenex.palcomp3.database.tables.CachedSong
import unnamed.DownloadItem
import unnamed.DownloadKey
import unnamed.DownloadNotifier
import unnamed.DownloadPathResolver
import unnamed.DownloadManagerQuerier
import unnamed.FileNameGenerator
import unnamed.DownloadItemListener
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.PodcastPlayable
import com.fennenex.palcomp3.models.SavablePlaylistItem
import unnamed.ScreenLogger
import unnamed.SongDownloaderQuerier
import unnamed.SortableItem
import unnamed.DownloadsListener
import unnamed.StorageChecks
import unnamed.StoragePermissionHelper
import unnamed.DownloadLogger

/**
 * [Service] that handles the enqueuing of playable downloads and syncs the download status.
 *
 * There are 3 ways to download a media:
 *  - Download cached file
 *  - Download using [DownloadManager]
 *  - Download using [SongDownloadTask]
 */
class DownloadService : Service(), CoroutineScope {
    /**
     * Every launch in this class runs on Dispatchers.IO under this one Job, so cancelling the
     * context in onDestroy cancels all coroutines still running or pending.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO
    private val binder = DownloadBinder()
    /**
     * It is built with this service at construction; onCreate then registers its receiver and
     * calls prepare(this), and onDestroy undoes both.
     */
    private val downloadController = DownloadController(this)

    /**
     * Set from the system DOWNLOAD_SERVICE in onCreate; cancel and cancelAllRunningDownloads
     * return early while it is null.
     */
    private var downloadManager: DownloadManager? = null
    /**
     * Both pollers are created in onCreate and torn down in onDestroy, so onDestroy depends on
     * onCreate having run first.
     */
    private lateinit var downloadManagerQuerier: DownloadManagerQuerier
    private lateinit var songDownloaderQuerier: SongDownloaderQuerier

    private val downloadPathResolver = DownloadPathResolver()
    private val fileNameGenerator = FileNameGenerator()

    /**
     * Thread and handler are shared by both pollers and by the stopWhenIdle timer;
     * resetServiceTimer must not be called before onCreate has set backgroundHandler.
     */
    private var backgroundThread: HandlerThread? = null
    private lateinit var backgroundHandler: Handler

    /**
     * Told of each cancel request before the download is removed; cancel calls it from an IO
     * coroutine, not from the main thread.
     */
    private var listener: DownloadCancelListener? = null

    /**
     * Tears down in a fixed order. Coroutines are cancelled first, so no poll result starts new
     * processing, and the static instance is cleared. Each poller then loses its references and is
     * killed, the controller lets go of the context, and the thread is stopped last.
     */
    override fun onDestroy() {
        coroutineContext.cancel()
        instance = null

        downloadManagerQuerier.setDownloadManager(null)
        downloadManagerQuerier.setQuerier(null)
        downloadManagerQuerier.setEventCallback(null)
        downloadManagerQuerier.kill()
        songDownloaderQuerier.setQuerier(null)
        songDownloaderQuerier.setEventCallback(null)
        songDownloaderQuerier.kill()

        downloadController.unregisterReceiver(this)
        downloadController.prepare(null)

        try {
            // quitSafely (API 18 and up) still runs messages that are already due and drops later
            // delayed ones, such as a pending stopWhenIdle; quit on older versions drops all
            // pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundThread?.quitSafely()
            } else {
                backgroundThread?.quit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        // Published before anything else, so getInstance returns this service during the rest of
        // startup.
        instance = this

        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // The thread has to be started before its looper is read, since a HandlerThread has no
        // looper until it runs.
        val thread = HandlerThread("DownloadUpdaterThread")
        thread.start()

        backgroundHandler = Handler(thread.looper)
        backgroundThread = thread

        // Each poller uses the shared background handler with the argument 150. setQuerier
        // supplies the items still running for that source. The event callback passes each result
        // back to the controller in a new IO coroutine, which keeps the processing off the handler
        // thread.
        downloadManagerQuerier = DownloadManagerQuerier(backgroundHandler, 150)
        downloadManagerQuerier.setDownloadManager(downloadManager)
        downloadManagerQuerier.setQuerier { downloadController.getDownloadManagerRunningItems() }
        downloadManagerQuerier.setEventCallback { queryItems -> launch { downloadController.processRunningItems(this@DownloadService, queryItems) } }

        songDownloaderQuerier = SongDownloaderQuerier(backgroundHandler, 150)
        songDownloaderQuerier.setQuerier { downloadController.getSongDownloaderRunningItems() }
        songDownloaderQuerier.setEventCallback { queryItems -> launch { downloadController.processRunningItems(this@DownloadService, queryItems) } }

        // Loads the stored downloads off the main thread. It then puts every item still marked in
        // progress back into the queue and starts one poll of each source, so downloads that were
        // running before the service was recreated keep being tracked. With none in progress, no
        // poll is started.
        launch {
            downloadController.loadAllDownloads(this@DownloadService)

            val queue = getDownloadQueue()
            getDownloads().filter { it.getDownloadItem().isInProgress() }.let {
                if (it.isNotEmpty()) {
                    for (item in it) {
                        queue.add(item)
                    }

                    downloadManagerQuerier.querySafelyAsync()
                    songDownloaderQuerier.querySafelyAsync()
                }
            }
        }

        // These run straight away and may finish before the loading coroutine above has loaded
        // anything.
        downloadController.registerReceiver(this)
        downloadController.prepare(this)
    }

    override fun onBind(intent: Intent?): DownloadBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is not read.
        return START_STICKY
    }

    /**
     * Binder that gives local clients access to this service.
     */
    inner class DownloadBinder : Binder() {
        fun getService(): DownloadService = this@DownloadService
    }

    /**
     * Cancels all running downloads.
     */
    fun cancelAllRunningDownloads() {
        // Runs on IO and does nothing when no DownloadManager was obtained. Only in-progress items
        // are touched: DownloadManager items are removed by id, SongDownloadTask items are
        // cancelled through their task, and cached copies are skipped.
        launch {
            downloadManager ?: return@launch

            val queue = getDownloadQueue()
            val items = queue.getItems()

            val nativeDownloadsToCancel = mutableListOf<DownloadItem>()
            val compatDownloadsToCancel = mutableListOf<DownloadItem>()
            // Holds the item list's lock only while copying matches into the two local lists, so
            // the removal and cancel calls below run without it.
            synchronized(items) {
                items.forEach {
                    if (it.getDownloadItem().isDownloadManagerSource() && it.getDownloadItem().isInProgress()) {
                        nativeDownloadsToCancel.add(it)
                    }
                }
                items.forEach {
                    if (it.getDownloadItem().isSongDownloaderSource() && it.getDownloadItem().isInProgress()) {
                        compatDownloadsToCancel.add(it)
                    }
                }
            }

            // Removes the download from the download manager
            if (nativeDownloadsToCancel.isNotEmpty()) {
                // Items without an id are dropped by filterNotNull; all remaining ids go to
                // DownloadManager.remove in one call.
                downloadManager!!.remove(*nativeDownloadsToCancel
                        .map { it.getDownloadItem().getDownloadId() }
                        .filterNotNull()
                        .toLongArray())
            }

            // Stops the compat download
            val songDownloaders = songDownloaderQuerier.getTasks()
            // Tasks are looked up by the same DownloadKey they were stored under in
            // performNetworkDownloadWithSongDownloader; a key with no task is skipped.
            for (item in compatDownloadsToCancel) {
                val key = DownloadKey.fromEntry(item)
                val task = songDownloaders[key]
                task?.cancel()
            }

            // Queue observers are told once, after all cancellations have been issued.
            queue.notifyChanged()
        }
    }

    /**
     * Cancels one download by the playable's key. Nothing happens when the service has no
     * DownloadManager, the playable has no id or no item matches. Otherwise the listener is told
     * first, then the DownloadManager job is removed or the SongDownloadTask is cancelled,
     * depending on the item's source; a cached copy gets no removal.
     */
    fun cancel(playable: SortableItem) {
        launch {
            downloadManager ?: return@launch
            if (playable.id != null) {
                val item = downloadController.findItem(DownloadKey.from(playable))
                item ?: return@launch

                val downloadItem = item.getDownloadItem()
                listener?.onCancelRequested()

                if (downloadItem.isDownloadManagerSource()) {
                    val downloadId = downloadItem.getDownloadId()
                    if (downloadId != null) {
                        downloadManager!!.remove(downloadId.toLong())
                    }
                } else if (downloadItem.isSongDownloaderSource()) {
                    val downloaders = songDownloaderQuerier.getTasks()
                    val downloadKey = DownloadKey.fromEntry(item)
                    val task = downloaders[downloadKey]
                    task?.cancel()
                }
            }
        }
    }

    fun setListener(listener: DownloadCancelListener?) {
        this.listener = listener
    }

    /**
     * The queue, the item list and the lookups all belong to downloadController; these methods
     * only delegate to it.
     */
    fun getDownloadQueue(): DownloadNotifier = downloadController.downloadNotifier

    fun getDownloads(): Collection<DownloadItem> = downloadController.allItems

    fun getDownloadByPath(path: String): DownloadItem? = downloadController.getItemByPath(path)

    fun getDownloadByItem(item: DownloadKey): DownloadItem? = downloadController.findItem(item)

    fun getDownload(key: DownloadKey): DownloadItem? = downloadController.findItemByKey(key)

    /**
     * Only SongPlayable items can match, so podcasts and other types are always left out; the
     * match on artistDns is exact.
     */
    fun getDownloadsByArtist(artistDns: String): List<DownloadItem> {
        return getDownloads().filter {
            val item = it.playable
            if (item is SongPlayable) {
                item.artistDns == artistDns
            } else {
                false
            }
        }
    }

    /**
     * With sort set, completed items come newest first by date through DateComparator; without it,
     * they keep the order of the controller's collection.
     */
    fun getCompletedDownloads(sort: Boolean): List<DownloadItem> {
        val list = getDownloads().filter { it.getDownloadItem().isCompleted() }
        return if (sort) {
            val dateComparator = DateComparator()
            list.sortedWith(dateComparator)
        } else {
            list
        }
    }

    /**
     * Does not enqueue a download itself; it hands the key to the controller's
     * setDownloadDeletedByDownloadKey.
     */
    suspend fun restartDownload(playableKey: DownloadKey) {
        downloadController.setDownloadDeletedByDownloadKey(this, playableKey)
    }

    /**
     * Likewise, only hands the path to the controller's setDownloadError.
     */
    suspend fun restartDownloadByPath(path: String) {
        downloadController.setDownloadError(this, path)
    }

    /**
     * The controller keeps listeners per DownloadKey; unregistering needs the same key and the
     * same listener instance.
     */
    fun registerItemListener(item: DownloadKey, itemListener: DownloadItemListener) {
        downloadController.addItemListener(item, itemListener)
    }

    fun unregisterItemListener(item: DownloadKey, itemListener: DownloadItemListener) {
        downloadController.removeItemListener(item, itemListener)
    }

    /**
     * Maps to the controller's added callbacks, while the SongDownloader pair below maps to its
     * success callbacks.
     */
    fun registerDownloadManagerListener(callback: () -> Unit) {
        downloadController.addAddedCallback(callback)
    }

    fun unregisterDownloadManagerListener(callback: () -> Unit) {
        downloadController.removeAddedCallback(callback)
    }

    fun registerSongDownloaderListener(callback: () -> Unit) {
        downloadController.addSuccessCallback(callback)
    }

    fun unregisterSongDownloaderListener(callback: () -> Unit) {
        downloadController.removeSuccessCallback(callback)
    }

    fun registerStatusListener(statusListener: DownloadsListener) {
        downloadController.addListener(statusListener)
    }

    fun unregisterStatusListener(statusListener: DownloadsListener) {
        downloadController.removeListener(statusListener)
    }

    /**
     * Adds every item's fileSize; for three items of 4_000_000 bytes it returns 12_000_000, which
     * downloadPlayables compares with free space.
     */
    private fun getTotalSize(list: List<SortableItem>): Long {
        var size = 0L
        for (item in list) {
            size += item.fileSize
        }
        return size
    }

    /**
     * Tries to start one download and returns whether some route took it. It returns false without
     * starting anything when the playable has no id, when its item is already in progress or
     * completed, or when no download path can be resolved.
     */
    private suspend fun internalDownload(playable: SortableItem): Boolean {
        val palcoId = playable.id
        if (palcoId == null) {
            ScreenLogger.logException(DownloadWithoutPalcoId())

            // This function runs in an IO coroutine, so the toast has to be shown on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, getString(R.string.download_error_summary), Toast.LENGTH_SHORT).show()
            }
            return false
        }

        // Only in-progress and completed items block a new download; an item in any other state
        // lets it go ahead.
        val item = downloadController.findItem(DownloadKey.from(playable))
        if (item != null && (item.getDownloadItem().isInProgress() || item.getDownloadItem().isCompleted())) {
            return false
        }

        // The song or podcast is saved through PlaylistApi before the path is resolved, so the
        // save stands even when this method later returns false.
        val playlistApi = PlaylistApi(this)

        // SONG must be a SavablePlaylistItem and PODCAST a PodcastPlayable; any other class throws
        // ClassCastException.
        when (playable.type) {
            PlayableType.SONG -> playlistApi.saveSong(playable as SavablePlaylistItem)
            PlayableType.PODCAST -> playlistApi.savePodcast(playable as PodcastPlayable)
            else -> { /* Nop */ }
        }

        // The uri feeds both network routes, the display name becomes the DownloadManager title,
        // and the generated file name decides where the file goes.
        val uri = Uri.parse(playable.url)
        val name = getDisplayName(playable)
        val fileName = fileNameGenerator.generate(playable)

        var downloadPath: File
        // A failure here is reported as unmounted storage on the main thread, and the method
        // returns false.
        try {
            downloadPath = downloadPathResolver.getDownloadFile(applicationContext, playable.type, fileName)
        } catch (e: Exception) {
            e.printStackTrace()
            ScreenLogger.logException(e)
            withContext(Dispatchers.Main) {
                showUnmountedStorageToast()
            }
            return false
        }

        var isDownloadEnqueued: Boolean

        // The cache route applies only to a SongPlayable with a cached song row; anything else
        // goes straight to the network routes.
        if (playable is SongPlayable && playable.id != null) {
            val downloadedSong = playlistApi.getCachedSong(playable.id!!)
            if (downloadedSong != null) {
                isDownloadEnqueued = performCacheDownload(downloadedSong, downloadPath, playable)
            } else {
                isDownloadEnqueued = false
            }
        } else {
            isDownloadEnqueued = false
        }

        // Each route runs only if the earlier one returned false: DownloadManager first, then
        // SongDownloadTask.
        if (!isDownloadEnqueued) {
            isDownloadEnqueued = performNetworkDownloadWithDownloadManager(uri, fileName, downloadPath, name, playable)
        }

        if (!isDownloadEnqueued) {
            isDownloadEnqueued = performNetworkDownloadWithSongDownloader(uri, fileName, downloadPath, name, playable)
        }

        // As a last resort, the URL goes to whatever app handles ACTION_VIEW. That needs
        // FLAG_ACTIVITY_NEW_TASK because it is started from a service. The result counts as
        // enqueued even though no item is recorded.
        if (!isDownloadEnqueued) {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            isDownloadEnqueued = true

            AnalyticsTracker.trackDownload(this, AnalyticsTracker.DownloadSource.BROWSER.getDownloadMode())
        }

        // Starts a poll of each source right away, so a newly enqueued download is picked up.
        downloadManagerQuerier.querySafelyAsync()
        songDownloaderQuerier.querySafelyAsync()
        return isDownloadEnqueued
    }

    private fun showUnmountedStorageToast() {
        Toast.makeText(applicationContext, getString(R.string.download_error_unmounted_sdcard), Toast.LENGTH_SHORT).show()
    }

    /**
     * Copies an already cached song into the download file. It returns false, so the caller falls
     * back to the network, when the target cannot be created, the cached file is missing or empty,
     * or the copy fails; a cached file of length 0 takes that path.
     */
    private suspend fun performCacheDownload(cachedFile: CachedSong, file: File, playable: SortableItem): Boolean {
        try {
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
            ScreenLogger.logException(e)
            return false
        }

        val cachedFileCopy = File(cachedFile.getFilePath())
        if (!cachedFileCopy.exists() || cachedFileCopy.length() <= 0L) {
            ScreenLogger.logException(IllegalStateException("Invalid cached file. Exists=[${cachedFileCopy.exists()}]"))

            return false
        }

        val targetName = file.absolutePath
        try {
            // copyTo with overwrite true replaces the empty file that createNewFile may just have
            // made.
            cachedFileCopy.copyTo(file, true)
        } catch (e: Exception) {
            e.printStackTrace()
            ScreenLogger.logException(e)
            return false
        }

        // There is no download id since the file is copied locally
        val item = downloadController.addPendingDownload(this, playable, null, targetName, DownloadItem.Source.CACHED)
        // The copy is already complete, so the item is marked SUCCESSFUL and processed at once
        // instead of waiting for a poll.
        item.setState(DownloadItem.State.SUCCESSFUL)
        downloadController.processRunningItems(this, listOf(item))

        AnalyticsTracker.trackDownload(this, AnalyticsTracker.DownloadSource.SMART_CACHE.getDownloadMode())

        return true
    }

    /**
     * Enqueues the file with the system DownloadManager. It returns false when setDestination
     * throws IllegalStateException or when enqueue throws, so the caller moves on to
     * SongDownloadTask.
     */
    private suspend fun performNetworkDownloadWithDownloadManager(uri: Uri, fileName: String, file: File, name: String, playable: SortableItem): Boolean {
        val downloadRequest = DownloadManager.Request(uri)

        // Devices the controller treats as legacy get a notification only while the download runs;
        // others also keep it after completion.
        val notificationVisibility = when {
            !DownloadController.isLegacyDevice() -> DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            else -> DownloadManager.Request.VISIBILITY_VISIBLE
        }

        downloadRequest.setNotificationVisibility(notificationVisibility)

        try {
            downloadPathResolver.setDestination(downloadRequest, playable.type, fileName, file)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return false
        }

        downloadRequest.setVisibleInDownloadsUi(true)
        downloadRequest.setTitle(name)

        if (DownloadController.isLegacyDevice()) {
            downloadRequest.setMimeType("application/x-palcomp3-song")
        }

        try {
            val downloadId = downloadManager?.enqueue(downloadRequest)
            val targetName = file.absolutePath

            // The DownloadManager id is stored with the item, so cancel can later remove the job
            // by that id.
            downloadController.addPendingDownload(this, playable, downloadId, targetName, DownloadItem.Source.NETWORK_DOWNLOAD_MANAGER)

            AnalyticsTracker.trackDownload(this, AnalyticsTracker.DownloadSource.DOWNLOAD_MANAGER.getDownloadMode())

            return true
        } catch (e: Exception) {
            e.printStackTrace()

            ScreenLogger.log(Log.WARN, "Download", uri.toString())
            ScreenLogger.logException(e)
            return false
        }
    }

    /**
     * Downloads with a SongDownloadTask. The item is recorded before the task starts, and the task
     * is then stored under the same DownloadKey that cancel and cancelAllRunningDownloads look it
     * up by. Only a failure to create the file makes it return false.
     */
    private suspend fun performNetworkDownloadWithSongDownloader(uri: Uri, fileName: String, file: File, name: String, playable: SortableItem): Boolean {
        try {
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
            ScreenLogger.logException(e)
            return false
        }

        val songDownloaderTask = SongDownloadTask(this, URL(uri.toString()), file)
        val targetName = file.absolutePath

        downloadController.addPendingDownload(this, playable, null, targetName, DownloadItem.Source.NETWORK_COMPAT)

        songDownloaderTask.start()

        songDownloaderQuerier.addTask(DownloadKey.from(playable), songDownloaderTask)

        AnalyticsTracker.trackDownload(this, AnalyticsTracker.DownloadSource.SONG_DOWNLOADER.getDownloadMode())
        return true
    }

    /**
     * Looks only at the first item of that type and id; an in-progress download counts as
     * downloaded, and no match gives false.
     */
    fun isPlayableDownloaded(playableId: Long, playableType: PlayableType): Boolean {
        val downloadEntry = getDownloads().firstOrNull {
            it.playable.type == playableType && it.getDownloadItem().getPlayableId() == playableId
        } ?: return false
        return downloadEntry.getDownloadItem().isCompleted() || downloadEntry.getDownloadItem().isInProgress()
    }

    /**
     * Removes zero-width spaces and turns a null title or artist into an empty string, so a title
     * of Song with a null artist yields "Song - ".
     */
    private fun getDisplayName(playable: SortableItem): String {
        val trackName = playable.title?.replace("\u200b", "") ?: ""
        val artistName = playable.artistName?.replace("\u200b", "") ?: ""
        return "$trackName - $artistName"
    }

    /**
     * Measures the internal data partition, not the download destination, and needs strictly more
     * free bytes than asked: 10_000 free for a 10_000-byte request gives false. Before API 18, the
     * block count and block size are widened to Long before multiplying.
     */
    fun hasEnoughSpace(bytes: Long): Boolean {
        val statFs = StatFs(Environment.getDataDirectory().path)
        val freeSpace = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            statFs.availableBytes
        } else {
            statFs.availableBlocks.toLong() * statFs.blockSize.toLong()
        }
        return freeSpace > bytes
    }

    /** Stops this service a minute from now unless a download is running by then. */
    fun resetServiceTimer() {
        // Removing the pending runnable first makes each call restart the one-minute countdown
        // instead of queuing another stop.
        backgroundHandler.removeCallbacks(stopWhenIdle)
        backgroundHandler.postDelayed(stopWhenIdle, 60_000)
    }

    /**
     * Runs on the background thread; with no download items at all, it also stops the service.
     */
    private val stopWhenIdle = Runnable { if (getDownloads().none { it.isInProgress() }) stopSelf() }

    /**
     * Its one method is called from cancel before the download is removed, on an IO thread.
     */
    interface DownloadCancelListener {
        fun onCancelRequested()
    }

    fun downloadPlayable(activity: PalcoBaseActivity, playable: SortableItem, result: (Boolean) -> Unit) {
        downloadPlayables(activity, listOf(playable), result)
    }

    /**
     * Checks run in order: storage permission, then free space for the summed file sizes, then
     * write access, which is skipped on Android Q and up. result only reports whether the
     * downloads were started. It gets false for a missing permission or too little space, and true
     * right after the coroutine is launched. Otherwise the action waits in a
     * PermissionRequestCallback until the activity's permission answer arrives.
     */
    fun downloadPlayables(activity: PalcoBaseActivity, playables: List<SortableItem>, result: (Boolean) -> Unit) {
        val permissionHelper = StoragePermissionHelper()
        if (!permissionHelper.isGranted(activity)) {
            permissionHelper.requestPermission(activity)
            result(false)
            return
        }

        // Main-thread handler for the UI work posted from the IO coroutine below.
        val handler = Handler(Looper.getMainLooper())

        if (!hasEnoughSpace(getTotalSize(playables))) {
            // showNotEnoughSpaceToast shows an ErrorDialog, posted to the main thread.
            handler.post {
                showNotEnoughSpaceToast(this)
            }
            result(false)
            return
        }

        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val notifySuccess = Runnable { sendDownloadAddedBroadcast(localBroadcastManager) }

        // Kept as a lambda returning the launched Job, so it can run now or later from
        // PermissionRequestCallback; each call launches a new coroutine on IO.
        val downloadAction = {
            launch {
                for (playable in playables) {
                    // Playables the controller already reports as downloading are skipped and
                    // logged.
                    val isDownloading = downloadController.queryPlayable(playable)
                    if (isDownloading) {
                        DownloadLogger.log(this, "Duplicated download ignored = ${playable.title}")
                        continue
                    }

                    if (internalDownload(playable)) {
                        // Each playable that started sends one download-added broadcast from the
                        // main thread.
                        handler.post(notifySuccess)
                    }
                }

                // Queue observers are notified once, after the whole batch.
                getDownloadQueue().notifyChanged()
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || StorageChecks.canWriteStorage(activity)) {
            downloadAction()
            result(true)
        } else {
            activity.setPermissionCallback(PermissionRequestCallback(downloadAction, result, activity, this))
            activity.hasWriteStoragePermission()
        }
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy; the companion keeps no other state.
         */
        private var instance: DownloadService? = null

        /** The running service, null when it is not running. */
        @JvmStatic
        fun getInstance(): DownloadService? = instance

        @JvmStatic
        private fun sendDownloadAddedBroadcast(localBroadcastManager: LocalBroadcastManager) {
            // LocalBroadcastManager delivers this action only to receivers registered in this
            // app's process.
            localBroadcastManager.sendBroadcast(Intent("com.fennenex.palcomp3.ACTION_DOWNLOAD_ADDED"))
        }

        @JvmStatic
        private fun showNotEnoughSpaceToast(service: DownloadService) {
            ErrorDialog().show(service, service.getString(R.string.enough_space_download))
        }
    }
}
