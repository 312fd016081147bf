/*
 * Maps the three notification action strings to player operations on the shared Patterns instance.
 * Any other action is ignored.
 */
package com.fennenex.palcomp3.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.Patterns;

/**
 * Receives intents from actions on the playing notification
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Each value must match the action of the intent sent by the notification button, or its
     * branch below never runs.
     */
    public static final String NOTIFICATION_CLEAR = "com.fennenex.palcomp3.notification_clear";
    public static final String NOTIFICATION_FORWARD = "com.fennenex.palcomp3.notification_forward";
    public static final String NOTIFICATION_PLAY_PAUSE = "com.fennenex.palcomp3.notification_play_pause";

    @Override
    public void onReceive(Context context, Intent intent) {
        // compareTo returns 0 only when the strings are equal. The action is expected to be
        // non-null.
        if (intent.getAction().compareTo(NOTIFICATION_PLAY_PAUSE) == 0) {
            Patterns.get().handlePlayClickActionFromNotification();
        } else if (intent.getAction().compareTo(NOTIFICATION_FORWARD) == 0) {
            Patterns.get().handleForwardClickAction(true);
        } else if (intent.getAction().compareTo(NOTIFICATION_CLEAR) == 0) {
            // Clearing removes the player notification and also records the event with
            // GoogleAnalyticsMgr.
            Patterns.get().clearPlayerNotification(context);
            GoogleAnalyticsMgr.clearNotification();
        }
    }
}
