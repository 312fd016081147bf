package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugUtils {
    /** Extra logging is on in debuggable builds. */
    @JvmStatic
    fun isLoggingEnabled(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
