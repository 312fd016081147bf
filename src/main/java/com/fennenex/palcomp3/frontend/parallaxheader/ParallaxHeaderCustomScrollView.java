/*
 * A ScrollView that reports when scrolling ends and in which direction. onScrollChanged records
 * the starting scroll position and forwards each change to a listener. Setting an end listener
 * installs a StopMonitor as the touch listener, and lifting the finger reports the direction.
 * StopMonitor's run checks the position every 300 ms and reports once it stops changing, then
 * clears the start position. That start position is a static field, so every instance shares it.
 */
package com.fennenex.palcomp3.frontend.parallaxheader;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Custom ScrollView View
 * on top of Android scrollView
 */
public final class ParallaxHeaderCustomScrollView extends ScrollView {

    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
    private OnScrollEndListener onScrollEndListener;
    private StopMonitor stopMonitor = null;

    public interface OnScrollEndListener {
        boolean onScrollEnd(int direction);
    }


    public void setOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public void setOnScrollEndListener(OnScrollEndListener onScrollEndListener) {
        this.onScrollEndListener = onScrollEndListener;
        // A null listener leaves any earlier monitor installed. A new listener marks the old
        // monitor stopped, so any run still pending returns without reporting.
        if (onScrollEndListener != null) {
            if (stopMonitor != null) {
                stopMonitor.stopped = true;
            }
            stopMonitor = new StopMonitor();
            this.setOnTouchListener(stopMonitor);
        }
    }

    /**
     * A value of -1 means no start position has been recorded. The field is static, so all
     * instances read and write the same start position.
     */
    private static int initialValue = -1;

    public class StopMonitor implements Runnable, OnTouchListener {
        public int lastScrollY = 0;
        public final Handler handler = new Handler();
        public boolean stopped = false;

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            // Each run compares the position with the previous sample. If they are equal, it
            // reports the end and clears the start. Otherwise it saves the sample and runs again
            // 300 ms later.
            int scrollY = ParallaxHeaderCustomScrollView.this.getScrollY();
            if (lastScrollY == scrollY) {
                // A position past the start counts as -1, anything else as 1. For example, a start
                // of 120 and a current position of 300 give -1.
                int direction = (initialValue < scrollY) ? -1 : 1;
                onScrollEndListener.onScrollEnd(direction);
                initialValue = -1;
            } else {
                lastScrollY = scrollY;
                handler.postDelayed(this, 300);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventAction = event.getAction();

            switch (eventAction) {
                // On a finger lift, the direction is reported without clearing the start position.
                // This case falls through to the default break.
                case MotionEvent.ACTION_UP:
                    // touch released, report the scroll direction
                    int direction = (initialValue < ParallaxHeaderCustomScrollView.this.getScrollY()) ? -1 : 1;
                    // Returning true consumes the up event, so the ScrollView's own touch handling
                    // does not receive it.
                    if (onScrollEndListener != null && onScrollEndListener.onScrollEnd(direction)) {
                        return true;
                    }
                default:
                    break;
            }

            return false;
        }
    }


    public ParallaxHeaderCustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ParallaxHeaderCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxHeaderCustomScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The start position is only recorded while none is recorded yet. Once set it stays
        // until cleared.
        if (initialValue == -1) {
            initialValue = getScrollY();
        }
        // Called after the start position is updated, on every scroll change.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged();
        }
    }
}
