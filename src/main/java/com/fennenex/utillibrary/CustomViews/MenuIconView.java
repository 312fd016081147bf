/*
 * Wraps an ImageView in a clickable FrameLayout so a menu-style icon can be placed anywhere, with
 * a themed background on the icon itself. Every constructor runs init, which sizes the icon to a
 * fixed square taken from a dimension resource and centres it. The remaining methods forward image
 * and tint changes to that inner view.
 */
package com.fennenex.utillibrary.CustomViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.AttrRes;
import androidx.core.content.ContextCompat;
import unnamed.DimenRes;

public class MenuIconView extends FrameLayout {
    private ImageView mIconView;

    public MenuIconView(Context context) {
        super(context);
        init(context);
    }

    public MenuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MenuIconView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * The background comes from the theme attribute menuIconBackground, so each theme can supply
     * its own press feedback. resolveAttribute with resolveRefs true leaves the final drawable id
     * in typedValue.resourceId.
     */
    private void init(Context context) {
        Resources res = context.getResources();
        int iconSize = res.getDimensionPixelSize(DimenRes.menuIconSize);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(AttrRes.menuIconBackground, typedValue, true);
        int selectableItemBg = typedValue.resourceId;

        // The frame, not the inner ImageView, is made clickable, so listeners set on this view
        // receive the taps.
        setClickable(true);

        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIconView.setBackgroundResource(selectableItemBg);
        // The icon is a square of menuIconSize pixels. CENTER_INSIDE scales larger images down to
        // fit and leaves smaller ones at their natural size.
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        iconLp.gravity = Gravity.CENTER;
        addView(mIconView, iconLp);
    }

    public void setImageDrawable(Drawable image) {
        mIconView.setImageDrawable(image);
    }

    public void setImageResource(int resId) {
        mIconView.setImageResource(resId);
    }

    /**
     * A single-colour setColorFilter tints with SRC_ATOP, which recolours the opaque pixels of the
     * image and keeps its transparency.
     */
    public void setImageTintColor(int color) {
        mIconView.setColorFilter(color);
    }

    public void setImageTintColorRes(int colorRes) {
        // The colour resource is resolved with this view's context before the same tint is
        // applied.
        mIconView.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
    }

}
