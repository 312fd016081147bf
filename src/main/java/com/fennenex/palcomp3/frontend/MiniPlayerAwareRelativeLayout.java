/*
 * A RelativeLayout that keeps its bottom edge clear of the mini player. While the view is attached
 * to a window, its listener is registered with ContentScrollTracker. Each visibility callback sets
 * the bottom margin to the mini_player_height dimension when the player is visible, or to zero
 * when it is not, and then requests a new layout. Unregistering in onDetachedFromWindow mirrors
 * the registration, so a detached view gets no further callbacks.
 */
package com.fennenex.palcomp3.frontend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fennenex.palcomp3.R;

public class MiniPlayerAwareRelativeLayout extends RelativeLayout {
    private final ContentScrollTracker.VisibilityChangeListener visibilityChangeListener =
            new ContentScrollTracker.VisibilityChangeListener() {
                @Override
                public void onVisibilityChanged(boolean visible, boolean transition) {
                    // The cast requires the parent to supply MarginLayoutParams. The left, top and
                    // right margins are carried over unchanged, and the transition flag is not
                    // used.
                    MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
                    int bottomMargin = 0;
                    if (visible) {
                        bottomMargin = getResources().getDimensionPixelSize(R.dimen.mini_player_height);
                    }
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin);
                    requestLayout();
                }
            };

    public MiniPlayerAwareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ContentScrollTracker.register(visibilityChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ContentScrollTracker.unregister(visibilityChangeListener);
    }

    public MiniPlayerAwareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniPlayerAwareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
