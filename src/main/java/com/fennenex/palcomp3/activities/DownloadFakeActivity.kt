/*
 * Downloads the item currently playing, without a visible screen of its own, and closes itself
 * afterwards. onCreate waits for the player service. When it is ready, the queue's current item
 * and origin are stored. A permission callback is then registered, so a grant downloads the stored
 * item and a denial finishes. If write permission is already held, the download starts at once.
 * Otherwise the code waits for that callback.
 */
package com.fennenex.palcomp3.activities

import android.os.Bundle
import android.widget.Toast
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.services.PlayerService
import unnamed.AppEventBus
import unnamed.DownloadHelper
import unnamed.ScreenLogger
import unnamed.SortableItem

class DownloadFakeActivity : PalcoBaseActivity() {

    private var pendingDownload: SortableItem? = null
    private var playlistOrigin: PlaylistOrigin? = null

    /**
     * finish is called straight after the download request is made, without waiting for the grant
     * result. A null item shows the download_error toast instead.
     */
    fun startDownload(item: SortableItem?) {
        if (item != null) {
            // If downloadService() returns null, nothing is requested, yet the activity still
            // finishes.
            AppEventBus.downloadService()?.downloadPlayable(this, item) { granted ->
                if (granted) {
                    DownloadHelper.download(this, playlistOrigin, item)
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.download_error), Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenLogger.logScreen("DownloadFakeActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_fake)

        AppEventBus.instance().whenPlayerServiceReady { playerService -> onPlayerServiceReady(this, playerService) }
    }

    override fun onDestroy() {
        AppEventBus.instance().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        ScreenLogger.logScreen("DownloadFakeActivity")
        super.onResume()
    }

    companion object {

        private fun onPlayerServiceReady(activity: DownloadFakeActivity, playerService: PlayerService) {
            val playerQueue = playerService.playerQueue
            // An empty or missing queue leaves pendingDownload null, which later leads to the
            // error toast in startDownload.
            if (playerQueue != null && !playerQueue.items.isEmpty()) {
                activity.pendingDownload = playerQueue.current
                activity.playlistOrigin = PlaylistOrigin.fromType(playerQueue.origin)
            }

            activity.setPermissionCallback(object : PalcoBaseActivity.PermissionResultCallback {
                override fun onPermissionDenied() {
                    activity.finish()
                }

                override fun onPermissionGranted() {
                    downloadFrom(activity, activity.pendingDownload)
                }
            })

            if (activity.hasWriteStoragePermission()) {
                activity.startDownload(activity.pendingDownload)
            }
        }

        private fun downloadFrom(activity: DownloadFakeActivity, item: SortableItem?) {
            activity.startDownload(item)
        }
    }
}
