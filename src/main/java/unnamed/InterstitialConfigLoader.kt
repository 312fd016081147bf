package unnamed

import android.content.Context
import java.io.File

/**
 * Reads the launch-interstitial settings kept in the app's files (file interstitial_at_launch.json,
 * written when the remote configuration brings them). Runs on the IO dispatcher; null when none
 * were stored.
 */
object InterstitialConfigLoader {
    private const val FILE_NAME = "interstitial_at_launch.json"

    fun loadConfig(context: Context): InterstitialConfig? {
        val file = File(context.filesDir, FILE_NAME)
        if (!file.exists()) return null
        return InterstitialConfig(file.readText())
    }
}
