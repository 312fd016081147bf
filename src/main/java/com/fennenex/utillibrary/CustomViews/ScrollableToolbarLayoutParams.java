package com.fennenex.utillibrary.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.fennenex.palcomp3.R;

/**
 * Layout params of a ScrollableToolbar child: how it moves while the dependent list scrolls
 * (scrollMode, one of ScrollableToolbar's modes), over which distance (stepDistance, -1 for the
 * view's own extent), how much of it stays visible (offset), the view it is pinned on, and the
 * animator/interpolator driven by its scroll progress. Read from the layout_scroll* attributes.
 */
public class ScrollableToolbarLayoutParams extends RelativeLayout.LayoutParams {
    public int scrollMode = ScrollableToolbar.NO_SCROLL;
    public float stepDistance = -1.0f;
    public float offset;
    public float translation;
    public View pinnedOnView;
    public int pinnedViewId = View.NO_ID;
    public Interpolator interpolator = new LinearInterpolator();
    public ScrollableToolbar.ScrollableToolbarAnimator animator;

    public ScrollableToolbarLayoutParams(int width, int height) {
        super(width, height);
    }

    public ScrollableToolbarLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollableToolbar_Layout);
        try {
            scrollMode = a.getInt(R.styleable.ScrollableToolbar_Layout_layout_scrollMode, scrollMode);
            stepDistance = a.getDimension(R.styleable.ScrollableToolbar_Layout_layout_scrollStepDistance, stepDistance);
            offset = a.getDimension(R.styleable.ScrollableToolbar_Layout_layout_scrollOffset, offset);
            pinnedViewId = a.getResourceId(R.styleable.ScrollableToolbar_Layout_layout_scrollPinnedOn, pinnedViewId);
        } finally {
            a.recycle();
        }
    }

    public ScrollableToolbarLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
