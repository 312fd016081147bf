package unnamed

import android.os.Build

object SdkVersion {
    @JvmStatic
    fun isAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version
}
