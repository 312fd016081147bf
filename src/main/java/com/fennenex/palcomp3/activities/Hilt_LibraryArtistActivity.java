/*
 * Injects LibraryArtistActivity once its context is available. It uses the component held by an
 * ancestor that implements GeneratedComponentManager, cast to LibraryArtistActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.LibraryArtistActivityComponent;

public abstract class Hilt_LibraryArtistActivity extends PalcoBaseActivity {
    /**
     * Named apart from ancestor fields, so this override keeps its own record; it stays true even
     * if the component call throws.
     */
    public boolean injected6 = false;

    public Hilt_LibraryArtistActivity() {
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
        if (injected6) {
            return;
        }

        injected6 = true;
        ((LibraryArtistActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<LibraryArtistActivity>unsafeCast(this));
    }
}
