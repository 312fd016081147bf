/*
 * Builds and fills MoPub native ad views for DfpCustomNativeAd. createAdView inflates the binder's
 * layout, and renderAdView finds the container inside that view and swaps in the ad's
 * PublisherAdView. The holder found for each view is kept in a weak map, so each view is searched
 * only once and the map does not keep dropped views alive.
 */
package com.mopub.nativeads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.WeakHashMap

class DfpCustomAdRenderer(
    private val binder: ViewBinder
) : MoPubAdRenderer<DfpCustomNative.DfpCustomNativeAd> {
  
  private val viewHolders = WeakHashMap<View?, DfpCustomViewHolder?>()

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

  class DfpCustomViewHolder {

    var container: ViewGroup? = null

    companion object {

      fun fromViewBinder(
          view: View?,
          binder: ViewBinder?
      ): DfpCustomViewHolder {
        // A null view or binder gives a holder with no container, so renderAdView then adds
        // nothing.
        if (view == null || binder == null) return DfpCustomViewHolder()
        val viewHolder = DfpCustomViewHolder()
        viewHolder.container = view.findViewById(binder.containerId)
        return viewHolder
      }
    }
  }

  override fun createAdView(
          context: Context,
          parent: ViewGroup?
  ): View {
    // attachToRoot is false, so the parent only supplies layout params and the caller attaches the
    // view.
    return LayoutInflater.from(context).inflate(binder.layoutId, parent, false)
  }

  override fun renderAdView(
    view: View,
    ad: DfpCustomNative.DfpCustomNativeAd
  ) {
    var viewHolder: DfpCustomViewHolder? = viewHolders[view]
    if (viewHolder == null) {
      viewHolder = DfpCustomViewHolder.fromViewBinder(view, binder)
      viewHolders[view] = viewHolder
    }

    val container = viewHolder.container
    container?.let {
      // Clearing first matters when a view is reused for another ad, because the old ad view must
      // leave before the new one is added.
      it.removeAllViews()
      it.addView(ad.publisherAdView)
    }
  }

  override fun supports(nativeAd: BaseNativeAd): Boolean {
    return nativeAd is DfpCustomNative.DfpCustomNativeAd
  }
}
