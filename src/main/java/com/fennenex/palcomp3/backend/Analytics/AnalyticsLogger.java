/*
 * Counts played and skipped songs in app-private preferences and forwards event reports to two
 * analytics back ends. Each record method reads its counter, adds one and writes it back.
 * reportAndClearCounts later sends both totals in one report and deletes them, so counting
 * restarts from zero. Every public method is synchronized on the one shared instance, and any
 * method given a null context only logs.
 */
package com.fennenex.palcomp3.Backend.Analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.DebugLog;

public class AnalyticsLogger {
    private static AnalyticsLogger instance;
    private static final String TAG = AnalyticsLogger.class.getSimpleName();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    /**
     * Returns null when the context is null; the exception is only built and logged, never thrown,
     * so every caller must check for null before using the result.
     */
    private synchronized SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = null;

        if (context != null) {
            preferences = context.getSharedPreferences(
                    "analytics_logger_preferences",
                    Context.MODE_PRIVATE);
        } else {
            new AnalyticsLoggerNullContextException(
                    "The context is null. All loggings that needs context won't be executed."
            ).logException();
        }
        return preferences;
    }

    /**
     * True adds to the listened counter and false adds to the skipped counter.
     */
    public synchronized void recordSong(Context context, boolean played) {
        if (played) {
            recordListenedSong(context);
        } else {
            recordSkippedSong(context);
        }
    }

    public synchronized void recordSkippedSong(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            // A missing key reads as 0, so the first skip stores 1. Because the method is
            // synchronized, two calls on this instance cannot read the same value and lose an
            // increment.
            int skippedSongs = preferences.getInt("skipped_songs", 0) + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("skipped_songs", skippedSongs);
            editor.apply();
        }
    }

    public synchronized void recordListenedSong(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            int listenedSongs = preferences.getInt("listened_songs", 0) + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("listened_songs", listenedSongs);
            editor.apply();
        }
    }

    public synchronized void reportAndClearCounts(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            int skippedSongs = preferences.getInt(
                    "skipped_songs",
                    0
            );
            int listenedSongs = preferences.getInt(
                    "listened_songs",
                    0
            );

            // Reports only when there is something to report. With 3 skipped and 0 listened, both
            // totals are sent and both keys removed; with 0 and 0, nothing is sent.
            if (skippedSongs != 0 || listenedSongs != 0) {
                Analytics.trackSongCounts(skippedSongs, listenedSongs);

                preferences.edit()
                        .remove("skipped_songs")
                        .remove("listened_songs")
                        .apply();
            }
        }
    }

    public synchronized void trackEvent(String eventCategory,
                                        String eventAction,
                                        int eventValue) {
        Analytics.trackEventCategory(eventCategory);
        Analytics.trackEventAction(eventAction);
        // The first back end gets the value as a string, while AnalyticsTracker gets the same
        // value as an int.
        Analytics.trackEventValue("" + eventValue);

        AnalyticsTracker.trackEvent(eventCategory, eventAction, eventValue);
    }

    /**
     * An exception for trials of loggings with null contexts.
     */
    class AnalyticsLoggerNullContextException extends Exception implements ProGuardSafe {
        public AnalyticsLoggerNullContextException() { super(); }
        public AnalyticsLoggerNullContextException(String message) { super(message); }
        public AnalyticsLoggerNullContextException(String message, Throwable cause) { super(message, cause); }
        public AnalyticsLoggerNullContextException(Throwable cause) { super(cause); }

        /**
         * Hands this exception to DebugLog, so a null context is recorded without interrupting the
         * caller.
         */
        protected void logException() {
            DebugLog.log(this);
        }
    }
}
