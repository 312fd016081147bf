/*
 * Holds LibraryAlbumActivity's activity component and injects the activity once its context is
 * available. getComponentManager builds the manager on its first call using double-checked
 * locking, and generatedComponent() returns that manager's component. inject() casts the component
 * to LibraryAlbumActivityComponent.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.LibraryAlbumActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_LibraryAlbumActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before the inject call, so a second context dispatch or a failed injection does not
     * inject again.
     */
    public boolean injected = false;

    public Hilt_LibraryAlbumActivity() {
        super();

        registerContextListener();
    }

    /**
     * Runs from the constructor, before onCreate, so the listener is in place when
     * ComponentActivity dispatches context availability.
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
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory: view models Hilt knows come from the activity component,
        // and all others fall back to that factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Public and non-final, so a subclass may return its own manager; here only
     * getComponentManager calls it.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (injected) {
            return;
        }

        injected = true;
        ((LibraryAlbumActivityComponent) generatedComponent())
                .inject(UnsafeCasts.<LibraryAlbumActivity>unsafeCast(this));
    }
}
