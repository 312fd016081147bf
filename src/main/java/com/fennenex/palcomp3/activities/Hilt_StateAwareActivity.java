/*
 * Owns the activity component for StateAwareActivity and injects it once, when its context becomes
 * available. Both constructors register the listener, and the manager is built lazily under a
 * lock. generatedComponent() is final, so descendants that cast this to GeneratedComponentManager
 * all read the same component. The view model factory is wrapped so Hilt view models come from
 * that component.
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.StateAwareActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_StateAwareActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Null until the first getComponentManager call; volatile, so the unlocked null check sees a
     * manager that another thread built.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_StateAwareActivity() {
        super();

        registerContextListener();
    }

    /**
     * Passes the layout to AppCompatActivity, which inflates it in onCreate; injection still
     * happens through the same listener.
     */
    public Hilt_StateAwareActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);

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
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Descendants that override inject() replace this method, so this version runs only when no
     * override exists.
     */
    public void inject() {
        if (injected) {
            return;
        }

        injected = true;
        ((StateAwareActivityComponent) generatedComponent())
                .inject(UnsafeCasts.<StateAwareActivity>unsafeCast(this));
    }
}
