package com.mopub.mobileads

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ad host's part: it makes adapters by class name and loads them; on the ad stand-ins they answer "no fill". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdapterNoFillTest {

    private fun loadByClassName(className: String, extras: Map<String, String>): List<MoPubErrorCode> {
        val adapter = Class.forName(className).getDeclaredConstructor().newInstance() as BaseAd
        val failures = mutableListOf<MoPubErrorCode>()
        adapter.internalLoad(RuntimeEnvironment.getApplication(), object : AdLifecycleListener.LoadListener {
            override fun onAdLoaded() = throw AssertionError("$className loaded an ad")
            override fun onAdLoadFailed(errorCode: MoPubErrorCode) {
                failures += errorCode
            }
        }, AdData().apply { setExtras(extras) })
        shadowOf(Looper.getMainLooper()).idle()
        return failures
    }

    @Test
    fun adaptersAnswerNoAdToTheirListener() {
        assertEquals(listOf(MoPubErrorCode.NETWORK_NO_FILL),
            loadByClassName("com.mopub.mobileads.DfpInterstitial", mapOf("ad_unit_id" to "/1234/interstitial")))
        assertEquals(listOf(MoPubErrorCode.NETWORK_NO_FILL),
            loadByClassName("com.fennenex.palcomp3.backend.ads.testutils.adapters.AdColonyBannerTest", emptyMap()))
        assertEquals(listOf(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR),
            loadByClassName("com.mopub.mobileads.DfpInterstitial", emptyMap()))
    }
}
