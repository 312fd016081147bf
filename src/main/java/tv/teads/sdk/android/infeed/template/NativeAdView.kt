/*
 * Base frame for laying out a native ad. Assigning nativeAd registers the frame with the ad as its
 * container and adds the ad's AdChoices view. Touch interception decides at the start of each
 * gesture whether the frame or one of its children handles it.
 */
package tv.teads.sdk.android.infeed.template

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.teads.sdk.android.infeed.NativeAd
import tv.teads.sdk.android.infeed.bindAsset
import tv.teads.sdk.android.infeed.isTouchOnChildView

abstract class NativeAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigning null clears the field but leaves the earlier registration and AdChoices view in
     * place.
     */
    open var nativeAd: NativeAd? = null
        set(value) {
            field = value
            value?.apply {
                registerContainerView(this@NativeAdView)
                addAdChoicesIcon(this)
            }
        }

    private var adChoicesView: View? = null

    private fun addAdChoicesIcon(ad: NativeAd) {
        ad.adChoices
        // The icon of an earlier ad is removed, so a reused view shows only the current one.
        adChoicesView?.let { removeView(it) }
        // The AdChoices view is sized to its content and placed at the end edge, then bound to the
        // ad's adChoices asset through bindAsset.
        adChoicesView = ad.createAdChoicesView(context).apply {
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END
            bringToFront()
            bindAsset(this, ad.adChoices, ad)
            addView(this, params)
        }
    }

    /**
     * On a down touch, the frame takes the gesture when isTouchOnChildView reports it is not on a
     * child. For any other action, and for a null event, children keep receiving it.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                return !isTouchOnChildView(this, event.x, event.y)
            }
        }
        return false
    }

}
