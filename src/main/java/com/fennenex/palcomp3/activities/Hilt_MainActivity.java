/*
 * Injects MainActivity's dependencies once, triggered by the context-available listener that the
 * constructor registers. The component is taken from an ancestor's GeneratedComponentManager and
 * cast to MainActivityComponent before inject is called on it.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.MainActivityComponent;

public abstract class Hilt_MainActivity extends PalcoBaseActivity {
    public boolean injected7 = false;

    public Hilt_MainActivity() {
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
        // Listeners registered by ancestors also dispatch here when they call inject(), so each
        // call after the first returns at this check.
        if (injected7) {
            return;
        }

        injected7 = true;
        ((MainActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
}
