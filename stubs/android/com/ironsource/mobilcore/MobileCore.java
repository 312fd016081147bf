// Stand-in for IronSource's MobileCore SDK (com.ironsource.mobilcore.MobileCore), which no registry serves: just the
// members the app's MobileCore banner adapter and its helper call. It serves no ad: no unit is ever ready, and a load
// answers AD_UNIT_LOAD_ERROR to the ad-unit listener.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileCore {
    public enum AD_UNITS { DIRECT_TO_MARKET }

    public enum AD_UNIT_TRIGGER { BUTTON_CLICK }

    private static AdUnitEventListener listener;

    private MobileCore() {
    }

    public static void init(Context context, String devHash, AD_UNITS... adUnits) {
    }

    public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener) {
        listener = adUnitEventListener;
    }

    public static boolean isReady(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger) {
        return false;
    }

    public static void loadAdUnit(final AD_UNITS adUnit, final AD_UNIT_TRIGGER trigger) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdUnitEvent(adUnit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_LOAD_ERROR, trigger);
                }
            }
        });
    }

    public static void directToMarket(Activity activity, AD_UNIT_TRIGGER trigger) {
    }
}
