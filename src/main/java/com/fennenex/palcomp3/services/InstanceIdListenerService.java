/*
 * On each Firebase instance-ID token refresh, logs the event and calls
 * AccountSyncHelper.syncAccount with this service and true.
 */
package com.fennenex.palcomp3.Services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.AccountSyncHelper;

public class InstanceIdListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        Log.i("GCM", "onTokenRefresh");
        AccountSyncHelper.syncAccount(this, true);
    }
}
