/*
 * Hands each received broadcast to MyGCMIntentService, then reports an OK result with no data or
 * extras.
 */
package com.fennenex.palcomp3.Services.GCM;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyGCMBroadcastReceiver extends BroadcastReceiver{

    @Override
    public final void onReceive(Context context, Intent intent) {
        MyGCMIntentService.runIntentInService(context, intent);
        setResult(Activity.RESULT_OK, null, null);
    }
}
