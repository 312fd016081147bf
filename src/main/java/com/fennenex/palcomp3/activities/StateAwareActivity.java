/*
 * Fans each activity lifecycle callback out to the registered StateListener objects. Listeners
 * hear create, start and resume after the framework call, and pause, stop and destroy before it,
 * so they see the activity either fully up or still intact.
 */
package com.fennenex.palcomp3.Activities;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.StateListener;

public class StateAwareActivity extends AppCompatActivity {

    /**
     * Accepts duplicates and nulls; nulls are skipped during dispatch, and nothing removes
     * entries.
     */
    private List<StateListener> listeners = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (StateListener listener : listeners) {
            if (listener != null) {
                listener.onCreate(savedInstanceState);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (StateListener listener : listeners) {
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (StateListener listener : listeners) {
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (StateListener listener : listeners) {
            if (listener != null) {
                listener.onPause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (StateListener listener : listeners) {
            if (listener != null) {
                listener.onStop();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        for (StateListener listener : listeners) {
            if (listener != null) {
                listener.onDestroy();
            }
        }
        super.onDestroy();
    }

    /**
     * A listener added during or after onCreate misses that onCreate call, because it has already
     * been dispatched.
     */
    public void addListener(StateListener listener) {
        listeners.add(listener);
    }
}
