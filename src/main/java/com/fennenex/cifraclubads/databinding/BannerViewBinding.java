package com.fennenex.cifraclubads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.cifraclubads.R;

/** View binding of layout banner_view (a merge layout, so it is inflated into its parent). */
public final class BannerViewBinding {
    private final View rootView;
    public final FrameLayout adContainer;
    public final LinearLayout adLayout;
    public final LinearLayout bannerContainer;
    public final FrameLayout fallbackContainer;
    public final TextView removeAdsButton;

    private BannerViewBinding(View rootView, FrameLayout adContainer, LinearLayout adLayout, LinearLayout bannerContainer,
            FrameLayout fallbackContainer, TextView removeAdsButton) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.bannerContainer = bannerContainer;
        this.fallbackContainer = fallbackContainer;
        this.removeAdsButton = removeAdsButton;
    }

    public View getRoot() {
        return rootView;
    }

    public static BannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.banner_view, parent);
        return bind(parent);
    }

    public static BannerViewBinding bind(View rootView) {
        return new BannerViewBinding(rootView, rootView.findViewById(R.id.ad_container), rootView.findViewById(R.id.ad_layout),
                rootView.findViewById(R.id.banner_container), rootView.findViewById(R.id.fallback_container),
                rootView.findViewById(R.id.remove_ads_button));
    }
}
