/*
 * Injects PalcoBaseActivity's dependencies once its context is available. It reaches the component
 * through an ancestor that must implement GeneratedComponentManager for the cast to succeed.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.PalcoBaseActivityComponent;

public abstract class Hilt_PalcoBaseActivity extends StateAwareActivity {
    public boolean injected2 = false;

    public Hilt_PalcoBaseActivity() {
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

    /**
     * A subclass that overrides inject() replaces this method, so this class's listener then runs
     * the subclass version instead.
     */
    @Override
    public void inject() {
        if (injected2) {
            return;
        }

        // Set before the component call, so a repeated dispatch never injects twice.
        injected2 = true;
        ((PalcoBaseActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<PalcoBaseActivity>unsafeCast(this));
    }
}
