/*
 * Hilt base for FenneNexFooterView on top of LinearLayout. Each constructor calls inject right
 * after the LinearLayout constructor, so injected fields are filled before the subclass
 * constructor body runs. The ViewComponentManager is built lazily and supplies the component that
 * performs the injection.
 */
package com.fennenex.palcomp3.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.FenneNexFooterViewComponent;

public abstract class Hilt_FenneNexFooterView extends LinearLayout implements GeneratedComponentManager<Object>  {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  public Hilt_FenneNexFooterView(Context context) {
    super(context);
    inject();
  }

  public Hilt_FenneNexFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  /**
   * This four-argument LinearLayout constructor exists only from API 21, which is why it carries
   * the annotation.
   */
  @TargetApi(21)
  public Hilt_FenneNexFooterView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inject();
  }

  public Hilt_FenneNexFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  public GeneratedComponentManager<?> componentManager() {
    return lazyComponentManager();
  }

  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  /**
   * Builds the manager on the first call and returns that same instance afterwards.
   */
  public final ViewComponentManager lazyComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * The injected flag makes repeated calls do nothing. The cast to the subclass means this base
   * only works underneath FenneNexFooterView.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((FenneNexFooterViewComponent) generatedComponent())
          .injectFenneNexFooterView((FenneNexFooterView) UnsafeCasts.unsafeCast(this));
    }
  }
}
