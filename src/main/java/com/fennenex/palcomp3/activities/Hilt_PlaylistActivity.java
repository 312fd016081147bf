/*
 * Injects PlaylistActivity's dependencies a single time, when its context first becomes available.
 * It uses the component that an ancestor exposes through GeneratedComponentManager, cast to
 * PlaylistActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.PlaylistActivityComponent;

public abstract class Hilt_PlaylistActivity extends PalcoBaseActivity {
    public boolean injected10 = false;

    public Hilt_PlaylistActivity() {
        super();

        registerContextListener();
    }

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
        // Ancestor listeners that call inject() arrive here too; the flag makes every call after
        // the first return at once.
        if (injected10) {
            return;
        }

        injected10 = true;
        ((PlaylistActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<PlaylistActivity>unsafeCast(this));
    }
}
