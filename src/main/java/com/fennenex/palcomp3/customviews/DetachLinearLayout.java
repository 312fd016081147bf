/*
 * LinearLayout that reports its removal from the window to at most one OnDetachListener. The
 * listener is called after the platform's own detach handling.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.OnDetachListener;

public class DetachLinearLayout extends LinearLayout {

    private OnDetachListener onDetachListener;

    public DetachLinearLayout(Context context) {
        super(context);
    }

    public DetachLinearLayout(Context context, AttributeSet attrs) {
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
