/*
 * Injects SearchMoreResultsActivity once its context becomes available. It uses the component an
 * ancestor provides through GeneratedComponentManager, cast to SearchMoreResultsActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.SearchMoreResultsActivityComponent;

public abstract class Hilt_SearchMoreResultsActivity extends PalcoBaseActivity {
    /**
     * Flag for this override only; it stays true after the first attempt, even if that attempt
     * throws.
     */
    public boolean injected12 = false;

    public Hilt_SearchMoreResultsActivity() {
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
        // Also reached by ancestor listeners that call inject(), since virtual dispatch picks this
        // override; every call after the first ends here.
        if (injected12) {
            return;
        }

        injected12 = true;
        ((SearchMoreResultsActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject(UnsafeCasts.<SearchMoreResultsActivity>unsafeCast(this));
    }
}
