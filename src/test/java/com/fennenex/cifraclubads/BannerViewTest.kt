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
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.activities.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.LogStore

@RunWith(RobolectricTestRunner::class)
class BannerViewTest {

    @Test
    fun withNoAdTheSlotStaysEmptyAndTheScreenWorks() {
        // The search screen of the app carries a banner slot; the ad network answers with no ad.
        AndroidHost.bindAppServices()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val bannerView = activity.findViewById<View>(android.R.id.content).findBanner()!!
        val ads = bannerView.findViewById<android.widget.FrameLayout>(R.id.ad_container)
        val fallback = bannerView.findViewById<android.widget.FrameLayout>(R.id.fallback_container)
        assertEquals(0, ads.childCount)
        assertEquals(View.GONE, ads.visibility)
        assertEquals(0, fallback.childCount)
        assertEquals(View.GONE, fallback.visibility)
        assertTrue(LogStore.snapshot().any { it.message.startsWith("no ad") })

        // The screen still works: typing reaches the search field.
        val field = activity.findViewById<com.fennenex.utillibrary.CustomViews.SearchToolbar>(com.fennenex.palcomp3.R.id.search_toolbar).getSearchEditTextView()
        field.setText("Lia")
        assertEquals("Lia", field.text.toString())
    }

    private fun View.findBanner(): BannerView? = when (this) {
        is BannerView -> this
        is android.view.ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findBanner() }.firstOrNull()
        else -> null
    }

    @Test
    @Config(application = Application::class)
    fun nativeBannerHostsInflate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (host in listOf(com.fennenex.cifraclubads.presentation.NativeBannerView300x250(activity), com.fennenex.cifraclubads.presentation.NativeBannerView320x50(activity))) {
            host.setButtonColor(Color.RED)
            assertTrue(host.view.findViewById<View>(R.id.native_banner_ad_view) != null)
            host.destroy()
        }
    }
}
