/*
 * Base service that lazily builds a Hilt component manager and injects the concrete PlayerService
 * once, before the platform onCreate runs.
 */
package com.fennenex.palcomp3.services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.PlayerServiceInjector;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlayerService extends Service implements GeneratedComponentManager<Object> {


  public volatile ServiceComponentManager componentManager;


  public final Object componentManagerLock = new Object();

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }


  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ServiceComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked check see a fully built
    // manager, and the lock ensures only one is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public boolean injected = false;

  public void inject() {
    // The injected flag turns repeated calls into no-ops, so fields are injected at most once.
    if (!injected) {
      injected = true;
      ((PlayerServiceInjector) generatedComponent()).injectPlayerService(UnsafeCasts.<PlayerService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection happens before Service.onCreate, so a subclass that calls super.onCreate first has
    // its fields set when it continues.
    inject();
    super.onCreate();
  }

}
