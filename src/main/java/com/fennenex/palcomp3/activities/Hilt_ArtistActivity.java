/*
 * Base class that injects ArtistActivity's dependencies. The constructor registers a listener that
 * calls inject once a context is available. The injected3 flag is set before the component call,
 * so any later call to inject does nothing and the injection happens only once.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import unnamed.ArtistActivityComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ArtistActivity extends PalcoBaseActivity {
    public boolean                      injected3 = false;

    public  Hilt_ArtistActivity() {
        super();
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener (new OnContextAvailableListener () {
            @Override
            public void onContextAvailable (final Context context) {
                Hilt_ArtistActivity.this.inject();
            }
        }
        ) ;
    }

    @Override
    public void inject() {
        if (!this.injected3) {
            this.injected3 = true;
            ((ArtistActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectArtistActivity((ArtistActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
