package tv.teads.adapter.mopub;

import android.content.Context;
import android.widget.FrameLayout;

import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

import tv.teads.sdk.android.AdSettings;
import tv.teads.sdk.android.CustomAdView;

import unnamed.TeadsBannerAdListener;
import unnamed.TeadsHelper;
import unnamed.TeadsLog;

/**
 * MoPub banner event that loads a Teads ad into a view filling its parent.
 */
public class TeadsBannerAdapter extends CustomEventBanner {

    public CustomAdView adView;

    @Override
    public void loadBanner(final Context context, final CustomEventBannerListener listener,
            final Map<String, Object> localExtras, final Map<String, String> serverExtras) {

        // Checks that the server extras hold a Teads placement id
        if (TeadsHelper.hasPlacementId(serverExtras)) {
            // Gets teadsPlacementId from server extra
            int teadsPlacementId = Integer.parseInt(serverExtras.get(TeadsHelper.PLACEMENT_ID_KEY));

            // Creates ad view and sets pid
            adView = new CustomAdView(context);
            adView.setPid(teadsPlacementId);

            // create listener
            TeadsBannerAdListener teadsCustomEventListener = new TeadsBannerAdListener(listener, adView);

            // We add listener to the adView
            adView.setListener(teadsCustomEventListener);

            // Sets adView width and height
            final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(adViewLayoutParams);

            // Configure ad settings
            AdSettings adSettings = TeadsHelper.buildAdSettings(localExtras);

            // Gets the resourceId of the container from the local extras
            int adContainerId = 0;
            // A missing key leaves 0. A value that is not an Integer is logged and also leaves 0.
            try {
                Object adContainerIdObj = localExtras.get("teads_ad_container_id");

                if (adContainerIdObj != null) {
                    adContainerId = (Integer) adContainerIdObj;
                }
            } catch (Exception e) {
                TeadsLog.warning("TeadsBannerAdapter", "Fail to get the adContainerId, StackTrace below");
                e.printStackTrace();
            }

            // 0 means no container was given, so none is set.
            if (adContainerId != 0) {
                // sets the container
                adView.setAdContainerViewId(adContainerId);
            }

            // Tags the request as coming through MoPub mediation.
            adView.addContextInfo("mediation", "mopub");

            // Loads ad
            adView.load(adSettings);


        } else {
            // A missing placement id fails at once, and no view is created.
            listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onInvalidate() {
        // adView is only set when a placement id was present at load.
        if (adView != null) {
            adView.clean();
        }
    }
}
