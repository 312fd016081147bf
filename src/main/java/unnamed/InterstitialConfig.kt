package unnamed

import com.fennenex.palcomp3.backend.ads.InterstitialAtLaunchArgs
import com.google.gson.Gson

/** The launch-interstitial settings as JSON ({"enabled": .., "timeout": ..}). */
class InterstitialConfig(private val json: String) {
    fun getArgs(): InterstitialAtLaunchArgs? = Gson().fromJson(json, InterstitialAtLaunchArgs::class.java)
}
