/*
 * Finishes a download that waited for the storage permission answer. On grant it launches the
 * stored download action and reports true. On denial it reports false and may offer a snackbar
 * that opens this app's settings page.
 */
package com.fennenex.palcomp3.services

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import com.google.android.material.snackbar.Snackbar
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import kotlinx.coroutines.Job

class PermissionRequestCallback(
        private val downloadAction: () -> Job,
        private val result: (Boolean) -> Unit,
        private val activity: PalcoBaseActivity,
        private val service: DownloadService
) : PalcoBaseActivity.PermissionResultCallback {
    override fun onPermissionDenied() {
        // The snackbar appears only when shouldShowRequestPermissionRationale is false. If neither
        // main_content nor player_activity is found, nothing is shown, but result still gets
        // false.
        val shouldShowRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        when {
            !shouldShowRequestPermission -> {
                val view = activity.findViewById<View>(R.id.main_content) ?: activity.findViewById<View>(R.id.player_activity)
                view?.let {
                    Snackbar.make(view, R.string.enable_storage_permission, Snackbar.LENGTH_INDEFINITE).run {
                        // setDuration(4000) replaces LENGTH_INDEFINITE, so the snackbar hides
                        // after four seconds.
                        setDuration(4000)
                        setAction(R.string.enable) { v -> openAppSettings(service, v) }
                        show()
                    }
                }
            }
            else -> {}
        }

        result(false)
    }

    override fun onPermissionGranted() {
        downloadAction()
        result(true)
    }

    private fun openAppSettings(service: DownloadService, v: View) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", service.packageName, null)
        }
        service.startActivity(intent)
    }
}
