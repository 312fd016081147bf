/*
 * Tells a listener when each view in a watched list first comes into view at the bottom of the
 * visible area. Scroll and size changes both recompute that bottom edge, which is the scroll
 * position plus the view height, and pass it to checkViews. checkViews walks the list from the
 * last unreported index. Each entry is reported once, and when all have been reported, watching
 * stops until watchViewList is called again.
 */
package com.fennenex.utillibrary.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

public class NotifierScrollView extends ScrollView {

    public interface OnViewReachedListener {
        public void onViewReached(View view);
    }

    private OnViewReachedListener listener = null;
    private ArrayList<WatchedView> viewList;
    private boolean shouldWatch = false;
    /**
     * Index of the first entry not yet reported; every entry before it has already been passed to
     * the listener.
     */
    private int lastCheckedIndex = 0;
    /**
     * Both values are kept from the latest size and scroll callbacks, so either callback can
     * rebuild the bottom edge without the other.
     */
    private int height, lastYPos;

    public static class WatchedView {
        public View view;
        public int offset;
    }

    public NotifierScrollView(Context context) {
        super(context);
    }

    public NotifierScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifierScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The list must be sorted by ascending offset, because the loop stops at the first entry still
     * below the bottom edge. Example: height 800 and scroll 300 give fullOffset 1100, so offsets
     * 500 and 1000 are reported, and 1200 stops the loop until a later scroll.
     */
    private void checkViews(int fullOffset) {
        int total = viewList.size();
        for (int i = lastCheckedIndex; i < total; i++) {
            WatchedView wView = viewList.get(i);
            if (wView.offset < fullOffset) {
                listener.onViewReached(wView.view);
                }else{
                break;
            }

            lastCheckedIndex++;

            // Once the last entry is reported, the scroll and size callbacks stop calling
            // checkViews.
            if (lastCheckedIndex == total) {
                shouldWatch = false;
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        lastYPos = t;
        if (shouldWatch) {
            checkViews(t + height);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        if (shouldWatch) {
            checkViews(lastYPos + height);
        }
    }

    /**
     * Replaces any earlier list and restarts from index 0. The immediate check reports entries
     * that are already visible without waiting for a scroll.
     */
    public void watchViewList(ArrayList<WatchedView> viewList, OnViewReachedListener listener) {
        this.viewList = viewList;
        this.listener = listener;

        if (listener == null || viewList == null || viewList.size() <= 0) {
            shouldWatch = false;
            return;
        }

        shouldWatch = true;
        lastCheckedIndex = 0;
        checkViews(lastYPos + height);
    }
}
