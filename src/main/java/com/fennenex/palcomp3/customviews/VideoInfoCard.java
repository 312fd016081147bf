package com.fennenex.palcomp3.CustomViews;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennenex.palcomp3.Activities.VideoAct;
import com.fennenex.palcomp3.Backend.VideoInfo;
import com.fennenex.palcomp3.Backend.VideoInfoLoader;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.CustomViews.EllipsizingTextView;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.text.DecimalFormat;

/**
 * A class with a view for an youtube video. It creates a card-like view that opens the corresponding video activity.
 */
public class VideoInfoCard extends RelativeLayout implements VideoInfoLoader.OnInfoResultListener {
    /** A formatter for the video plays number information */
    private final DecimalFormat formatter = new DecimalFormat("###,###");

    private View rootView;
    private View loadingView;
    private View contentView;
    private EllipsizingTextView titleView;
    private TextView viewsView;
    private NetworkImageView thumbnailView;

    private VideoInfo video;
    private int backgroundColor;

    /**
     * Constructor
     * @param context The context.
     */
    public VideoInfoCard(Context context) {
        // This constructor leaves backgroundColor at 0, so init clears the background instead of
        // using R.color.invisible.
        super(context);
        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Constructor
     * @param context The context.
     * @param attrs The context attributes.
     */
    public VideoInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize some default values
        backgroundColor = R.color.invisible;

        // Retrieve values from the XML attributes
        TypedArray attrA = context.obtainStyledAttributes(attrs, R.styleable.VideoInfoCard);
        if (attrA != null) {
            // Index 0 is the first attribute of the VideoInfoCard styleable. If it is absent, the
            // R.color.invisible default stays.
            backgroundColor = attrA.getResourceId(0, backgroundColor);
            attrA.recycle();
        }

        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Initializes the view component.
     * @param context The context.
     */
    private void init(final Context context) {
        // LAYOUT_INFLATER_SERVICE
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_info_card, this, true);

        // Obtain root and manipulated views
        rootView = findViewById(R.id.videoContainer);
        loadingView = findViewById(R.id.videoInfoLoading);
        contentView = findViewById(R.id.videoInfoContent);
        titleView = (EllipsizingTextView) findViewById(R.id.videoTitle);
        titleView.setMaxLines(3);
        viewsView = (TextView) findViewById(R.id.videoViews);
        thumbnailView = (NetworkImageView) findViewById(R.id.videoThumbnail);

        // Start this view as hidden
        hide();

        // Set the view background
        rootView.setBackgroundResource(backgroundColor);

        // set the handler called when this card is clicked
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before any video has loaded, or after a failed load, does nothing.
                if (video != null) {
                    Intent intent = new Intent(context, VideoAct.class);
                    ActivityParamSerialization<VideoAct.Params> params = new ActivityParamSerialization<>(
                            new VideoAct.Params(video.getId())
                    );
                    // The params are serialized into one string extra under VideoAct's key, and
                    // the reader must use the same key.
                    intent.putExtra(VideoAct.Params.getKey(), params.serialize());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Retrieves the last loaded video.
     * @return A video.
     */
    public VideoInfo getVideo() {
        return video;
    }

    /**
     * Loads a new video.
     * @param videoId The video id to be loaded.
     */
    public void loadVideo(String videoId) {
        // Cleared first, so a click while loading does nothing and getVideo returns null until a
        // result arrives.
        video = null;
        if (videoId != null) {
            // Show the loading state
            loading();

            // Create a new request for this video
            VideoInfoLoader loader = new VideoInfoLoader(videoId, this);
            loader.run();
        } else {
            // A null id hides the whole card.
            hide();
        }
    }

    /**
     * Set the view to the new video content.
     * @param video The video to be shown.
     */
    public void updateVideo(VideoInfo video) {
        // if we had any request currently running, abort it
        cancelUpdate();

        // save
        this.video = video;

        // get resources
        Resources r = getResources();

        // update views
        titleView.setText(video.getTitle());
        String viewsStr = null;
        // views must be non-null. The full Long is formatted, but intValue only picks the plural
        // form. For example, 1234567 shows as "1,234,567" under an English locale.
        Long views = video.getViews();
        if (r != null) {
            viewsStr = r.getQuantityString(R.plurals.lyrics_video_views, views.intValue(), formatter.format(views));
            rootView.setContentDescription(r.getString(R.string.ac_yt_video) + " " + video.getTitle() + " " + viewsStr);
        }
        if (viewsStr != null) {
            viewsView.setText(viewsStr);
        }
        if (r != null) {
            thumbnailView.setImageUrl(video.getThumbnailUrl(), VolleyProvider.getImageLoader());
            thumbnailView.setTag(this);
        }

        // show the updated information
        ready();
    }

    /**
     * Cancels the current updating. This must be called when any handler is begging its activity.
     */
    public void cancelUpdate() {
        // Cancels only requests whose tag is this card.
        VolleyProvider.getRequestQueue().cancelAll(this);
    }

    /**
     * Hides this view.
     */
    private void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Shows a loading view.
     */
    private void loading() {
        // INVISIBLE rather than GONE keeps the content's space, so the card keeps its size between
        // loading and ready.
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Show the view content
     */
    private void ready() {
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoInfoResult(VideoInfo videoInfo, HttpRequestManager.ErrorCode errorCode) {
        // Any error or a null result hides the card rather than showing an error state.
        if (errorCode == HttpRequestManager.ErrorCode.NO_ERROR && videoInfo != null) {
            // updateVideo needs a non-null video; it reads it at once.
            updateVideo(videoInfo);
        } else {
            hide();
        }
    }
}
