package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The storage permission downloads need: none from Android 10 (Q), which writes to the app's own folders. */
class StoragePermissionHelper {
    fun isGranted(activity: Activity): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || StorageChecks.canWriteStorage(activity)

    fun requestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 4321
    }
}

object StorageChecks {
    @JvmStatic
    fun canWriteStorage(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
