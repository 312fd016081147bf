/*
 * Injects ArtistSongsActivity's dependencies when its context first becomes available. It takes
 * the component from an ancestor that implements GeneratedComponentManager and casts it to
 * ArtistSongsActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import unnamed.ArtistSongsActivityComponent;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ArtistSongsActivity extends PalcoBaseActivity {
    public boolean injected5 = false;

    public Hilt_ArtistSongsActivity() {
        super();

        registerContextListener();
    }

    public final void registerContextListener() {
        // Listeners added by superclass constructors that call inject() also land on this override
        // through virtual dispatch.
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
        if (injected5) {
            return;
        }

        // Set before injecting, so a second dispatch or a throwing injection never runs it again.
        injected5 = true;
        ((ArtistSongsActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<ArtistSongsActivity>unsafeCast(this));
    }
}
