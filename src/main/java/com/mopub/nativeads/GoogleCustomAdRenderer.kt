/*
 * Builds and fills MoPub native ad views for GoogleCustomNativeAd. createAdView inflates the
 * binder's layout without attaching it, and renderAdView looks up the container once per view,
 * caching the holder in a weak map. It then replaces the container's children with the ad's
 * AdView.
 */
package com.mopub.nativeads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.WeakHashMap

class GoogleCustomAdRenderer(private val binder: ViewBinder) : MoPubAdRenderer<GoogleCustomNative.GoogleCustomNativeAd> {

  private val viewHolders = WeakHashMap<View?, GoogleCustomViewHolder?>()

  override fun createAdView(context: Context, parent: ViewGroup?): View {
    return LayoutInflater.from(context).inflate(binder.layoutId, parent, false)
  }

  override fun renderAdView(view: View, ad: GoogleCustomNative.GoogleCustomNativeAd) {
    var viewHolder = viewHolders[view]
    if (viewHolder == null) {
      // Only the first render of a view runs findViewById, and later renders of the same view
      // reuse this holder.
      viewHolder = GoogleCustomViewHolder.fromViewBinder(view, binder)
      viewHolders[view] = viewHolder
    }

    val container = viewHolder.container
    container?.let {
      // Removing the old children first keeps a reused view from showing the previous ad beside
      // the new one.
      container.removeAllViews()
      container.addView(ad.adView)
    }
  }

  override fun supports(nativeAd: BaseNativeAd): Boolean {
    return nativeAd is GoogleCustomNative.GoogleCustomNativeAd
  }

  class ViewBinder(val layoutId: Int, val containerId: Int) {

    class Builder(private val layoutId: Int) {
      private var containerId = 0

      fun containerId(id: Int): Builder {
        containerId = id
        return this
      }

      fun build(): ViewBinder {
        return ViewBinder(layoutId, containerId)
      }
    }
  }

  class GoogleCustomViewHolder {

    var container: ViewGroup? = null

    companion object {

      fun fromViewBinder(view: View?, binder: ViewBinder?): GoogleCustomViewHolder {
        // A null view or binder yields a holder with no container, so nothing is rendered.
        if (view == null || binder == null) return GoogleCustomViewHolder()
        val viewHolder = GoogleCustomViewHolder()
        viewHolder.container = view.findViewById(binder.containerId)
        return viewHolder
      }
    }
  }
}
