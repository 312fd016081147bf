/*
 * Image view that plays a looping frame animation built from drawable resource IDs.
 * setAnimationFrameResIds builds the drawable with the frame duration in effect at that moment.
 * startAnimation and stopAnimation act only once the drawable exists, and show and dismiss just
 * toggle visibility.
 */
package com.fennenex.utillibrary.CustomViews;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomLoadingView extends ImageView {

    private AnimationDrawable animation;
    private int[] animationFrameResIds;
    private int frameAnimDuration = 100;

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void createAnimation() {
        animation = new AnimationDrawable();
        // Every frame gets the same duration; a later setFrameAnimDuration call does not change
        // frames already added.
        for(int i = 0, max = animationFrameResIds.length; i < max; i++) {
            animation.addFrame(getResources().getDrawable(animationFrameResIds[i]), frameAnimDuration);
        }
        animation.setOneShot(false);

        setImageDrawable(animation);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void setAnimationFrameResIds(int[] animationFrameResIds) {
        this.animationFrameResIds = animationFrameResIds;
        createAnimation();
    }

    public void setFrameAnimDuration(int animDurationInMS) {
        frameAnimDuration = animDurationInMS;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void startAnimation() {
        // Before any frame IDs are set there is no drawable, so this does nothing.
        if(animation != null) {
            animation.start();
        }
    }

    public void stopAnimation() {
        if(animation != null) {
            animation.stop();
        }
    }
}
