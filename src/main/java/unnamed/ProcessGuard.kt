package unnamed

import android.app.Application
import android.os.Build
import java.io.File

/** Tells the app's main process from its secondary ones (named "package:suffix"). */
object ProcessGuard {
    fun isSecondaryProcess(): Boolean {
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            File("/proc/self/cmdline").readText().trim { it <= ' ' }
        }
        return name != null && name.contains(':')
    }
}
