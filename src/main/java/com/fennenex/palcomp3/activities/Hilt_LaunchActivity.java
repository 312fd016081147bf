package com.fennenex.palcomp3.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import unnamed.Casts;
import unnamed.ComponentManager;
import unnamed.GeneratedComponentHolder;
import unnamed.LaunchActivityComponent;
import unnamed.ViewModelFactories;

/**
 * Owns the component manager itself instead of borrowing one from an ancestor, and injects
 * LaunchActivity from its component.
 */
public abstract class Hilt_LaunchActivity extends AppCompatActivity implements GeneratedComponentHolder {
    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_LaunchActivity() {
        super();

        // Registered in the constructor so injection runs once a context exists, before subclass
        // onCreate code reads injected fields.
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                inject();
            }
        });
    }

    public final ComponentManager getComponentManager() {
        // The outer check skips the lock after creation; the inner one stops two threads from both
        // creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    public void inject() {
        if (injected) {
            return;
        }

        // Set first, so a reentrant or throwing call does not inject twice.
        injected = true;
        ((LaunchActivityComponent) generatedComponent()).inject(Casts.<LaunchActivity>cast(this));
    }
}
