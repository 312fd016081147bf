package com.fennenex.cifraclubads.core.banner

/** How a banner request went. */
interface BannerAdListener {
    fun onAdClicked()
    fun onAdLoadError(errorMessage: String)
    fun onAdLoadSuccess()
}
