/*
 * Gives the application a dependency component and injects the application into it once, from
 * onCreate, before the superclass onCreate runs. The component comes from componentManager, whose
 * supplier builds it with an ApplicationContextModule holding this application.
 */
package com.fennenex.palcomp3;

import android.app.Application;

import unnamed.AppClassInjector;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class Hilt_AppClass extends Application implements GeneratedComponentManager<Object> {

  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return ComponentProvider.builder().applicationContextModule(new ApplicationContextModule(Hilt_AppClass.this)).build();
        }
      });

  /**
   * Returns the component manager.
   */
  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  public void inject() {
    // The injected flag turns repeat calls into no-ops, so inject() may be called more than once
    // without injecting twice.
    if (!injected) {
      injected = true;
      ((AppClassInjector) generatedComponent()).injectAppClass(UnsafeCasts.unsafeCast(this));
    }
  }

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
