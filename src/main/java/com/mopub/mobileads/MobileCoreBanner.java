/*
 * Adapts the MobileCore direct-to-market ad unit into a MoPub banner. loadBanner checks for an
 * Activity context and an app id, registers this object as the SDK's ad-unit event listener and
 * initializes the SDK. If the unit is already ready, the banner is delivered at once; otherwise it
 * starts a load and waits for AD_UNIT_READY in onAdUnitEvent. showBannerView builds a view whose
 * tap opens the store when online and shows an error dialog when offline. onInvalidate removes
 * that view, clears activity and unregisters the listener, and store-related events trigger it
 * too.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.mopub.common.util.Views;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;

import java.util.Map;

import unnamed.DialogShower;
import com.fennenex.palcomp3.backend.ErrorMessages;
import unnamed.MobileCoreHelper;

public class MobileCoreBanner extends CustomEventBanner implements AdUnitEventListener {

    /**
     * Only this key is required; its value is passed to MobileCoreHelper.initialize as the app id.
     */
    public static final String APP_ID_KEY = "app_id";

    /**
     * Set only when loading with an Activity and cleared in onInvalidate; a null value makes a
     * later ready event fail the banner and makes taps do nothing.
     */
    private Activity activity;
    private CustomEventBannerListener listener;
    private View bannerView;

    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Any other context, such as an application context, or a missing app_id ends in
        // ADAPTER_CONFIGURATION_ERROR.
        if (context != null && context instanceof Activity && hasRequiredKeys(serverExtras)) {
            this.activity = (Activity) context;
            this.listener = customEventBannerListener;
            // Registered before loading so the AD_UNIT_READY event from loadAdUnit reaches this
            // instance; the registration is static and is cleared in onInvalidate.
            MobileCore.setAdUnitEventListener(this);
            MobileCoreHelper.initialize(context, serverExtras.get(APP_ID_KEY));
            // When the unit is already ready, the banner is reported loaded synchronously instead
            // of through onAdUnitEvent.
            if (!MobileCore.isReady(MobileCore.AD_UNITS.DIRECT_TO_MARKET, MobileCore.AD_UNIT_TRIGGER.BUTTON_CLICK)) {
                Log.d("MoPub", "MobileCore - not ready");
                MobileCore.loadAdUnit(MobileCore.AD_UNITS.DIRECT_TO_MARKET, MobileCore.AD_UNIT_TRIGGER.BUTTON_CLICK);
            } else {
                Log.d("MoPub", "MobileCore - ready");
                showBannerView();
            }
        } else {
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        Log.d("MoPub", "MobileCore - onInvalidate()");
        if (bannerView != null) {
            Views.removeFromParent(bannerView);
        }
        activity = null;
        MobileCore.setAdUnitEventListener(null);
    }

    @Override
    public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType, MobileCore.AD_UNIT_TRIGGER... adUnitTriggers) {
        Log.w("MoPub", "onAdUnitEvent() called with: " + "adUnit = [" + adUnit + "], eventType = [" + eventType + "]");

        // Events for every other ad unit are ignored.
        if (adUnit == MobileCore.AD_UNITS.DIRECT_TO_MARKET) {
            switch (eventType) {
                case AD_UNIT_READY:
                    if (activity != null) {
                        showBannerView();
                    } else {
                        failBanner();
                    }
                    break;
                case AD_UNIT_LOAD_ERROR:
                    failBanner();
                    break;
                // Once the user has been sent to the store, or that attempt failed, the banner
                // tears itself down.
                case AD_UNIT_SENT_TO_STORE:
                case AD_UNIT_SENT_TO_STORE_FAILED:
                    onInvalidate();
                    break;
            }
        }
    }

    private void showBannerView() {
        // No parent is given; MoPub receives the view through onBannerLoaded below.
        bannerView = MobileCoreHelper.createBannerView(activity, (ViewGroup) null);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Readiness is checked again at tap time, so taps after invalidation or before the
                // unit is ready do nothing.
                if (activity != null && MobileCore.isReady(MobileCore.AD_UNITS.DIRECT_TO_MARKET, MobileCore.AD_UNIT_TRIGGER.BUTTON_CLICK)) {
                    if (NetworkConnection.isInternetAvailable(activity)) {
                        // The click is reported only when a connection exists, and before the
                        // store is opened.
                        listener.onBannerClicked();
                        MobileCore.directToMarket(activity, MobileCore.AD_UNIT_TRIGGER.BUTTON_CLICK);
                    } else {
                        new DialogShower().show(activity, ErrorMessages.getMessage(activity, true));
                    }
                }
            }
        });
        listener.onBannerLoaded(bannerView);
    }

    /**
     * Failures arriving from SDK events use UNSPECIFIED, which keeps them distinct from
     * configuration errors.
     */
    private void failBanner() {
        listener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
    }

    private boolean hasRequiredKeys(Map<String, String> serverExtras) {
        return serverExtras.containsKey(APP_ID_KEY);
    }
}
