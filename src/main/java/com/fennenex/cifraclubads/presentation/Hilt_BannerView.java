package com.fennenex.cifraclubads.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects BannerView with the view component of the activity it is created in (what Hilt generates for an
 * @AndroidEntryPoint view).
 */
public abstract class Hilt_BannerView extends RelativeLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_BannerView(Context context) {
    super(context);
    inject();
  }

  Hilt_BannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BannerView_GeneratedInjector) generatedComponent()).injectBannerView(UnsafeCasts.<BannerView>unsafeCast(this));
    }
  }
}
