package com.fennenex.cifraclubads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.fennenex.cifraclubads.core.banner.Banner
import com.fennenex.cifraclubads.core.banner.BannerEvent
import com.fennenex.cifraclubads.core.banner.BannerSize
import com.fennenex.cifraclubads.core.banner.FallbackBannerConstructor
import com.fennenex.cifraclubads.core.mediator.AdMediator
import com.fennenex.cifraclubads.presentation.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerViewTest {

    private val events = ArrayList<String>()

    @Test
    fun withNoAdTheSlotStaysEmptyAndTheScreenWorks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = LinearLayout(activity)
        var clicked = false
        val button = Button(activity).apply { text = "Play"; setOnClickListener { clicked = true } }
        val bannerView = BannerView(activity, Color.WHITE, BannerSize.BANNER_320_50, false, adMobAdUnit = "banner-unit")
        // What the app's dependency graph hands the view: the ad network answers with no ad, and
        // the app has no fallback for this slot.
        bannerView.banner = Banner()
        bannerView.adMediator = AdMediator().apply { initialize(activity) }
        bannerView.fallbackBannerConstructor = object : FallbackBannerConstructor {
            override fun createFallbackView(size: Banner.Size): View? = null
            override fun isFallbackUnset() = false
        }
        bannerView.bannerEvent = object : BannerEvent {
            override fun onRemoveAdsClicked(context: Context) { events.add("remove") }
            override fun onBannerRequested() { events.add("requested") }
            override fun onAdClicked() { events.add("clicked") }
            override fun onAdLoadError(errorMessage: String) { events.add("error") }
            override fun onAdLoadSuccess() { events.add("loaded") }
        }
        screen.addView(bannerView)
        screen.addView(button)
        activity.setContentView(screen)

        bannerView.loadAd(activity, mapOf("genre" to "sertanejo"))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("requested", "error"), events)
        val ads = bannerView.findViewById<android.widget.FrameLayout>(R.id.ad_container)
        val fallback = bannerView.findViewById<android.widget.FrameLayout>(R.id.fallback_container)
        assertEquals(0, ads.childCount)
        assertEquals(View.GONE, ads.visibility)
        assertEquals(0, fallback.childCount)
        assertEquals(View.GONE, fallback.visibility)

        assertTrue(button.performClick())
        assertTrue(clicked)
        bannerView.destroyAd()
    }

    @Test
    fun nativeBannerHostsInflate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (host in listOf(com.fennenex.cifraclubads.presentation.NativeBannerView300x250(activity), com.fennenex.cifraclubads.presentation.NativeBannerView320x50(activity))) {
            host.setButtonColor(Color.RED)
            assertTrue(host.view.findViewById<View>(R.id.native_banner_ad_view) != null)
            host.destroy()
        }
    }
}
