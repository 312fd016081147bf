package com.mopub.mobileads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ad host makes the MobileCore banner by class name; on the MobileCore stand-in its unit never gets ready. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileCoreBannerTest {

    private fun load(context: Context, serverExtras: Map<String, String>): List<MoPubErrorCode> {
        val banner = Class.forName("com.mopub.mobileads.MobileCoreBanner").getDeclaredConstructor().newInstance() as CustomEventBanner
        val failures = mutableListOf<MoPubErrorCode>()
        banner.loadBanner(context, object : CustomEventBanner.CustomEventBannerListener {
            override fun onBannerLoaded(bannerView: View) = throw AssertionError("MobileCoreBanner loaded an ad")
            override fun onBannerFailed(errorCode: MoPubErrorCode) {
                failures += errorCode
            }
            override fun onBannerClicked() = Unit
        }, mutableMapOf(), serverExtras.toMutableMap())
        shadowOf(Looper.getMainLooper()).idle()
        return failures
    }

    @Test
    fun unitThatFailsToLoadFailsTheBanner() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(listOf(MoPubErrorCode.UNSPECIFIED), load(activity, mapOf("app_id" to "ABC123")))
    }

    @Test
    fun noActivityOrNoAppIdIsAConfigurationError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(listOf(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR), load(activity, emptyMap()))
        assertEquals(listOf(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR),
            load(RuntimeEnvironment.getApplication(), mapOf("app_id" to "ABC123")))
    }
}
