/*
 * Base activity for screens with a collapsing header. onCreate reads whether parallax and magnet
 * snapping are enabled. A subclass then calls initHeader with a HeaderConfig, which gathers the
 * views into HeaderViews and lays out either a scrolling (magnet) header or a fixed one. Scroll
 * offsets passed through onHeaderScrolled move the content and image, set the scrim and overlay
 * progress, and fade the overlay. When the user stops scrolling, snapHeader chooses fully open or
 * fully closed and hands the move to the subclass's scrollContentTo.
 */
package com.fennenex.palcomp3.frontend.parallaxheader;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.PalcoBaseActivity;

import unnamed.HeaderUtils;
import unnamed.ViewTransforms;
import unnamed.ViewUtils;

public abstract class ParallaxHeaderBaseActivity extends PalcoBaseActivity {
    public static final String TAG = ParallaxHeaderBaseActivity.class.getSimpleName();
    public static int minimumDragDistance = 70;

    public static abstract class HeaderConfig {
        public abstract View getHeaderView();

        public abstract View getOverlayView();

        public abstract View getContentView();

        public abstract ImageView getImageView();

        public abstract int getMinHeight();

        public abstract View getScrimView();

        public abstract View getToolbarView();

        public abstract int getScaleFactor();

        public int getExtraOffset() {
            return 0;
        }

        public int getTopPadding() {
            return 0;
        }

        /**
         * Example: windowHeight 600, minHeight 150 and extraOffset 0 give a maximum offset of 450.
         */
        public int computeMaxOffset(int windowHeight) {
            int minHeight = getMinHeight();
            int extraOffset = getExtraOffset();
            return windowHeight - minHeight + extraOffset;
        }
    }

    public static class HeaderViews {

        public final View headerView;
        public final View overlayView;
        public final View contentView;
        public final ImageView imageView;
        public final int minHeight;
        public final int bottomOffset;
        public final View scrimView;
        public final View toolbarView;
        public final int scaleFactor;
        public final int maxOffset;

        /**
         * All config getters are read once here, so later changes to the config have no effect.
         * maxOffset is derived from ViewUtils.getHeaderHeight rather than from a measured window.
         */
        public HeaderViews(Context context, HeaderConfig config) {
            this.minHeight = config.getMinHeight();
            this.headerView = config.getHeaderView();
            this.overlayView = config.getOverlayView();
            this.contentView = config.getContentView();
            this.imageView = config.getImageView();
            this.scrimView = config.getScrimView();
            this.toolbarView = config.getToolbarView();
            int topPadding = config.getTopPadding();
            this.bottomOffset = config.getExtraOffset();
            this.scaleFactor = config.getScaleFactor();
            int windowHeight = ViewUtils.getHeaderHeight(context);
            this.maxOffset = config.computeMaxOffset(windowHeight);
        }
    }

    /**
     * Stays null until onCreate. isHeaderEnabled unboxes it, so calling that method (or
     * initHeader) before onCreate throws a NullPointerException.
     */
    public Boolean headerEnabled = null;
    public HeaderViews headerViews = null;
    public int currentOffset = 0;
    public Boolean magnetEnabled = false;
    public DisplayMetrics displayMetrics = null;

    public int getHeaderScrollY() {
        return currentOffset;
    }

    public int getCurrentOffset() {
        return this.currentOffset;
    }

    public boolean isHeaderEnabled() {
        return this.headerEnabled;
    }

    /**
     * The fixed layout: the header sits just below the status bar at full height, the scrim is
     * fully applied, and the overlay is hidden.
     */
    public void layoutStaticHeader() {
        HeaderViews hv = this.headerViews;
        int height = ViewUtils.getHeaderHeight(this);
        int statusBarHeight = ViewUtils.getStatusBarHeight(getResources());
        HeaderUtils.setProgress(hv.scrimView, 1.0f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, height);
        lp.setMargins(0, statusBarHeight, 0, 0);
        hv.headerView.setLayoutParams(lp);
        hv.overlayView.setVisibility(View.GONE);
        // smart positioning
        int contentTop = statusBarHeight + height;
        HeaderUtils.setContentTop(hv.contentView, contentTop);
        HeaderUtils.setTopMargin(hv.toolbarView, contentTop);
    }

    public void layoutMagnetHeader() {
        HeaderUtils.setProgress(headerViews.scrimView, 0f);

        int statusBarHeight = ViewUtils.getStatusBarHeight(getResources());

        // When no status bar height is reported, the header, toolbar and content keep their
        // existing positions.
        if (statusBarHeight > 0) {
            HeaderUtils.setTopMargin(headerViews.headerView, statusBarHeight);

            HeaderUtils.setTopMargin(headerViews.toolbarView, statusBarHeight);

            HeaderUtils.setContentTop(headerViews.contentView, headerViews.minHeight + statusBarHeight);
        }
    }

    public void updateHeaderScroll(int offset) {
        // The incoming offset is negated and capped above at maxOffset. For example, -500 with
        // maxOffset 450 becomes 450, and 100 becomes -100. No lower bound is applied.
        offset = Math.min(-offset, headerViews.maxOffset);
        currentOffset = offset;

        ViewTransforms.setTranslationY(headerViews.contentView, offset);
        // The image moves at -0.7 times the content translation: an offset of 100 moves the image
        // by -70.
        ViewTransforms.setTranslationY(headerViews.imageView, (int) (offset * -0.7));
        // progress between 0 and 1
        float progress = Math.abs(offset) / (float) Math.abs(headerViews.maxOffset);
        HeaderUtils.setProgress(headerViews.scrimView, progress);
        float alpha = 1.0f - progress;

        // Example: offset -96, scaleFactor 32 and density 3 give transform -1, so the overlay
        // progress is 0.
        float transform = offset / (headerViews.scaleFactor * displayMetrics.density);
        float progressToSQZ = 1 + transform;
        HeaderUtils.setProgress(headerViews.overlayView, progressToSQZ);

        ViewTransforms.setAlpha(headerViews.overlayView, alpha);
        ViewTransforms.setDimAlpha(headerViews.overlayView, alpha);
    }

    /**
     * The base version ignores itemsOnScreen. The pager subclass uses it as a page index.
     */
    public void onHeaderScrolled(int offset, int itemsOnScreen) {
        updateHeaderScroll(offset);
    }

    /**
     * Snaps the header according to a given direction
     *
     * @param direction 0 when undefined
     * @return whether the header was snapped
     */
    public boolean snapHeader(int direction) {
        // Returns false without scrolling if the header is missing, magnet snapping is off, the
        // header is already at either end, or no direction is given.
        if (headerViews == null || !magnetEnabled || currentOffset == 0 || currentOffset == headerViews.maxOffset || direction == 0) {
            return false;
        } else {
            // When the rate is 0.3 or less from the end the direction points at, the direction
            // flips. Example with maxOffset 450: offset 100 gives rate 0.22, and either direction
            // snaps to 0. Offset 400 snaps to 450. Offset 225 follows the direction: -1 snaps to
            // 450 and 1 snaps to 0.
            float rate = currentOffset / (float) headerViews.maxOffset;
            if (direction == 1) {
                rate = 1 - rate;
            }
            if (rate < 0.3f) {
                direction *= -1;
            }

            int where = direction == -1 ? headerViews.maxOffset : 0;

            scrollContentTo(where);

            Log.d(TAG, "direction = " + direction + "; rate = " + rate);
        }
        return true;
    }

    /**
     * Receives either maxOffset or 0 from snapHeader.
     */
    public abstract void scrollContentTo(int destination);

    /**
     * Must run after onCreate. It also sets displayMetrics, which updateHeaderScroll divides by.
     */
    public void initHeader(HeaderConfig headerConfig) {
        headerViews = new HeaderViews(this, headerConfig);
        displayMetrics = getResources().getDisplayMetrics();
        if (headerEnabled) {
            layoutMagnetHeader();
        } else {
            layoutStaticHeader();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they are already in place while the base
        // class's onCreate runs.
        headerEnabled = HeaderUtils.isParallaxEnabled(this);
        magnetEnabled = getResources().getBoolean(R.bool.parallax_header_magnet_enabled);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // After destroy, snapHeader returns false. Other methods that dereference headerViews must
        // not run.
        headerViews = null;
    }

}
