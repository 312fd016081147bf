/*
 * Injects VideoClipsActivity once, when its context first becomes available. It fetches the
 * component from an ancestor that implements GeneratedComponentManager and casts it to
 * VideoClipsActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.VideoClipsActivityComponent;

public abstract class Hilt_VideoClipsActivity extends PalcoBaseActivity {
    public boolean injected13 = false;

    public Hilt_VideoClipsActivity() {
        super();

        registerContextListener();
    }

    /**
     * Added in the constructor so it is in place before onCreate fires context availability.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(@NonNull Context context) {
                        inject();
                    }
                });
    }

    @Override
    public void inject() {
        if (injected13) {
            return;
        }

        // Set ahead of the component call, so later dispatches and a failed attempt both return
        // early.
        injected13 = true;
        ((VideoClipsActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<VideoClipsActivity>unsafeCast(this));
    }
}
