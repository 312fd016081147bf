package com.fennenex.utillibrary.Adapters;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l;

public class SmoothLayoutManager extends LinearLayoutManager {

    public l smoothScroller;
    /**
     * v returns this value divided by densityDpi, e.g. 100 at 400 dpi gives 0.25.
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

    public static float getScrollSpeed(SmoothLayoutManager manager) {
        return manager.scrollSpeed;
    }

    @Override
    public void I1(RecyclerView recyclerView, RecyclerView.a0 state, int position) {
        smoothScroller.p(position);
        J1(smoothScroller);
    }

    /**
     * Must run in every constructor, or smoothScroller stays null when I1 is called.
     */
    public void initScroller(Context context) {
        smoothScroller = new l(context) {
            @Override
            public PointF a(int targetPosition) {
                return SmoothLayoutManager.this.a(targetPosition);
            }

            @Override
            public float v(DisplayMetrics displayMetrics) {
                return getScrollSpeed(SmoothLayoutManager.this) / displayMetrics.densityDpi;
            }
        };
    }

}
