package unnamed

import android.os.Build

/** The Android version the app runs on. */
object VersionUtils {
    fun isAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version
}
