/*
 * Base class that injects ArtistAlbumActivity's dependencies. The constructor registers a listener
 * that calls inject as soon as a context becomes available. The injected4 flag is set before the
 * component call, so repeated calls to inject do nothing and each instance is injected only once.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import unnamed.ArtistAlbumActivityComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ArtistAlbumActivity extends PalcoBaseActivity {
    public boolean                      injected4 = false;

    public  Hilt_ArtistAlbumActivity() {
        super();
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener (new OnContextAvailableListener () {
            @Override
            public void onContextAvailable (final Context context) {
                Hilt_ArtistAlbumActivity.this.inject();
            }
        }
        ) ;
    }

    @Override
    public void inject() {
        if (!this.injected4) {
            this.injected4 = true;
            ((ArtistAlbumActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectArtistAlbumActivity((ArtistAlbumActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
