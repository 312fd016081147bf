/*
 * Injects MoreMenuActivity once its context becomes available. The constructor registers the
 * listener, and inject() reaches the component through an ancestor that implements
 * GeneratedComponentManager, then casts it to MoreMenuActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.MoreMenuActivityComponent;

public abstract class Hilt_MoreMenuActivity extends PalcoBaseActivity {
    public boolean injected8 = false;

    public Hilt_MoreMenuActivity() {
        super();

        registerContextListener();
    }

    /**
     * Each call adds another listener; the injected8 check turns the extra dispatches into no-ops.
     */
    public final void registerContextListener() {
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
        if (injected8) {
            return;
        }

        // Set first, so a throwing component call is not retried.
        injected8 = true;
        ((MoreMenuActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<MoreMenuActivity>unsafeCast(this));
    }
}
