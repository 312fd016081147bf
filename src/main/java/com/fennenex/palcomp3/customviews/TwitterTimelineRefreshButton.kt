/*
 * A FrameLayout that inflates a refresh button and, when tapped while idle, asks TwitterHelper to
 * refresh the attached timeline adapter, spinning the refresh image until the cycle ends. A
 * refresh counts as successful only if the adapter's first item id changes; otherwise it retries
 * after a delay, up to a fixed number of attempts. Retries are posted on the view's handler,
 * cancelled on detach and posted again on reattach while one is pending. The listener receives the
 * outcome, attempt count and adapter size.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.fennenex.palcomp3.R
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter
import unnamed.TwitterHelper
import unnamed.bindView

class TwitterTimelineRefreshButton : FrameLayout {

    /**
     * REFRESHING makes clicks do nothing until endRefresh sets IDLE again.
     */
    enum class RefreshState {
        IDLE, REFRESHING
    }

    private var currentState = RefreshState.IDLE
    private val twitterHelper = TwitterHelper()
    private val buttonLayout: View by bindView(R.id.button_layout)
    private val refreshImage: ImageView by bindView(R.id.refresh_image)
    /**
     * Refresh calls in the current cycle; a click resets it to 0, so only the first call starts
     * the animation.
     */
    private var attempts: Int = 0
    @SuppressWarnings("WeakerAccess")
    var tweetTimelineAdapter: TweetTimelineListAdapter? = null
    private var detached = false
    /**
     * Stays true after a detach cancels the retry, so onAttachedToWindow can post it again.
     */
    private var retryPending = false
    var onRefreshedListener: OnRefreshedListener? = null

    interface OnRefreshedListener {
        fun onRefreshed(refreshed: Boolean, attempts: Int, tweetsNumber: Int)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        FrameLayout.inflate(context, R.layout.twitter_refresh_button, this)
        buttonLayout.setOnClickListener { view ->
            if (currentState == RefreshState.IDLE) {
                attempts = 0
                refreshTimeline()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        if (retryPending) {
            // Removing first leaves a single pending retry, whose delay restarts at the full
            // RETRY_TIME.
            handler.removeCallbacks(refreshTimelineRunnable)
            handler.postDelayed(refreshTimelineRunnable, RETRY_TIME.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        getHandler().removeCallbacks(refreshTimelineRunnable)
        detached = true
        super.onDetachedFromWindow()
    }

    @Synchronized private fun refreshTimeline() {
        // With no adapter nothing runs and the state stays IDLE.
        if (context == null || tweetTimelineAdapter == null) {
            return
        }
        if (attempts == 0) {
            currentState = RefreshState.REFRESHING
            val anim = AnimationUtils.loadAnimation(context, R.anim.loading_rotation)
            refreshImage.startAnimation(anim)
        }
        // The top id is read before the refresh so the callback can tell whether new tweets
        // arrived.
        val lastId = lastTweetId
        attempts++
        twitterHelper.refresh(tweetTimelineAdapter!!, object : TwitterHelper.Callback {
            override fun onResult(success: Boolean) {
                if (context != null) {
                    // Success only counts when the newest tweet changed; otherwise retry later
                    val topId = lastTweetId
                    // With MAX_REFRESH_ATTEMPTS at 2, an unchanged first result (attempts 1) posts
                    // a retry 10 s later, and an unchanged second result (attempts 2) ends the
                    // cycle with false.
                    if (success && topId != lastId) {
                        endRefresh(true)
                    } else if (attempts < MAX_REFRESH_ATTEMPTS) {
                        retryPending = true
                        handler?.postDelayed(refreshTimelineRunnable, RETRY_TIME.toLong())
                    } else {
                        endRefresh(false)
                    }
                }
            }
        })
    }

    private fun endRefresh(success: Boolean) {
        if (onRefreshedListener != null) {
            // The listener is told 0 tweets when no adapter is set.
            val tweetsNumber = if (tweetTimelineAdapter != null) tweetTimelineAdapter!!.count else 0
            onRefreshedListener!!.onRefreshed(success, attempts, tweetsNumber)
        }
        refreshImage.clearAnimation()
        currentState = RefreshState.IDLE
    }

    /**
     * Returns -1 for a missing or empty adapter, so a list that goes from empty to filled counts
     * as changed.
     */
    private val lastTweetId: Long?
        get() = if (tweetTimelineAdapter != null && !tweetTimelineAdapter!!.isEmpty) tweetTimelineAdapter?.getItemId(0) else -1

    private val refreshTimelineRunnable = Runnable {
        // While detached the runnable does nothing and leaves retryPending set for reattach.
        if (!detached) {
            retryPending = false
            refreshTimeline()
        }
    }

    companion object {
        private val TAG = TwitterTimelineRefreshButton::class.java.simpleName
        private val MAX_REFRESH_ATTEMPTS = 2
        /**
         * Milliseconds, as postDelayed expects.
         */
        private val RETRY_TIME = 10 * 1000
    }
}
