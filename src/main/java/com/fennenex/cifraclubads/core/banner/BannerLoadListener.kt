package com.fennenex.cifraclubads.core.banner

import android.view.View

/** Receives the view of a loaded ad: a banner view or a native ad in its host view. */
interface BannerLoadListener {
    fun onReceivedBanner(view: View)
    fun onReceivedNativeAd(nativeBannerView: NativeBannerHost)
}
