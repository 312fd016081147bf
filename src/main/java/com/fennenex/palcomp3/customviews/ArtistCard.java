package com.fennenex.palcomp3.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.VolleyProvider;

/**
 * A class for a card-like view to an artist. It indicates the artist info and may contains some buttons to interact
 * with it.
 */
public class ArtistCard extends FrameLayout {
    private NetworkImageView logo;
    private TextView title;
    private TextView subtitle;
    private View shareBt;
    private View randomBt;

    private OnShareButtonClickListener onShareButtonClickListener;
    private OnRandomButtonClickListener onRandomButtonClickListener;

    /**
     * Constructor
     * @param context The context.
     */
    public ArtistCard(Context context) {
        super(context);
        // In the layout editor init is skipped, so every child view stays null. The null checks in
        // the setters below cover that case.
        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Constructor
     * @param context The context.
     * @param attrs The context attributes.
     */
    public ArtistCard(Context context, AttributeSet attrs) {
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
        // Passing true attaches the inflated layout as children of this FrameLayout.
        inflater.inflate(R.layout.artist_card, this, true);

        // get views
        logo = (NetworkImageView) this.findViewById(R.id.artistLogo);
        title = (TextView) this.findViewById(R.id.artistTitle);
        subtitle = (TextView) this.findViewById(R.id.artistSubtitle);
        shareBt = this.findViewById(R.id.btShare);
        randomBt = this.findViewById(R.id.btRandom);

        // Clicks go through handlers, so the listeners can be set, replaced or left unset at any
        // time after init.
        shareBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareButtonClick();
            }
        });
        randomBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRandomButtonClick();
            }
        });
    }

    /**
     * Fire the share button handler.
     */
    private void handleShareButtonClick() {
        // With no listener set the click is ignored. The callback receives the button view, not
        // the card.
        if (onShareButtonClickListener != null) {
            onShareButtonClickListener.onShareButtonClick(shareBt);
        }
    }

    /**
     * Fire the random button handler.
     */
    private void handleRandomButtonClick() {
        if (onRandomButtonClickListener != null) {
            onRandomButtonClickListener.onRandomButtonClick(randomBt);
        }
    }

    /**
     * Registers a callback to be invoked when the share button is clicked.
     * @param onShareButtonClickListener The callback that will run.
     */
    public void setOnShareButtonClickListener(OnShareButtonClickListener onShareButtonClickListener) {
        // Only one listener is held: a new one replaces the old, and null removes it.
        this.onShareButtonClickListener = onShareButtonClickListener;
    }

    /**
     * Registers a callback to be invoked when the random button is clicked.
     * @param onRandomButtonClickListener The callback that will run.
     */
    public void setOnRandomButtonClickListener(OnRandomButtonClickListener onRandomButtonClickListener) {
        this.onRandomButtonClickListener = onRandomButtonClickListener;
    }

    /**
     * Sets the artist title.
     * @param titleStr The artist title.
     */
    public void setTitle(String titleStr) {
        if (title != null) {
            title.setText(titleStr);
        }
    }

    /**
     * Set the artist subtitle.
     * @param subtitleStr The artist subtitle.
     */
    public void setSubtitle(String subtitleStr) {
        if (subtitle != null) {
            subtitle.setText(subtitleStr);
        }
    }

    /**
     * Sets the artist logo image url.
     * @param url The url.
     */
    public void setLogoUrl(String url) {
        // Needs init to have run, since logo is only assigned there.
        logo.setImageUrl(url, VolleyProvider.getImageLoader());
    }

    /**
     * Hides the random button.
     */
    public void hideRandomButton() {
        if (randomBt != null) {
            // GONE, so the button also gives up its space in the layout.
            randomBt.setVisibility(View.GONE);
        }
    }

    /**
     * An interface to deal with the share button handler.
     */
    public interface OnShareButtonClickListener {
        /**
         * Called when the share button is clicked.
         * @param v The view calling the callback.
         */
        void onShareButtonClick(View v);
    }

    /**
     * An interface to deal with the random button handler.
     */
    public interface OnRandomButtonClickListener {
        /**
         * Called when the random button is clicked.
         * @param v The view calling the callback.
         */
        void onRandomButtonClick(View v);
    }
}
