// Stand-in for IronSource's MobileCore SDK ad-unit listener (com.ironsource.mobilcore.AdUnitEventListener), which no
// registry serves: the callback and event types the app's MobileCore banner adapter handles.
package com.ironsource.mobilcore;

public interface AdUnitEventListener {
    enum EVENT_TYPE { AD_UNIT_READY, AD_UNIT_LOAD_ERROR, AD_UNIT_SENT_TO_STORE, AD_UNIT_SENT_TO_STORE_FAILED }

    void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType, MobileCore.AD_UNIT_TRIGGER... adUnitTriggers);
}
