/*
 * Loads a SmartAdServer banner for MoPub. loadBanner keeps the listener, creates a main-looper
 * handler and checks that all five server keys are present. requestAd parses the ids and the size
 * in dp, converts the size to pixels, builds a SASBannerView with that size and starts the load
 * with this object as the response handler. The two response callbacks post to the handler, which
 * reports loaded or no-fill to MoPub. onInvalidate destroys the view if one was created.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import java.util.Map;

public class SmartAdBanner extends CustomEventBanner implements SASAdView.AdResponseHandler {

    // Ad request parameters
    public static final String AD_SITE_ID = "ad_site_id";
    public static final String AD_PAGE_ID = "ad_page_id";
    public static final String AD_FORMAT_ID = "ad_format_id";
    /**
     * Width and height are given in dp and must parse as integers.
     */
    public static final String AD_WIDTH_KEY = "ad_width";
    public static final String AD_HEIGHT_KEY = "ad_height";

    private CustomEventBannerListener listener;

    /**
     * Pixel sizes are computed in requestAd and reused in adLoadingCompleted; they stay 0 if
     * parsing fails.
     */
    private int adWidth = 0;
    private int adHeight = 0;
    /**
     * Bound to the main looper, so every posted listener call and view change runs on the UI
     * thread.
     */
    private Handler handler;

    private SASBannerView adView;

    @Override
    protected void loadBanner(Context context, CustomEventBannerListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.listener = listener;
        // The handler is created before validation, so it exists before any load can call back.
        handler = new Handler(Looper.getMainLooper());

        if (!hasRequiredKeys(serverExtras)) {
            this.listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            requestAd(context, serverExtras);
        }
    }


    @Override
    protected void onInvalidate() {
        if (adView != null) {
            adView.onDestroy();
        }
    }

    private boolean hasRequiredKeys(Map<String, String> serverExtras) {
        boolean isPresent;

        // A null map counts as missing keys instead of throwing; only presence is checked here,
        // and parsing happens in requestAd.
        isPresent = (serverExtras != null) &&
                serverExtras.containsKey(AD_SITE_ID) &&
                serverExtras.containsKey(AD_PAGE_ID) &&
                serverExtras.containsKey(AD_FORMAT_ID) &&
                serverExtras.containsKey(AD_WIDTH_KEY) &&
                serverExtras.containsKey(AD_HEIGHT_KEY);

        return isPresent;
    }

    private void requestAd(Context context, Map<String, String> serverExtras) {
        final Resources resources = context.getResources();

        int adSiteId;
        String adPageId;
        int adFormatId;
        int width;
        int height;

        // Integer.valueOf throws NumberFormatException for text like "abc" or a null value; the
        // catch reports a configuration error and returns before any view exists. The page id
        // stays a string.
        try {
            adSiteId = Integer.valueOf(serverExtras.get(AD_SITE_ID));
            adPageId = serverExtras.get(AD_PAGE_ID);
            adFormatId = Integer.valueOf(serverExtras.get(AD_FORMAT_ID));
            width = Integer.valueOf(serverExtras.get(AD_WIDTH_KEY));
            height = Integer.valueOf(serverExtras.get(AD_HEIGHT_KEY));
        } catch (Exception e) {
            listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Sizes from the server are in dp; convert to pixels
        adWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, resources.getDisplayMetrics());
        // For example, 320x50 dp at density 2.0 gives 640x100 px; the cast drops fractions.
        adHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.getDisplayMetrics());

        adView = new SASBannerView(context);

        // The layout size is fixed before the load starts.
        adView.setLayoutParams(new ViewGroup.LayoutParams(adWidth, adHeight));

        // Passing this as the handler routes the result to adLoadingCompleted or adLoadingFailed.
        adView.loadAd(adSiteId, adPageId, adFormatId, true, "", this);
    }

    @Override
    public void adLoadingCompleted(SASAdElement adElement) {
        Log.d("MoPub", "SmartAd Banner ad loaded successfully. Showing ad...");

        if (listener != null) {
            // Posting moves the view calls and the listener call onto the main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Minimum sizes keep the view at least as large as the requested pixel size in
                    // layout.
                    adView.setMinimumWidth(adWidth);
                    adView.setMinimumHeight(adHeight);

                    // The listener is checked again when the runnable actually runs.
                    if (listener != null) {
                        listener.onBannerLoaded(adView);
                    }
                }
            });
        }
    }

    @Override
    public void adLoadingFailed(Exception e) {
        Log.d("MoPub", "SmartAd Banner ad failed to load: " + e.getMessage());

        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Every load failure, whatever its exception, is reported as
                        // NETWORK_NO_FILL.
                        listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
                    }
                }
            });
        }
    }

    /**
     * Returns null until requestAd has parsed the extras and created the view.
     */
    public SASBannerView getAd() {
        return adView;
    }
}
