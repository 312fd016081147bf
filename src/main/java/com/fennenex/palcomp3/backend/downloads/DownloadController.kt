/*
 * Keeps an in-memory store of download items, mirrors their states to the database through
 * PlaylistApi, and passes changes on to listeners and callbacks. Items enter the store in three
 * ways: loadAllDownloads at start-up, addPendingDownload for new downloads, and queryPlayable as
 * QUERYING placeholders. processRunningItems then copies each running item's status into its
 * stored entity and reacts to errors, removals and successes. Item updates and listener
 * notifications are posted to the main looper. A local broadcast receiver, attached by
 * registerReceiver, runs the added, removed and success callbacks.
 */
package com.fennenex.palcomp3.backend.downloads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.fennenex.palcomp3.services.DownloadService
import com.fennenex.palcomp3.services.job.DownloadCompletedJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CollectionHelper
import com.fennenex.palcomp3.database.tables.Download as DownloadEntity
import unnamed.DownloadFiles
import unnamed.DownloadItem
import unnamed.DownloadItemListener
import unnamed.DownloadItemStore
import unnamed.DownloadKey
import unnamed.DownloadNotifier
import unnamed.DownloadQueue
import unnamed.DownloadsListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.PlayerServiceConnection
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.ScreenLogger
import unnamed.SortableItem
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.hasLocalFile
import unnamed.isAutoDownload
import unnamed.isResumable
import unnamed.isUserRequested
import unnamed.isVisible
import unnamed.state

class DownloadController constructor(
  val downloadService: DownloadService,
  private val databaseDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  val downloadNotifier = DownloadNotifier().apply {
    // The lambda reads downloadQueue only when it runs, and that field is initialized after this
    // one, so the notifier must not fire during construction.
    setOnChangeListener { downloadQueue.update(downloadService) }
  }

  private val downloadStore = DownloadItemStore()
  private val downloadQueue = DownloadQueue()

  /**
   * Lets processRunningItems, which may run off the main thread, deliver item and listener
   * notifications on the main thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  private val listeners = ArrayList<DownloadsListener>()
  /**
   * Callback lists are run on the main thread by the receiver below, one list per broadcast
   * action.
   */
  private val addedCallbacks = ArrayList<() -> Unit>()
  private val removedCallbacks = ArrayList<() -> Unit>()
  private val successCallbacks = ArrayList<() -> Unit>()

  val allItems: Collection<DownloadItem>
    get() = downloadStore.getAll()

  /**
   * Registers the same receiver instance that unregisterReceiver removes, so the two calls must
   * use the same context's LocalBroadcastManager.
   */
  fun registerReceiver(context: Context) {
    val filter = IntentFilter()
    filter.addAction("com.fennenex.palcomp3.ACTION_DOWNLOAD_ADDED")
    filter.addAction("com.fennenex.palcomp3.ACTION_DOWNLOAD_REMOVED")
    filter.addAction("com.fennenex.palcomp3.ACTION_DOWNLOAD_SUCCESSFUL")

    LocalBroadcastManager.getInstance(context).registerReceiver(downloadBroadcaster, filter)
  }

  fun addAddedCallback(cb: (() -> Unit)?) {
    cb?.let { CollectionHelper.addElement(addedCallbacks, it) }
  }

  fun addSuccessCallback(cb: (() -> Unit)?) {
    cb?.let { CollectionHelper.addElement(successCallbacks, it) }
  }

  fun removeAddedCallback(cb: (() -> Unit)?) {
    cb?.let { addedCallbacks.remove(it) }
  }

  fun removeSuccessCallback(cb: (() -> Unit)?) {
    cb?.let { successCallbacks.remove(it) }
  }

  fun unregisterReceiver(context: Context) {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadBroadcaster)
  }

  fun addListener(listener: DownloadsListener?) {
    listener?.let { CollectionHelper.addElement(listeners, it) }
  }

  fun removeListener(listener: DownloadsListener?) {
    listener?.let { listeners.remove(it) }
  }

  /**
   * Returns true only when an item for this key already exists and is still QUERYING. For example,
   * the first call for a new song adds a QUERYING placeholder and returns false, and a second call
   * before the status changes returns true. An existing item in any other state gives false
   * without changes.
   */
  fun queryPlayable(playable: SortableItem): Boolean {
    val downloadKey = DownloadKey.from(playable)
    val oldItem = downloadStore.findByKey(downloadKey)
    return if (oldItem != null) {
      oldItem.status == DownloadItem.State.QUERYING
    } else {
      val newDownload = DownloadEntity(
        playable.id ?: 0L, playable.type.toInt(), status = DownloadItem.State.QUERYING.ordinal
      )
      val item = DownloadItem(newDownload, playable, 0, DownloadItem.State.QUERYING)
      downloadStore.add(item)
      false
    }
  }

  fun addItemListener(downloadKey: DownloadKey, listener: DownloadItemListener) {
    downloadStore.addListener(downloadKey, listener)
  }

  fun removeItemListener(downloadKey: DownloadKey, listener: DownloadItemListener) {
    downloadStore.removeListener(downloadKey, listener)
  }

  fun findItemByKey(downloadKey: DownloadKey): DownloadItem? = downloadStore.findByKey(downloadKey)

  /**
   * Same lookup as findItemByKey.
   */
  fun findItem(item: DownloadKey): DownloadItem? {
    return downloadStore.findByKey(item)
  }

  fun getItemByPath(filePath: String): DownloadItem? = downloadStore.findByPath(filePath)

  /**
   * Does nothing.
   */
  fun prepare(context: Context?) {}

  /**
   * An item counts only if both its source and its in-progress checks pass.
   */
  fun getDownloadManagerRunningItems(): List<DownloadItem> = allItems.filter { it.isDownloadManagerSource() && it.isInProgress() }

  fun getSongDownloaderRunningItems(): List<DownloadItem> = allItems.filter { it.isSongDownloaderSource() && it.isInProgress() }

  suspend fun addPendingDownload(
    context: Context,
    playable: SortableItem,
    downloadId: Long?,
    targetName: String,
    source: DownloadItem.Source
  ): DownloadItem {
    // Fails before any database work when the playable has no id.
    val songId = playable.id ?: throw IllegalStateException("Unexpected empty song id")
    val playlistApi = PlaylistApi(context)
    // Reuses the stored row for this id and type if there is one, so a repeated download
    // overwrites its fields instead of adding a second row.
    val downloadDao = playlistApi.findDownload(songId, playable.type.toInt())
    val download = downloadDao ?: DownloadEntity(
      playableType = playable.type.toInt()
    )
    download.palcoId = songId
    download.state = DownloadItem.State.PENDING_OR_PAUSED
    download.androidDownloadId = downloadId
    download.path = targetName
    download.isClearedFromHistory = false
    // Stores the Source ordinal, so reordering that enum changes how existing rows are read.
    download.entryType = source.ordinal
    // The row is saved before the item reaches the store and the notifier, so observers only see
    // items that are already persisted.
    withContext(databaseDispatcher) {
      playlistApi.saveDownload(download)
    }

    val item = DownloadItem(
      download,
      playable,
      0,
      DownloadItem.State.PENDING_OR_PAUSED
    )
    downloadStore.add(item)
    downloadNotifier.onItemAdded(item)
    return item
  }

  /**
   * Marks the item as ERROR and runs the usual running-item handling on it. It then removes both
   * its row and its store entry through setDownloadDeleted.
   */
  suspend fun setDownloadError(
    context: Context,
    filePath: String
  ) {
    downloadStore.findByPath(filePath)?.let {
      it.download
        .state = DownloadItem.State.ERROR
      val list = listOf(it)
      processRunningItems(context, list)
    }
    setDownloadDeleted(context, filePath)
  }


  /**
   * Unlike the key-based variant, this deletes on the caller's coroutine context rather than on
   * databaseDispatcher. Nothing happens if no stored item has this path.
   */
  suspend fun setDownloadDeleted(context: Context, filePath: String) {
    downloadStore.findByPath(filePath)?.let {
      val playlistApi = PlaylistApi(context)
      playlistApi.deleteDownload(it.download)
      downloadStore.removeByPath(filePath)
    }
  }

  suspend fun setDownloadDeletedByDownloadKey(context: Context, downloadKey: DownloadKey) {
    // Looks the item up through the service rather than the local store, and returns silently if
    // the service has none.
    val item = downloadService.getDownloadByItem(downloadKey) ?: return
    withContext(databaseDispatcher) {
      val playlistApi = PlaylistApi(context)
      playlistApi.deleteDownload(item.download)
      downloadStore.removeByKey(downloadKey)
    }
  }

  /**
   * Keeps only items that are both visible and resumable.
   */
  fun getResumableItems(): List<DownloadItem> {
      val items = ArrayList<DownloadItem>()
      allItems.forEach { item ->
          if (item.download.isVisible() && item.download.isResumable()) items.add(item)
      }
    return items
  }

    /**
     * Keeps only visible, user-requested items whose stored state is ERROR.
     */
    fun getErrorItems(): List<DownloadItem> {
        val items = ArrayList<DownloadItem>()
        allItems.forEach { item ->
            if (item.download.isVisible() && item.download.isUserRequested() &&
                item.download.state == DownloadItem.State.ERROR
            ) items.add(item)
        }
        return items
    }

    /**
     * Rebuilds the store from the database. Entries whose local file has gone are deleted from the
     * database and skipped instead of being added.
     */
    suspend fun loadAllDownloads(context: Context) {
    val playlistApi = PlaylistApi(context)
    val downloads = playlistApi.getAllDownloadItems()
    downloads.forEach {
      val downloadPath = it.download
        .path
      // A url without an "http" prefix (which also covers "https") is only logged; the item is
      // still loaded.
      if (it.playable
            .url != null && !it.playable
            .url!!
            .startsWith("http")
      ) {
        ScreenLogger.logException(
          IllegalStateException(
            "Url without protocol: mp3Url: ${it.playable
              .url}, filePath: ${it.playable
              .path}, status: ${it.download
              .status}, " +
                "downloadPath: $downloadPath"
          )
        )
      }
      if (it.download
          .hasLocalFile()
      ) {
        // the file is gone, so the stored download is deleted
        if (downloadPath != null && !DownloadFiles.exists(context, downloadPath)) {
          // Skips the add below for this entry only; the loop continues with the next download.
          playlistApi.deleteDownload(it.download)
          return@forEach
        }
      }
      downloadStore.add(it)
    }
  }

  /**
   * Runs each item through three steps: persist a changed status, notify its item listeners, then
   * act on terminal states. After the whole list it sends one notifier change and one listener
   * notification.
   */
  suspend fun processRunningItems(context: Context, runningItems: List<DownloadItem>) {
    val playlistApi = PlaylistApi(context)
    runningItems.forEach { runningItem ->
      if (runningItem.status != runningItem.download
          .state
      ) {
        // The status is written and saved only when it differs from the stored state, which avoids
        // a database write per progress update.
        runningItem.download
          .state = runningItem.status
        playlistApi.saveDownload(runningItem.download)
      }

      mainHandler.post {
        notifyItemUpdated(this, runningItem)
      }
      // remove the file of failed or removed downloads
      when (runningItem.status) {
        // Failed or canceled items leave the notifier and lose their partial file. Cleanup, which
        // broadcasts the removal and reports user-requested errors, is posted to the main thread.
        DownloadItem.State.ERROR, DownloadItem.State.REMOVED_OR_CANCELED -> {
          downloadNotifier.onItemRemoved(runningItem)
          runningItem.download
            .path?.also {
              DownloadFiles.getFile(context, it)?.also {
                if (it.exists())
                  it.delete()
              }
            }

          mainHandler.post {
            cleanUpRemovedDownload(context, runningItem)
          }
        }
        // Successful downloads get a completion job only when user-requested or auto-downloaded.
        DownloadItem.State.SUCCESSFUL -> {
          if (runningItem.download
              .isUserRequested() || runningItem.download
              .isAutoDownload()
          ) {
            DownloadCompletedJob.enqueue(context, null, runningItem)
          }
        }
        else -> {}
      }
    }
    downloadNotifier.notifyChanged()
    mainHandler.post { notifyListenersChanged(this@DownloadController) }
  }

  /**
   * LocalBroadcastManager delivers on the main thread, so the looper-less Handler below posts to
   * the main looper. Added and removed actions also make the player service refresh its downloads.
   * Every action ends with a notifier change.
   */
  private val downloadBroadcaster = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      Log.d("Download", "Received action -> " + intent?.action)
      val mainHandler = Handler()

      when (intent?.action) {
        "com.fennenex.palcomp3.ACTION_DOWNLOAD_ADDED" ->
        {
          PlayerServiceConnection.getInstance().withService { it.refreshDownloads() }
          mainHandler.post { addedCallbacks.forEach { it() } }
        }
        "com.fennenex.palcomp3.ACTION_DOWNLOAD_REMOVED" -> {
          PlayerServiceConnection.getInstance().withService { it.refreshDownloads() }
          mainHandler.post { removedCallbacks.forEach { it() } }
        }
        "com.fennenex.palcomp3.ACTION_DOWNLOAD_SUCCESSFUL" -> mainHandler.post { successCallbacks.forEach { it() } }
      }

      downloadNotifier.notifyChanged()
    }
  }

  companion object {
    /**
     * True for API 23 through 28 inclusive, and evaluated once when the class loads.
     */
    private val LEGACY_STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P


    fun isLegacyDevice() = LEGACY_STORAGE

    private fun cleanUpRemovedDownload(context: Context, item: DownloadItem) {
      LocalBroadcastManager.getInstance(context)
        .sendBroadcast(Intent("com.fennenex.palcomp3.ACTION_DOWNLOAD_REMOVED"))
      if (item.status == DownloadItem.State.ERROR && item.download
          .isUserRequested()
      ) {
        // Uses a fresh DownloadQueue instance, because this companion function cannot reach the
        // controller's own queue.
        DownloadQueue()
          .notifyError(context, item.playable)
      }
    }

    /**
     * Companion helpers take the controller explicitly to reach its private listener lists and
     * store.
     */
    private fun notifyListenersChanged(controller: DownloadController) {
      for (listener in controller.listeners) {
        listener.onStatusChanged()
      }
    }

    private fun notifyItemUpdated(controller: DownloadController, item: DownloadItem) {
      // If the store returns null for this item, no listener is called.
      controller.downloadStore.getListeners(item)?.forEach {
        it.onItemUpdated(item)
      }
    }
  }

}
