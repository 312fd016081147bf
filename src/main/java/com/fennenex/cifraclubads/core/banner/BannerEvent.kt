package com.fennenex.cifraclubads.core.banner

import android.content.Context

/** Where the app hears about its banners: requests, clicks, results and the "remove ads" button. */
interface BannerEvent {
    fun onRemoveAdsClicked(context: Context)
    fun onBannerRequested()
    fun onAdClicked()
    fun onAdLoadError(errorMessage: String)
    fun onAdLoadSuccess()
}
