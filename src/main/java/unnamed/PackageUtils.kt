package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import androidx.core.content.ContextCompat

object PackageUtils {
    /** True when the package is installed on the device. */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
