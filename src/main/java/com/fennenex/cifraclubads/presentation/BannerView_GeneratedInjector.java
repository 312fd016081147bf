package com.fennenex.cifraclubads.presentation;

/** Members injector of BannerView (what Hilt generates under this name). */
public interface BannerView_GeneratedInjector {
  void injectBannerView(BannerView bannerView);
}
