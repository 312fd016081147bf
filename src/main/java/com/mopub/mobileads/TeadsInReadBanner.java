package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.mopub.common.LifecycleListener;
import com.mopub.common.util.Views;

import java.util.Map;

import tv.teads.sdk.android.AdFailedReason;
import tv.teads.sdk.android.AdSettings;
import tv.teads.sdk.android.InReadAdView;
import tv.teads.sdk.android.TeadsListener;

/**
 * Teads In-Read Ad.
 */
public class TeadsInReadBanner extends BaseAd {
    /**
     * Teads inline ad. It needs a numeric ad_max_height and a PID in the extras, and it runs only
     * on API 21 (LOLLIPOP) and above.
     */
    public InReadAdView adView;
    public Context context;
    /**
     * -1 means no PID has been parsed yet.
     */
    public int pid = -1;

    public static final String AD_MAX_HEIGHT_KEY = "ad_max_height";
    public static final String LOCAL_EXTRA_DISABLE_PRELOAD = "teads_media_preload_disabled";
    public static final String PID_KEY = "PID";
    public static final String LOCAL_EXTRA_AD_CONTAINER_ID = "teads_ad_container_id";

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public String getAdNetworkId() {
        // Returns the PID as text, or an empty string before a load has parsed one.
        return (pid != -1) ? Integer.toString(pid) : "";
    }

    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public boolean checkAndInitializeSdk(final Activity launcherActivity,
                                         final AdData adData) throws Exception {
        return false;
    }

    @Override
    public void load(final Context context, final AdData adData) throws Exception {
        // Stored before anything else because dpToPx reads display metrics from this context.
        this.context = context;
        // Older devices fail with a configuration error before any ad view is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
            return;
        }

        final Map<String, String> extras = adData.getExtras();
        if (hasRequiredExtras(extras)) {
            pid = Integer.parseInt(extras.get(PID_KEY));
            int maxHeight = Integer.parseInt(extras.get(AD_MAX_HEIGHT_KEY));

            adView = new InReadAdView(context);
            adView.setPid(pid);
            // The max height is given in dp and converted to pixels
            adView.setMaxHeight((int) dpToPx(maxHeight));
            adView.setListener(new TeadsBannerListener());
            AdSettings.Builder adConfigurationBuilder = new AdSettings.Builder();
            adConfigurationBuilder.f();
            adConfigurationBuilder.t();
            adView.load(adConfigurationBuilder.c());
        } else {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onInvalidate() {
        // The view is taken out of its parent before its listener is cleared and it is cleaned.
        Views.removeFromParent(adView);

        if(adView != null) {
            adView.setListener(null);
            adView.clean();
        }
    }

    public final float dpToPx(int dp) {
        // Converts dp using the screen density, and the caller's cast drops the fraction. For
        // example, 100 dp at density 1.5 gives 150.0, which becomes 150 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public final boolean hasRequiredExtras(final Map<String, String> extras) {
        // check ad max height is a number
        try {
            // parseInt also throws NumberFormatException on null, so a missing key fails this
            // check too. Zero and negative numbers pass.
            Integer.parseInt(extras.get(AD_MAX_HEIGHT_KEY));
        } catch (NumberFormatException e) {
            return false;
        }
        // Only the PID's presence is checked here, not whether it is numeric.
        return extras.containsKey(PID_KEY);
    }

    public class TeadsBannerListener extends TeadsListener {
        @Override
        public void onAdClicked() {
            // The super calls keep the base TeadsListener behaviour before anything is forwarded
            // to MoPub.
            super.onAdClicked();
            Log.d("MoPub", "Teads banner ad clicked.");
            if (mInteractionListener != null) {
                mInteractionListener.onAdClicked();
            }
        }

        @Override
        public void onAdFailedToLoad(AdFailedReason reason) {
            super.onAdFailedToLoad(reason);
            Log.d("TeadsBanner", "Code: " + reason.a() + " " + reason.b());
            Log.d("MoPub", "Teads banner ad failed to load at: " + pid);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdLoaded(float ratio) {
            super.onAdLoaded(ratio);
            Log.d("MoPub", "Teads banner ad loaded successfully. Showing ad at: " + pid);
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }
        }
    }
}
