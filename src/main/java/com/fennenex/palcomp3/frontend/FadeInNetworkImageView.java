/*
 * Shows network-loaded bitmaps by cross-fading over 100 ms from a placeholder, which is
 * transparent by default. The instance override forwards to static helpers that work on any
 * ImageView. They wrap the placeholder and the bitmap in a two-layer TransitionDrawable, set it on
 * the view and then start the transition.
 */
package com.fennenex.palcomp3.frontend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;

public class FadeInNetworkImageView extends NetworkImageView {

    /**
     * Fade duration in milliseconds, passed to startTransition.
     */
    private static final int FADE_IN_TIME_MS = 100;

    public FadeInNetworkImageView(Context context) {
        super(context);
    }

    public FadeInNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeInNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmap(this, bm);
    }

    public static void setImageBitmap(ImageView imageView, Bitmap bm) {
        // A transparent placeholder makes the image fade in over whatever lies behind the view.
        setImageBitmap(imageView, new ColorDrawable(android.graphics.Color.TRANSPARENT), bm);
    }

    public static void setImageBitmap(ImageView imageView, Drawable placeHolderDrawable, Bitmap bm) {
        final TransitionDrawable td =
                new TransitionDrawable(new Drawable[] {
                        placeHolderDrawable,
                        new BitmapDrawable(imageView.getResources(), bm)
                });
        //Use setImageDrawable since setImageBitmap for some reason ends up in this class instead
        //of ImageView
        imageView.setImageDrawable(td);
        td.startTransition(FADE_IN_TIME_MS);
    }

}
