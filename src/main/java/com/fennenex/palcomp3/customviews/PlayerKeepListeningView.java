/*
 * Displays a five-second "keep listening" countdown card, driven by KeepListeningManager.Listener
 * callbacks. The card starts hidden. A start callback with a non-null name fills in the name and
 * thumbnail and shows the card, each tick moves a progress bar and a seconds counter, and the end
 * callback hides it again. isRunning follows the span between the start and end callbacks, and
 * taps on the close icon go to whatever listener setOnCloseListener stored.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.palcomp3.R;

import java.util.concurrent.TimeUnit;

import unnamed.ImageLoader;
import unnamed.KeepListeningManager;

public class PlayerKeepListeningView extends ConstraintLayout implements KeepListeningManager.Listener {

    private ProgressBar progress;
    private TextView timerText;
    private ImageView closeImg;
    private ImageView thumbImg;
    private TextView playlistNameText;
    private TextView countdownTitle;
    /**
     * Set on every start callback, even one with a null name that leaves the card hidden.
     */
    private boolean isRunning = false;
    private View.OnClickListener onCloseListener;


    public PlayerKeepListeningView(Context context) {
        super(context);
        initLayoutComponents(context);
    }

    public PlayerKeepListeningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutComponents(context);
    }

    public PlayerKeepListeningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutComponents(context);
    }

    /**
     * The bar counts elapsed time against a 5000 ms maximum, while the text shows whole seconds
     * left, truncated: with 3200 ms left the bar is at 1800 and the text reads 3.
     */
    private void updateCountdownTime(int millisUntilFinished) {
        progress.setProgress(5000 - millisUntilFinished);
        int seconds = (int) ((TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
        timerText.setText(String.valueOf(seconds));
    }

    /**
     * Called from every constructor; inflates into this view itself, then primes the bar at 0 and
     * the text at 5.
     */
    public void initLayoutComponents(Context context) {
        setVisibility(View.GONE);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.custom_view_player_keep_listening, this, true);
        progress = (ProgressBar) findViewById(R.id.keep_listening_progress);
        timerText = (TextView) findViewById(R.id.keep_listening_countdown_time);
        closeImg = (ImageView) findViewById(R.id.keep_listening_close);
        thumbImg = (ImageView) findViewById(R.id.keep_listening_thumb);
        playlistNameText = (TextView) findViewById(R.id.keep_listening_playlist_name);
        countdownTitle = (TextView) findViewById(R.id.keep_listening_countdown_starting_title);
        progress.setMax(5000);
        updateCountdownTime(5000);
        closeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCloseListener != null) {
                    onCloseListener.onClick(view);
                }

            }
        });

    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onKeepListeningDisplayEnded(int selectedGroupId) {
        isRunning = false;
        setVisibility(View.GONE);
    }

    @Override
    public void onKeepListeningDisplayStart(String name, String thumbUrl, int defaultImage) {
        isRunning = true;
        if (name != null) {
            playlistNameText.setText(name.toUpperCase());
            Context context = getContext();
            // thumbUrl must be non-null here because isEmpty is called on it. A non-empty URL is
            // loaded with the radio placeholder; an empty one falls back to defaultImage unless
            // that is -1, in which case the thumbnail is left as it was.
            if (!thumbUrl.isEmpty()) {
                if (context != null) {
                    ImageLoader.with(context). load(thumbUrl).placeholder(R.drawable.radio_placeholder)
                            .into(thumbImg);
                }
            } else if(defaultImage != -1){
                // With a bundled image and no URL, the name is hidden and the bottom margins of
                // the timer and title are replaced with values from dimension resources.
                playlistNameText.setVisibility(View.GONE);
                MarginLayoutParams timerTextParams = (MarginLayoutParams)timerText.getLayoutParams();
                timerTextParams.bottomMargin = (int)context.getResources().getDimension(R.dimen.countdown_time_AB_margin);
                timerText.setLayoutParams(timerTextParams);
                MarginLayoutParams countdownTitleParams = (MarginLayoutParams)countdownTitle.getLayoutParams();
                countdownTitleParams.bottomMargin = (int)context.getResources().getDimension(R.dimen.countdown_title_margin);
                countdownTitle.setLayoutParams(countdownTitleParams);
                ImageLoader.with(context). load(defaultImage)
                        .into(thumbImg);
            }
            // The card is shown whenever a name was supplied, whatever happened with the image.
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onKeepListeningDisplayTick(int millisUntilFinished) {
        updateCountdownTime(millisUntilFinished);
    }

    public void setOnCloseListener(OnClickListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }
}
