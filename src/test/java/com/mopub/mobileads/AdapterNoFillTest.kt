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
import tv.teads.sdk.android.InterstitialAd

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
        val noFill = listOf(MoPubErrorCode.NETWORK_NO_FILL)
        assertEquals(noFill, loadByClassName("com.mopub.mobileads.DfpInterstitial", mapOf("ad_unit_id" to "/1234/interstitial")))
        assertEquals(noFill, loadByClassName("com.mopub.mobileads.TeadsInterstitial", mapOf("PID" to "84242")))
        assertEquals(noFill, loadByClassName("com.fennenex.palcomp3.backend.ads.testutils.adapters.AdColonyBannerTest", emptyMap()))
        assertEquals(noFill, loadByClassName("com.fennenex.palcomp3.backend.ads.testutils.adapters.TeadsInReadBannerTest",
            mapOf("PID" to "84242", "ad_max_height" to "250")))
        assertEquals(noFill, loadByClassName("com.fennenex.palcomp3.backend.ads.testutils.adapters.FacebookNativeAdBannerTest",
            mapOf("adUnitID" to "123_456", "nativeAdType" to "RECTANGLE")))
        assertEquals(noFill, loadByClassName("com.fennenex.palcomp3.backend.ads.testutils.adapters.AdMobNativeAdBannerTest",
            mapOf("adUnitID" to "/1234/native", "nativeAdType" to "SQUARE")))
        assertEquals(listOf(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR),
            loadByClassName("com.mopub.mobileads.DfpInterstitial", emptyMap()))
    }

    @Test
    fun teadsInterstitialShowsOnlyWhenTheHostShowsIt() {
        val adapter = TeadsInterstitial()
        var loads = 0
        adapter.internalLoad(RuntimeEnvironment.getApplication(), object : AdLifecycleListener.LoadListener {
            override fun onAdLoaded() {
                loads++
            }
            override fun onAdLoadFailed(errorCode: MoPubErrorCode) = Unit
        }, AdData().apply { setExtras(mapOf("PID" to "84242")) })
        var shows = 0
        adapter.interstitialAd = object : InterstitialAd(RuntimeEnvironment.getApplication(), 84242) {
            override fun a() = true
            override fun d() {
                shows++
            }
        }
        adapter.listener.onAdLoaded()
        assertEquals(listOf(1, 0), listOf(loads, shows))
        adapter.internalShow(null)
        assertEquals(1, shows)
    }

    private fun loadBannerByClassName(className: String, serverExtras: Map<String, String>): List<MoPubErrorCode> {
        val banner = Class.forName(className).getDeclaredConstructor().newInstance() as CustomEventBanner
        val failures = java.util.concurrent.LinkedBlockingQueue<MoPubErrorCode>()
        banner.loadBanner(RuntimeEnvironment.getApplication(), object : CustomEventBanner.CustomEventBannerListener {
            override fun onBannerLoaded(bannerView: android.view.View) = throw AssertionError("$className loaded an ad")
            override fun onBannerFailed(errorCode: MoPubErrorCode) {
                failures += errorCode
            }
            override fun onBannerClicked() = Unit
        }, mutableMapOf(), serverExtras.toMutableMap())
        val deadline = System.currentTimeMillis() + 5_000
        while (failures.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return failures.toList()
    }

    @Test
    fun customEventBannersAnswerNoAd() {
        assertEquals(listOf(MoPubErrorCode.NETWORK_NO_FILL), loadBannerByClassName("com.mopub.mobileads.SmartAdBanner",
            mapOf("ad_site_id" to "1", "ad_page_id" to "2", "ad_format_id" to "3", "ad_width" to "320", "ad_height" to "50")))
        assertEquals(listOf(MoPubErrorCode.NETWORK_NO_FILL),
            loadBannerByClassName("tv.teads.adapter.mopub.TeadsBannerAdapter", mapOf("PID" to "84242")))
    }
}
