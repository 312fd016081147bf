/*
 * Loads a SmartAdServer interstitial for MoPub, following the banner adapter's pattern but without
 * any size. loadInterstitial keeps the listener, creates a main-looper handler, checks and parses
 * the site, page and format ids, then creates a SASInterstitialView and loads it with this object
 * as the response handler. The response callbacks post to the handler, which reports loaded or
 * no-fill. showInterstitial notifies the listener and logs, and onInvalidate destroys the view if
 * one exists.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import java.util.Map;

public class SmartAdInterstitial extends CustomEventInterstitial implements SASAdView.AdResponseHandler {

    // Ad request parameters
    public static final String AD_SITE_ID = "ad_site_id";
    public static final String AD_PAGE_ID = "ad_page_id";
    public static final String AD_FORMAT_ID = "ad_format_id";

    /**
     * Used only by showInterstitial; the load callbacks log under "MoPub".
     */
    private static final String logTag = SmartAdInterstitial.class.getSimpleName();

    private CustomEventInterstitialListener listener;

    /**
     * Created only after the ids parse, so it is null after any configuration failure;
     * onInvalidate checks for that.
     */
    private SASInterstitialView interstitialView;
    private Handler handler;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.listener = customEventInterstitialListener;
        // Created before validation so it is ready before any load callback.
        handler = new Handler(Looper.getMainLooper());

        if (!hasRequiredKeys(serverExtras)) {
            this.listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            int adSiteId;
            String adPageId;
            int adFormatId;

            // A non-numeric or missing site or format id, such as "abc", ends in a configuration
            // error with no view created; the page id is not parsed.
            try {
                adSiteId = Integer.valueOf(serverExtras.get(AD_SITE_ID));
                adPageId = serverExtras.get(AD_PAGE_ID);
                adFormatId = Integer.valueOf(serverExtras.get(AD_FORMAT_ID));
            } catch (Exception e) {
                this.listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                return;
            }

            interstitialView = new SASInterstitialView(context);
            // This adapter receives the load result through adLoadingCompleted or adLoadingFailed.
            interstitialView.loadAd(adSiteId, adPageId, adFormatId, true, "", this);
        }
    }

    @Override
    protected void showInterstitial() {
        // The listener is null only if loadInterstitial never ran.
        if (this.listener != null) {
            this.listener.onInterstitialShown();
        }
        Log.d(logTag, "SmartAd Interstital shown.");
    }

    @Override
    protected void onInvalidate() {
        if (interstitialView != null) {
            interstitialView.onDestroy();
        }
    }

    private boolean hasRequiredKeys(Map<String, String> serverExtras) {
        boolean isPresent;

        // A null map counts as missing keys; values are checked when they are parsed.
        isPresent = (serverExtras != null) &&
                serverExtras.containsKey(AD_SITE_ID) &&
                serverExtras.containsKey(AD_PAGE_ID) &&
                serverExtras.containsKey(AD_FORMAT_ID);

        return isPresent;
    }

    @Override
    public void adLoadingCompleted(SASAdElement adElement) {
        Log.d("MoPub", "SmartAdInterstitial ad loaded successfully.");

        if (listener != null) {
            // Posting ensures MoPub is notified on the main thread, and the listener is checked
            // again when the runnable runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialLoaded();
                    }
                }
            });
        }
    }

    @Override
    public void adLoadingFailed(Exception e) {
        Log.d("MoPub", "SmartAdInterstitial ad failed to load.");

        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Every load failure is reported as NETWORK_NO_FILL, whatever exception
                        // caused it.
                        listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                    }
                }
            });
        }
    }
}
