/*
 * Injects SearchActivity once its context is available. The listener registered in the constructor
 * calls inject(), which fetches the ancestor's component and casts it to SearchActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.SearchActivityComponent;

public abstract class Hilt_SearchActivity extends PalcoBaseActivity {
    public boolean injected11 = false;

    public Hilt_SearchActivity() {
        super();

        registerContextListener();
    }

    /**
     * Public and final: calling it again adds a second listener, whose dispatch the injected11
     * check ignores.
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
        if (injected11) {
            return;
        }

        // Raised before the call, so an exception from injection still blocks a retry.
        injected11 = true;
        ((SearchActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<SearchActivity>unsafeCast(this));
    }
}
