/*
 * Injects PlayerActivity once its context becomes available. It casts this to
 * GeneratedComponentManager to fetch the component held by an ancestor, then casts that component
 * to PlayerActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.PlayerActivityComponent;

public abstract class Hilt_PlayerActivity extends PalcoBaseActivity {
    public boolean injected9 = false;

    public Hilt_PlayerActivity() {
        super();

        registerContextListener();
    }

    /**
     * Registered in the constructor, before onCreate dispatches context availability, so injected
     * fields are set by the time super.onCreate returns.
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
        if (injected9) {
            return;
        }

        // Set first; a failing injection is not retried.
        injected9 = true;
        ((PlayerActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<PlayerActivity>unsafeCast(this));
    }
}
