package unnamed

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

/** Where the app was installed from, read from the package manager. */
object InstallInfo {
    private var application: Application? = null
    private var installerName: String? = null

    fun init(application: Application) {
        this.application = application
        update()
    }

    /** Reads the installer again, e.g. after the app was updated from another store. */
    fun update() {
        val app = application ?: return
        installerName = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                app.packageManager.getInstallSourceInfo(app.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                app.packageManager.getInstallerPackageName(app.packageName)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // No install record for the package (e.g. a test host): no known installer.
            null
        }
    }

    /** The installing package (e.g. com.android.vending), or null when installed by other means. */
    fun getInstallerName(): String? = installerName
}
