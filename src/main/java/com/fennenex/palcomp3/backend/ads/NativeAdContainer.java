/*
 * Hosts a single native ad banner, trying ad networks in a configured waterfall order until one of
 * them loads. setNativeAdsOrder turns the network list into ad items. adjustMetrics then fixes the
 * width and sizes the view to the tallest item, so the box does not depend on which network wins.
 * load walks the items through a shared iterator and moves on each time an item reports failure,
 * with the loading and loaded flags blocking repeated loads. Load and click events reach analytics
 * only when a position has been set.
 */
package com.fennenex.palcomp3.Backend.Ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.AdMetrics;
import unnamed.AdError;
import unnamed.AdNetwork;
import unnamed.AdsPosition;
import unnamed.AdmobNativeAdvancedItem;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.CheetahNativeAdItem;
import unnamed.DebugLog;
import unnamed.FacebookNativeAdItem;
import unnamed.GoogleNativeAdItem;
import unnamed.InlocomediaNativeAdItem;
import unnamed.MopubNativeAdItem;
import unnamed.NativeAdItem;

public class NativeAdContainer extends FrameLayout {
    private static final String TAG = NativeAdContainer.class.getSimpleName();

    /**
     * Items in the order they will be tried; rebuilt on each setNativeAdsOrder call.
     */
    private List<NativeAdItem> mWaterfallOrder;
    private int mWidth;
    private int mHeight;
    private AdsPosition mAdsPosition;
    private boolean mIsLoading;
    private boolean mIsLoaded;

    public NativeAdContainer(Context context) {
        this(context, null);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWaterfallOrder = new ArrayList<>();
    }

    public void setNativeAdsOrder(List<AdNetwork> order) {
        // Replaces any previous order. Networks that are null or have no matching item are
        // skipped, and a network listed twice yields two separate items.
        mWaterfallOrder.clear();

        for (AdNetwork adNetwork : order) {
            NativeAdItem item = getNativeAdItem(adNetwork);
            if (item != null) {
                mWaterfallOrder.add(item);
            }
        }
    }

    public void setAdsPosition(AdsPosition adsPosition) {
        mAdsPosition = adsPosition;
    }

    /**
     * Must run after setNativeAdsOrder, because the height comes from the items present. Items
     * needing 250 and 320 pixels at this width give a height of 320, and an empty waterfall gives
     * 0.
     */
    public void adjustMetrics(AdMetrics metrics) {
        mWidth = metrics.getWidth();

        // Calculate the maximum height among AdItems choices
        mHeight = getMaximumHeight(mWaterfallOrder, metrics.getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always measures to the stored width and height, which
        // stay 0 until adjustMetrics is called.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void load(final Context context) {
        // A load cannot start while one is in progress or after one has succeeded. After the whole
        // waterfall fails, both flags are false, so load can start over.
        if (mIsLoaded || mIsLoading) return;

        if (mWaterfallOrder.size() == 0) {
            Log.d(TAG, "Waterfall is empty");
            return;
        }

        Log.d(TAG, "Waterfall Order = " + mWaterfallOrder);

        Iterator<NativeAdItem> nativeAdItemIterator = mWaterfallOrder.iterator();

        load(context, nativeAdItemIterator);
    }

    /**
     * Tries only the next item. The waterfall advances from the listener's failure callback rather
     * than from a loop, and loading simply stops when the iterator runs out.
     */
    private void load(final Context context, final Iterator<NativeAdItem> mWaterfallIterator) {
        if (!mWaterfallIterator.hasNext()) {
            Log.d(TAG, "Reached end of waterfall");
            return;
        }

        final NativeAdItem nativeAdItem = mWaterfallIterator.next();
        Log.d(TAG, "Loading item '" + nativeAdItem.getClass().getName() + "'");

        mIsLoading = true;

        NativeAdItem.Listener listener = new NativeAdItem.Listener() {
            @Override
            public void onBannerCreated(View bannerView) {
                Log.d(TAG, "onBannerCreated()");
                // Attaches the item's view to this container as soon as the item creates it.
                addBannerView(bannerView);
            }

            @Override
            public void onBannerLoaded(NativeAdItem nativeAdItem) {
                Log.d(TAG, "onBannerLoaded() called with: nativeAdItem = [" + nativeAdItem + "]");
                mIsLoaded = true;
                mIsLoading = false;

                if (mAdsPosition != null) {
                    Analytics.trackNativeAdLoaded(mAdsPosition.getKey());
                    AnalyticsTracker.trackNativeAdLoaded(mAdsPosition.getKey());
                }
            }

            @Override
            public void onBannerFailed(NativeAdItem nativeAdItem, AdError errorCode) {
                Log.d(TAG, "onBannerFailed() called with: errorCode = [" + errorCode + "]");
                mIsLoaded = false;
                mIsLoading = false;

                // The failed item is destroyed before the next one is tried. The same iterator is
                // passed on, so the next call resumes after this item.
                nativeAdItem.destroy();

                // Try the next item of the waterfall
                load(context, mWaterfallIterator);
            }

            @Override
            public void onBannerClicked() {
                Log.d(TAG, "onBannerClicked()");

                if (mAdsPosition != null) {
                    Analytics.trackNativeAdClicked(mAdsPosition.getKey());
                    AnalyticsTracker.trackNativeAdClicked(mAdsPosition.getKey());
                }
            }
        };

        // An exception thrown directly by an item is handled like a reported failure with
        // AdError.UNSPECIFIED, so the waterfall still moves on to the next network.
        try {
            nativeAdItem.load(context, this, listener, mAdsPosition, mWidth);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(e);
            listener.onBannerFailed(nativeAdItem, AdError.UNSPECIFIED);
        }
    }

    private void addBannerView(View bannerView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        // Full width with wrapped height, centered vertically inside the fixed height computed by
        // adjustMetrics.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        addView(bannerView, layoutParams);
    }

    private int getMaximumHeight(Collection<NativeAdItem> items, int width) {
        int maximumHeight = 0;

        Resources resources = getContext().getResources();

        for (NativeAdItem item : items) {
            int height = item.calculateHeight(resources, width);

            if (height > maximumHeight) {
                maximumHeight = height;
            }
        }

        return maximumHeight;
    }

    private NativeAdItem getNativeAdItem(AdNetwork adNetwork) {
        if (adNetwork == null) return null;

        // Maps each supported network to a new item; any other value returns null and is dropped
        // from the waterfall.
        switch (adNetwork) {
            case CHEETAH:
                return new CheetahNativeAdItem();
            case GOOGLE:
                return new GoogleNativeAdItem();
            case FACEBOOK:
                return new FacebookNativeAdItem();
            case MOPUB:
                return new MopubNativeAdItem();
            case ADMOB_NATIVE_ADVANCED:
                return new AdmobNativeAdvancedItem();
            case INLOCOMEDIA:
                return new InlocomediaNativeAdItem();
            default:
                return null;
        }
    }

}
