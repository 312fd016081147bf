/*
 * Draws one entry of a folder path bar: a single-line folder name followed by a separator image,
 * side by side. A new item starts styled as a parent folder, with faded text, a clickable name and
 * a visible separator. setAsCurrent switches between that look and the current-folder look, where
 * the text is dark and the name ignores taps, and it also shows or hides the separator. The colour
 * setters only store values, so they take effect the next time setAsCurrent runs.
 * setOnFolderNameClickedListener attaches click handling without undoing the clickable state that
 * setAsCurrent chose.
 */
package com.fennenex.utillibrary.CustomViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DimenRes;
import unnamed.DrawableRes;

public class FolderNavigationItemView extends LinearLayout {

    private TextView mFolderNameView;
    private ImageView mSeparatorView;
    /**
     * Applied to the name only by setAsCurrent(true, ...).
     */
    private int mCurrentFolderTextColor = Color.BLACK;
    /**
     * Black at alpha 0x44, which is 68 of 255 or roughly 27% opacity. The name starts in this
     * colour because init styles every item as a parent folder.
     */
    private int mParentFolderTextColor = Color.argb(0x44, 0, 0, 0);

    public FolderNavigationItemView(Context context) {
        super(context);
        init(context);
    }

    public FolderNavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FolderNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The name view is added before the separator, so in the horizontal layout the separator sits
     * to the right of the name. In the layout editor a placeholder name is shown so the item has
     * visible width.
     */
    private void init(Context context) {
        initSelf(context);
        initFolderNameTextView(context);
        initSeparatorView(context);

        if (isInEditMode()){
            mFolderNameView.setText("Folder Name");
        }
    }

    private void initFolderNameTextView(Context context) {
        mFolderNameView = new TextView(context);
        Resources res = context.getResources();
        TypedValue tv = new TypedValue();
        // The theme's selectableItemBackground gives the name the platform's pressed feedback.
        // With resolveRefs true, tv.resourceId holds the drawable to use as the background.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
        int padding = res.getDimensionPixelSize(DimenRes.folderNamePadding);
        mFolderNameView.setBackgroundResource(tv.resourceId);
        mFolderNameView.setClickable(true);
        mFolderNameView.setEllipsize(TextUtils.TruncateAt.END);
        mFolderNameView.setGravity(Gravity.CENTER);
        mFolderNameView.setMaxLines(1);
        // Only horizontal padding is set. The view matches the parent's height, so vertical
        // centring comes from Gravity.CENTER.
        mFolderNameView.setPadding(padding, 0, padding, 0);
        mFolderNameView.setTextColor(mParentFolderTextColor);
        mFolderNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(mFolderNameView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initSelf(Context context) {
        setOrientation(HORIZONTAL);
    }

    private void initSeparatorView(Context context) {
        mSeparatorView = new ImageView(context);
        int resId = DrawableRes.folderSeparator;
        mSeparatorView.setImageResource(resId);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(mSeparatorView, lp);
    }

    /**
     * A current folder gets full colour and is not clickable, so tapping it does nothing. A parent
     * folder gets the faded colour and is clickable again. GONE rather than INVISIBLE also removes
     * the separator's width, for example on the last item in the bar.
     */
    public void setAsCurrent(boolean asCurrent, boolean showSeparator) {
        if (asCurrent) {
            mFolderNameView.setTextColor(mCurrentFolderTextColor);
            mFolderNameView.setClickable(false);
        } else {
            mFolderNameView.setTextColor(mParentFolderTextColor);
            mFolderNameView.setClickable(true);
        }

        mSeparatorView.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
    }

    public void setFolderName(String folderName) {
        mFolderNameView.setText(folderName);
    }

    public void setOnFolderNameClickedListener(View.OnClickListener folderNameClickListener) {
        // setOnClickListener makes the view clickable, so the previous state is restored
        boolean isNameViewClickable = mFolderNameView.isClickable();
        mFolderNameView.setOnClickListener(folderNameClickListener);
        mFolderNameView.setClickable(isNameViewClickable);
    }

    /**
     * Only the colour is stored; the name is not recoloured until setAsCurrent is next called.
     */
    public void setNavBarCurrentFolderTextColor(int color) {
        mCurrentFolderTextColor = color;
    }

    public void setNavBarParentFolderTextColor(int color) {
        mParentFolderTextColor = color;
    }

    /**
     * Unlike the colour setters, this changes the separator image immediately.
     */
    public void setNavBarSeparatorResId(int resId) {
        mSeparatorView.setImageResource(resId);
    }

}
