package unnamed

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration

/** Watches the app's health while it runs: memory pressure reported by the system is logged. */
object AppMonitor {
    fun start(application: Application) {
        application.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                    ScreenLogger.log("onTrimMemory $level")
                }
            }

            override fun onConfigurationChanged(newConfig: Configuration) {}

            override fun onLowMemory() {
                ScreenLogger.log("onLowMemory")
            }
        })
    }
}
