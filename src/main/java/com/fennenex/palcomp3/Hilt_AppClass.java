package com.fennenex.palcomp3;

import android.app.Application;

import unnamed.AppClassInjector;
import unnamed.hw1;
import unnamed.jg0;
import unnamed.o96;
import unnamed.pj;
import unnamed.qj;

public abstract class Hilt_AppClass extends Application implements hw1 {

  public final pj componentManager =
      new pj(new jg0() {
        @Override
        public Object get() {
          return ComponentProvider.builder().applicationContextModule(new qj(Hilt_AppClass.this)).build();
        }
      });

  /**
   * Returns the component manager.
   */
  public final pj getComponentManager() {
    return componentManager;
  }

  /**
   * The injected flag makes repeated calls inject only once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((AppClassInjector) generatedComponent()).injectAppClass(o96.a(this));
    }
  }

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injection runs before super.onCreate, so members are set before the rest of startup.
   */
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
