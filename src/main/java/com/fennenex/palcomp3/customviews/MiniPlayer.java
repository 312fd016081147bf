/*
 * Compact player bar. It inflates mini_player into itself and, outside edit mode, both
 * constructors look up its progress bars, labels and buttons. Callers then drive it through
 * setters for song data, progress and click handlers, and each setter relies on that lookup having
 * run. Show and hide can slide the bar in or out, and the visible flag records the last of those
 * requests.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.R;

/**
 * This class is a mini player view.
 * It shows simple song information and progress.
 * It can be hidden/shown, but it is not automatic! It must be called.
 */
public class MiniPlayer extends RelativeLayout {

    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private TextView artistName;
    private TextView songName;
    private ImageView playButton;
    private ImageView pauseButton;
    private ImageView forwardButton;
    private ImageView skipSecondsButton;

    private String clickToPause;
    private String clickToPlay;

    /**
     * Holds the last show or hide request. It starts true and is not updated by direct
     * setVisibility calls.
     */
    private boolean visible;

    public MiniPlayer(Context context) {
        super(context);
        inflate(context);
        visible = true;
        // In edit mode the child references stay null, so only the inflated layout is previewed.
        if(!isInEditMode()){
            init(context);
        }
    }

    /** Inflated from a layout (a screen's own mini player). */
    public MiniPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
        visible = true;
        if(!isInEditMode()){
            init(context);
        }
    }

    private void inflate(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as parent and attach set to true makes the layout's views
        // children of the MiniPlayer.
        mInflater.inflate(R.layout.mini_player, this, true);
    }

    private void init(Context context) {
        progressBar = (ProgressBar) findViewById(R.id.mainPlayerProgress);
        loadingBar = (ProgressBar) findViewById(R.id.mainPlayerProgressBar);
        artistName = (TextView) findViewById(R.id.mainPlayerArtistName);
        songName = (TextView) findViewById(R.id.mainPlayerSongName);
        playButton = (ImageView) findViewById(R.id.miniPlayerPlay);
        pauseButton = (ImageView) findViewById(R.id.miniPlayerPause);
        forwardButton = (ImageView) findViewById(R.id.miniPlayerForward);
        skipSecondsButton = (ImageView) findViewById(R.id.miniPlayerSkipSeconds);
        Resources resources = context.getResources();
        clickToPlay = resources.getString(R.string.play);
        // Content descriptions are read once here and reused by setPlayButtonState.
        clickToPause = resources.getString(R.string.ac_bt_pause);
    }

    public void setSongName(String nameOfSong) {
        songName.setText(nameOfSong);
    }

    public void setArtistName(String nameOfArtist) {
        artistName.setText(nameOfArtist);
    }

    public void setLoadingVisibility(boolean visibility) {
        // Uses GONE rather than INVISIBLE, so the hidden bar takes no space.
        loadingBar.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setSecondaryProgress(int secondaryProgress) {
        progressBar.setSecondaryProgress(secondaryProgress);
    }

    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressBarColor(int color) {
        // Requires a LayerDrawable with an android.R.id.progress layer. SRC mode paints that layer
        // entirely in the given color and leaves the background and secondary layers as they are.
        LayerDrawable layer = (LayerDrawable) progressBar.getProgressDrawable();
        layer.findDrawableByLayerId(android.R.id.progress).setColorFilter(color, PorterDuff.Mode.SRC);
    }

    public void hide() {
        hide(false);
    }

    public void hide(boolean animate) {
        visible = false;
        if(animate) {
            Context context = getContext();
            if (context != null) {
                // The slide starts here, then visibility becomes GONE straight away below. If the
                // context or animation is missing, the view is hidden without it.
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            // Without animation, any running slide is cleared before visibility changes.
            clearAnimation();
        }
        setVisibility(GONE);
    }

    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        visible = true;
        if(animate) {
            Context context = getContext();
            if (context != null) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            // Without animation, any running slide is cleared before the bar appears.
            clearAnimation();
        }
        setVisibility(VISIBLE);
    }

    public void setPlayButtonState(boolean showPause) {
        if(showPause) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
        // Only the button being shown gets its content description refreshed.
        if(showPause) {
            pauseButton.setContentDescription(clickToPause);
        } else {
            playButton.setContentDescription(clickToPlay);
        }
    }

    public void toggleSkipSeconds(boolean visible) {
        // Exactly one of forward and skip-seconds is shown; true shows skip-seconds.
        forwardButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        skipSecondsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnSkipSecondsClickListener(OnClickListener listener) {
        skipSecondsButton.setOnClickListener(listener);
    }

    public void setOnForwardClickListener(OnClickListener listener) {
        forwardButton.setOnClickListener(listener);
    }

    public void setOnPlayClickListener(OnClickListener listener) {
        // Both buttons share one listener, which receives whichever of the two was clicked as its
        // View argument.
        playButton.setOnClickListener(listener);
        pauseButton.setOnClickListener(listener);
    }

    public boolean isVisible() {
        // Returns the flag, not getVisibility().
        return this.visible;
    }
}
