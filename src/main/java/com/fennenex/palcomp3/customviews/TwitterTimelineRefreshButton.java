package com.fennenex.palcomp3.CustomViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.fennenex.palcomp3.R;

import unnamed.TweetTimelineAdapter;
import unnamed.TwitterHelper;

/**
 * Custom component to handle a Twitter timeline refresh
 */
public class TwitterTimelineRefreshButton extends FrameLayout {

    public static final String TAG = TwitterTimelineRefreshButton.class.getSimpleName();

    /**
     * Each click makes at most two refresh calls. The second call is posted 10 s after the first
     * one fails or brings nothing new.
     */
    private static final int RETRY_TIME = 10 * 1000; // 10s
    private static final int MAX_REFRESH_ATTEMPTS = 2;

    private View mButtonLayout;
    private View mRefreshImage;
    private TweetTimelineAdapter mTweetTimelineAdapter;
    private boolean mDetached = false;
    private final Handler mHandler = new Handler();
    /**
     * A retry that fires after the view has been detached does nothing.
     */
    private final Runnable mRefreshTimelineRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDetached) return;
            mRetryPending = false;
            refreshTimeline();
        }
    };

    private boolean mRetryPending = false;
    private boolean mIsBuilt = false;
    private RefreshState mCurrentState = RefreshState.IDLE;
    private int mAttempts = 0;
    private TwitterHelper mTwitterHelper = new TwitterHelper();
    private OnRefreshedListener mOnRefreshedListener = null;

    public TwitterTimelineRefreshButton (Context context) {
        super(context);
        init(context);
    }

    public TwitterTimelineRefreshButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwitterTimelineRefreshButton (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init (Context context) {
        // In the layout editor nothing is inflated.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.twitter_timeline_refresh_button, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        build();
        mDetached = false;
        if (mRetryPending) {
            mHandler.removeCallbacks(mRefreshTimelineRunnable);
            mHandler.postDelayed(mRefreshTimelineRunnable, RETRY_TIME);
        }
    }

    @Override
    protected void onFinishInflate () {
        super.onFinishInflate();

        // Built here as well as in onAttachedToWindow; build() only runs once.
        build();
    }

    private void build () {
        // Both onFinishInflate and onAttachedToWindow call this. The flag keeps the lookup and the
        // listener setup to a single run.
        if(!mIsBuilt) {
            mIsBuilt = true;
            mButtonLayout = findViewById(R.id.button_layout);
            mRefreshImage = mButtonLayout.findViewById(R.id.refresh_image);
            mButtonLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked();
                }
            });
        }
    }

    private void onViewClicked () {
        // Clicks during a refresh are ignored. Each accepted click starts over with a zero attempt
        // count.
        if (mCurrentState == RefreshState.IDLE) {
            mAttempts = 0;
            refreshTimeline();
        }
    }

    /**
     * This needs an adapter from setTweetTimelineAdapter. Without one, nothing happens and the
     * state is left as it is.
     */
    private synchronized void refreshTimeline () {
        // If not attached to a context or if there's no Tweet Timeline Adapter, return.
        if (getContext() == null || mTweetTimelineAdapter == null) return;

        // Only the first attempt switches the state and starts the spin. A retry keeps the
        // animation that is already running.
        if (mAttempts == 0) {
            mCurrentState = RefreshState.REFRESHING;

            Animation refreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_button_roration_animation);
            mRefreshImage.startAnimation(refreshAnimation);
        }

        // The top item id is captured before the call. If it is unchanged afterwards, the attempt
        // counts as bringing no new tweets.
        final long lastTweetId = getLastTweetId();
        // Increments the number of attempts made to refresh.
        mAttempts++;
        mTwitterHelper.refresh(mTweetTimelineAdapter, new TwitterHelper.ResultListener() {
            @Override
            public void onResult (boolean callSucceeded) {
                // Check if a Context is available, because this method can be called asynchronously
                // at any time and if the View has been removed from being used we should not proceed.
                if (getContext() == null) return;

                // A failed call and an unchanged top id are treated the same, as an unsuccessful
                // attempt.
                if (!callSucceeded || lastTweetId == getLastTweetId()) {
                    if (mAttempts < MAX_REFRESH_ATTEMPTS) {
                        // If the call failed or there were not new twitter statuses, we try again later.
                        mRetryPending = true;
                        mHandler.postDelayed(mRefreshTimelineRunnable, RETRY_TIME);
                    } else {
                        // If the max number of attempts was reached, do not try again.
                        endRefresh(false);
                    }
                } else {
                    // If the call succeeded and there are new twitter statuses,
                    // notify that the refresh was done successfully.
                    endRefresh(true);
                }
            }
        });
    }

    /**
     * Reports success, the attempts made (1 or 2) and the adapter's current item count. It then
     * returns to IDLE so the next click is accepted.
     */
    private void endRefresh (boolean success) {
        if (mOnRefreshedListener != null) {
            int twitterStatusesCount = 0;
            if (mTweetTimelineAdapter != null) {
                twitterStatusesCount = mTweetTimelineAdapter.getCount();
            }
            mOnRefreshedListener.onRefreshed(success, mAttempts, twitterStatusesCount);
        }
        mRefreshImage.clearAnimation();
        mCurrentState = RefreshState.IDLE;
    }

    /**
     * Returns -1 with no adapter or an empty one, so an empty list before and after compares as
     * equal, meaning no new tweets.
     */
    private long getLastTweetId () {
        return (mTweetTimelineAdapter != null && mTweetTimelineAdapter.getCount() > 0 ?
                mTweetTimelineAdapter.getItemId(0/*its always the first position*/) :
                -1L);
    }

    public void setTweetTimelineAdapter (TweetTimelineAdapter timelineAdapter) {
        mTweetTimelineAdapter = timelineAdapter;
    }

    public void setOnRefreshedListener (OnRefreshedListener onRefreshedListener) {
        mOnRefreshedListener = onRefreshedListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mRefreshTimelineRunnable);
        // Set here so that any retry still pending returns early once it fires.
        mDetached = true;
        super.onDetachedFromWindow();
    }

    enum RefreshState {
        IDLE, REFRESHING
    }

    public interface OnRefreshedListener {
        public void onRefreshed (boolean success, int attempts, int twitterStatusesCount);
    }
}
