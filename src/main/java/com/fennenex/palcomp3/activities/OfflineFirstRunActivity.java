package com.fennenex.palcomp3.Activities;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.fennenex.palcomp3.R;

import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.ScreenLogger;
import unnamed.ViewUtils;

/**
 * One-time intro screen. On close, it reports skipped or completed depending on how long it stayed
 * open.
 */
public class OfflineFirstRunActivity extends Activity {

    private long startTime = 0;

    @Override
    protected void onResume() {
        ScreenLogger.logScreen("OfflineFirstRunActivity");
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenLogger.logScreen("OfflineFirstRunActivity");

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_offline_first_run);

        recordStartTime();

        findViewById(R.id.close_and_play_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportFirstRunDone();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ViewUtils.handleKeyDown(this, keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return ViewUtils.handleKeyUp(this, keyCode, event)
                || super.onKeyUp(keyCode, event);
    }

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    private void computeElapsedSeconds() {
        long currentTime = System.currentTimeMillis();
        // interval in seconds
        startTime = (currentTime - startTime)/1000;
    }

    private void reportFirstRunDone() {
        computeElapsedSeconds();

        // Less than 10 seconds on screen counts as skipped.
        if (startTime < 10) {
            AnalyticsTracker.trackFirstRunSkipped();
        } else {
            AnalyticsTracker.trackFirstRunCompleted();
        }
    }
}
