package com.fennenex.palcomp3.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fennenex.palcomp3.R;

/**
 * A class with a loading view.
 */
public class LoadingDialog extends FrameLayout {

    /**
     * Constructor.
     * @param context The context.
     */
    public LoadingDialog(Context context) {
        super(context);
        // In the layout editor nothing is inflated, so the view is empty there.
        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Constructor.
     * @param context The context.
     * @param attrs The context attributes.
     */
    public LoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Initializes the view component.
     * @param context The context.
     */
    private void init(Context context) {
        // LAYOUT_INFLATER_SERVICE
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this view.
        inflater.inflate(R.layout.loading_dialog, this, true);
    }

    /**
     * Shows the loading view.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }
    /**
     * Hides the loading view.
     */
    public void hide() {
        // GONE, so the hidden dialog takes no layout space.
        setVisibility(View.GONE);
    }

    /**
     * Adds the loading dialog to a relativelayout.
     * @param parent The parent.
     */
    public void addToParent(RelativeLayout parent) {
        // center the dialog in the parent
        RelativeLayout.LayoutParams chilPos = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Together the two rules center the wrap-content dialog in the parent.
        chilPos.addRule(RelativeLayout.CENTER_VERTICAL);
        chilPos.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ViewGroup.addView throws if this view already has a parent, so call this once or remove
        // the view first.
        parent.addView(LoadingDialog.this, chilPos);
    }
}
