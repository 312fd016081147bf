package com.fennenex.cifraclubads.core.banner

import android.view.View

/** A view that shows a native ad in a banner slot. */
interface NativeBannerHost {
    val view: View
    fun setButtonColor(color: Int)
    fun destroy()
}
