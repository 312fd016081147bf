/*
 * RelativeLayout that reports its removal from the window to at most one OnDetachListener. The
 * listener is called after the platform's own detach handling.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.OnDetachListener;

public class DetachRelativeLayout extends RelativeLayout {

    private OnDetachListener onDetachListener;

    public DetachRelativeLayout(Context context) {
        super(context);
    }

    public DetachRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(onDetachListener != null){
            onDetachListener.onDetach();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callback.
     */
    public void setOnDetachListener(OnDetachListener listener) {
        onDetachListener = listener;
    }
}
