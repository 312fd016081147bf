package unnamed

import android.os.Build

/** The device's Android version. */
object BuildVersion {
    @JvmStatic
    fun isAtLeast(sdkInt: Int): Boolean = Build.VERSION.SDK_INT >= sdkInt
}
