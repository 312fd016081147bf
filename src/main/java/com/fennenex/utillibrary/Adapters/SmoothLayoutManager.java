/*
 * Linear layout manager whose smooth scrolls use one reusable LinearSmoothScroller with a
 * configurable speed. smoothScrollToPosition retargets that scroller and starts it. The scroller
 * asks this manager for the scroll direction and derives its time per pixel from scrollSpeed and
 * screen density.
 */
package com.fennenex.utillibrary.Adapters;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothLayoutManager extends LinearLayoutManager {

    public LinearSmoothScroller smoothScroller;
    /**
     * calculateSpeedPerPixel returns this value divided by densityDpi, e.g. 100 at 400 dpi gives 0.25.
     */
    public float scrollSpeed = 100.0f;

    public SmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initScroller(context);
    }

    public SmoothLayoutManager(Context context, int orientation, boolean reverseLayout, float scrollSpeed) {
        super(context, orientation, reverseLayout);
        this.scrollSpeed = scrollSpeed;
        initScroller(context);
    }

    /**
     * Static accessor used by the anonymous scroller; it reads the field at call time, so a later
     * change to scrollSpeed affects the next scroll.
     */
    public static float getScrollSpeed(SmoothLayoutManager manager) {
        return manager.scrollSpeed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The same scroller instance is reused for every call, each time with a new target.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Must run in every constructor, or smoothScroller stays null when smoothScrollToPosition is called.
     */
    public void initScroller(Context context) {
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to LinearLayoutManager, which gives the direction toward the target
                // based on the current layout.
                return SmoothLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return getScrollSpeed(SmoothLayoutManager.this) / displayMetrics.densityDpi;
            }
        };
    }

}
