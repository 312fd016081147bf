/*
 * Hosts a lazily created YoutubeWebView inside an inflated video window and animates that window
 * between full size and a reduced, horizontally centered size. Every web view operation goes
 * through getWebView, which posts to the main thread, creates the web view on first use, reapplies
 * the stored JavaScript bridge and video-id listener, and then runs the caller's callback. If
 * creation threw, the callback receives null after the fatal-error listener has been told.
 * mSizeState tracks size changes: expand and shrinkVideo each cancel the running animator set,
 * mark a transitional state, and set the final state when their animation ends. dispatchTouchEvent
 * returns false for every event, so neither this view nor the web view handles touches.
 */
package com.fennenex.palcomp3.customviews.youtubeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennenex.palcomp3.R;

import unnamed.ScreenLogger;
import unnamed.ContextCompat;
import unnamed.JsBridge;

public class YtVideoView extends FrameLayout {
    public static final String TAG = YtVideoView.class.getSimpleName();
    /**
     * The same duration applies to both expanding and shrinking.
     */
    public static final int EXPAND_SHRINK_ANIM_DURATION = 100; // milliseconds
    public YoutubeWebView.VideoIdListener mYoutubeWebViewListener;
    public FatalErrorListener mOnWebViewFatalErrorListener;

    public interface WebViewReadyListener {
        void onWebViewReady(YoutubeWebView mWebView);
    }

    public enum SizeState {
        MATCH_PARENT_SIZE, EXPANDING, SHRINKING, REDUCED_SIZE
    }

    public interface UrlCallback {
        void onUrlReceived(String url);
    }

    public interface FatalErrorListener {
        void onFatalError();
    }

    /**
     * Starts as null, which differs from every state, so the expand call in init always runs; in
     * edit mode it stays null.
     */
    public SizeState mSizeState = null;
    public AnimatorSet mCurrentAnimatorSet = null;
    public YoutubeWebView mWebView;
    public ViewGroup mVideoWindow;
    public String mJSInterfaceName;
    public JsBridge mJSInterface;
    public boolean mErrorMode = false;
    /**
     * Bound to the main looper, so web view creation and every call on it happen on the UI thread
     * whatever thread the caller uses.
     */
    public Handler mUiHandler = new Handler(Looper.getMainLooper());

    public YtVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public YtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public YtVideoView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The listener is stored after init has run; init does not create the web view, so the
     * listener is in place before any creation attempt.
     */
    public YtVideoView(Context context, FatalErrorListener listener) {
        this(context);
        if(isInEditMode()) {
            return;
        }
        mOnWebViewFatalErrorListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    private void clearChildrenAnimations() {
        // Cancels the running size animation so the next one animates from the window's current
        // scale and translation.
        if (mCurrentAnimatorSet != null) {
            mCurrentAnimatorSet.cancel();
            mCurrentAnimatorSet = null;
        }
    }

    /**
     * Creates the webview lazily on the UI thread and hands it to the listener.
     * The listener gets null if the webview could not be created.
     */
    private synchronized void getWebView(final WebViewReadyListener listener) {
        // Posted tasks run in order on the main thread, so calls made one after another reach the
        // web view in the same order.
        mUiHandler.post(() -> {
            if (mWebView == null) {
                try {
                    mWebView = new YoutubeWebView(getContext());
                    FrameLayout.LayoutParams webLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    // The web view lives inside mVideoWindow, so the size animations on the window
                    // also scale and move the video.
                    mVideoWindow.addView(mWebView, webLp);
                    // Both calls post further tasks that find mWebView already set, so they apply
                    // the stored bridge and listener without creating a second web view.
                    addJavascriptInterface(mJSInterface, mJSInterfaceName);
                    setYoutubeWebViewListener(mYoutubeWebViewListener);
                } catch(RuntimeException re) {
                    re.printStackTrace();
                    ScreenLogger.logException(re);
                    if (mOnWebViewFatalErrorListener != null) {
                        mOnWebViewFatalErrorListener.onFatalError();
                    }
                }
            }
            listener.onWebViewReady(mWebView);
        });
    }

    private void init(Context context) {
        // The layout must contain video_views_window, which every animation targets.
        inflate(context, R.layout.video_info_views, this);
        mVideoWindow = (ViewGroup) findViewById(R.id.video_views_window);
        // Clipping is turned off so the scaled and translated window is not cut off at this view's
        // bounds.
        setClipToPadding(false);
        setClipChildren(false);

        if(isInEditMode()) {
            return;
        }

        // Starts from the null state, so the window animates to scale 1 and ends in
        // MATCH_PARENT_SIZE.
        expand();
    }

    public void addJavascriptInterface(JsBridge jsBridge, String name) {
        // The bridge and name are stored first so that a web view created later receives them as
        // well.
        mJSInterface = jsBridge;
        mJSInterfaceName = name;
        getWebView(mWebView -> {
            if (mWebView != null) {
                mWebView.addJavascriptInterface(mJSInterface, mJSInterfaceName);
            }
        });
    }

    public void destroyVideo() {
        getWebView(mWebView -> {
            if (mWebView != null) {
                mWebView.destroyVideo();
            }
        });
    }

    /**
     * If the Yt video area isn't MATCH_PARENT expand it to MATCH_PARENT
     */
    public void expand() {
        if (mSizeState != SizeState.MATCH_PARENT_SIZE && mSizeState != SizeState.EXPANDING) {
            mSizeState = SizeState.EXPANDING;
            clearChildrenAnimations();
            Log.d(TAG, "YtVideoView newState: " + mSizeState.toString());

            // These targets undo shrinkVideo: scale returns to 1 and X translation returns to 0.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mVideoWindow, View.SCALE_X, 1);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mVideoWindow, View.SCALE_Y, 1);
            ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(mVideoWindow, View.TRANSLATION_X, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(EXPAND_SHRINK_ANIM_DURATION);
            animatorSet.playTogether(scaleXAnim, scaleYAnim, translateYAnim);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mSizeState = SizeState.MATCH_PARENT_SIZE;
                    Log.d(TAG, "YtVideoView newState: " + mSizeState.toString());
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }
            });
            mCurrentAnimatorSet = animatorSet;
            animatorSet.start();
        }
    }

    public SizeState getSizeState() {
        return mSizeState;
    }

    /**
     * When no web view could be created, the callback receives an empty string instead of null.
     */
    public void getUrl(final UrlCallback callback) {
        getWebView(mWebView -> {
            if(mWebView != null) {
                callback.onUrlReceived(mWebView.getUrl());
            } else {
                callback.onUrlReceived("");
            }
        });
    }

    public void loadVideo(final String url) {
        getWebView(mWebView -> {
            if (mWebView != null) {
                mWebView.loadVideo(url);
            }
        });
    }

    public void pauseVideo() {
        getWebView(mWebView -> {
            if (mWebView != null) {
                mWebView.pauseVideo();
            }
        });
    }

    public void playVideo() {
        getWebView(mWebView -> {
            if (mWebView != null) {
                mWebView.playVideo();
            }
        });
    }

    public void reloadContent(Context c) {
        // Calls the field directly without getWebView, so the web view must already have been
        // created by an earlier call.
        mWebView.reloadContent(c);
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
    }

    public void setYoutubeWebViewListener(YoutubeWebView.VideoIdListener listener) {
        // The listener is stored so that a web view created later gets it too.
        mYoutubeWebViewListener = listener;
        getWebView(mWebView -> {
            if (mWebView != null) {
                mWebView.setListener(listener);
            }
        });
    }
    /**
     * If the Yt video area isn't REDUCED_SIZE collapse it to REDUCED_SIZE
     */
    public void shrinkVideo() {
        if (mSizeState != SizeState.REDUCED_SIZE && mSizeState != SizeState.SHRINKING) {
            mSizeState = SizeState.SHRINKING;
            clearChildrenAnimations();
            Log.d(TAG, "YtVideoView newState: " + mSizeState.toString());

            int videoTopMargin = getResources().getDimensionPixelSize(R.dimen.full_screen_video_pressed_top_margin);
            int videoBottomMargin = getResources().getDimensionPixelSize(R.dimen.full_screen_video_pressed_bottom_margin);
            // Example: height 1000, top margin 100, bottom margin 200 give newSize 0.7. pivotYMul
            // = 100 / (1000 × 0.3) ≈ 0.333, so the pivot is at 333 px, the top edge lands at 100
            // and the bottom edge at 800, keeping both margins. With width 600, the translation is
            // 90, centering the 420-wide window.
            float newSize = (float) (getHeight() - videoBottomMargin - videoTopMargin) / getHeight();
            float pivotYMul = videoTopMargin / (getHeight() * (1 - newSize));
            float translationXMovement = getWidth() * (1 - newSize) / 2;

            ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(mVideoWindow, View.TRANSLATION_X, translationXMovement);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mVideoWindow, View.SCALE_X, newSize);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mVideoWindow, View.SCALE_Y, newSize);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(EXPAND_SHRINK_ANIM_DURATION);
            animatorSet.playTogether(scaleXAnim, scaleYAnim, translateXAnim);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mSizeState = SizeState.REDUCED_SIZE;
                    Log.d(TAG, "YtVideoView newState: " + mSizeState.toString());
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The pivots are set when the animation starts, with pivot X at the left edge
                    // so that translationXMovement centers the scaled window.
                    mVideoWindow.bringToFront();
                    mVideoWindow.setPivotX(0);
                    mVideoWindow.setPivotY(getHeight() * pivotYMul);
                }
            });
            mCurrentAnimatorSet = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * If the Yt video area is MATCH_PARENT or expanding, it is collapsed to REDUCED_SIZE.
     * Otherwise the Yt video area is expanded to MATCH_PARENT
     */
    public void toggleSize() {
        // A window that is expanding counts as large and is shrunk; one that is shrinking or
        // reduced is expanded.
        if (mSizeState == SizeState.MATCH_PARENT_SIZE || mSizeState == SizeState.EXPANDING) {
            shrinkVideo();
        } else {
            expand();
        }
    }
}
