package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings

/** Device and app facts the support form sends. */
object CheckUtil {

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context?): String? =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }

    /** versionName of the running app. */
    @JvmStatic
    fun getAppVersion(): String? {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName
    }

    /** Fails (NullPointerException) when [value] is null. */
    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
