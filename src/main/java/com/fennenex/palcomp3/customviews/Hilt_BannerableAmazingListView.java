/*
 * Hilt base for BannerableAmazingListView. Each constructor calls inject right after the
 * AmazingListView constructor, so injected fields are filled before the subclass constructor body
 * runs. The ViewComponentManager is created lazily on first use and supplies the component that
 * performs the injection.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.foound.widget.AmazingListView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.BannerableAmazingListViewComponent;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_BannerableAmazingListView extends AmazingListView implements GeneratedComponentManager<Object>  {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  public Hilt_BannerableAmazingListView(Context context) {
    super(context);
    inject();
  }

  public Hilt_BannerableAmazingListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public Hilt_BannerableAmazingListView(Context context, AttributeSet attrs, int defStyleAttr) {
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
   * only works underneath BannerableAmazingListView.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((BannerableAmazingListViewComponent) generatedComponent())
          .injectBannerableAmazingListView((BannerableAmazingListView) UnsafeCasts.unsafeCast(this));
    }
  }
}
