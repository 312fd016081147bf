/*
 * A frame that hosts a lazily created video web view inside a video window child, with a start
 * button overlay, and animates that window between full size and a shrunken state. Every player
 * call goes through getWebView, which posts to the main looper, creates the web view on first use
 * and then hands it to the given callback. Creation errors go to the fatal error listener instead,
 * and the callback is skipped. The JavaScript interface and the video id listener are kept in
 * fields so they can be applied once the web view exists. Size changes run through expand and
 * shrinkVideo, which record progress in mSizeState and cancel any running animation first.
 */
package com.fennenex.youtubewebview.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import unnamed.ColorRes;
import unnamed.DimenRes2;
import unnamed.LayoutRes;
import unnamed.ViewRes;
import unnamed.WebViewFatalErrorListener;
import unnamed.WebViewUtils;
import unnamed.YouTubeJSInterface;

/**
 * Embedded youtube player view
 */
public class VideoFrame extends FrameLayout
{
    /**
     * Length in milliseconds of both the expand and the shrink animation.
     */
    public static final int EXPAND_SHRINK_ANIM_DURATION = 100;

    public static enum SizeState {   MATCH_PARENT_SIZE, EXPANDING, SHRINKING, REDUCED_SIZE }

    private static final String TAG = VideoFrame.class.getSimpleName();

    private YouTubeJSInterface mYouTubeJSInterface;
    private String mJSInterfaceName;
    private Boolean mShowStartButton = false;

    public interface WebViewCallback {
        void onWebViewReady(YTCustomWebView webView);
    }

    private YTCustomWebView mWebView;
    private FrameLayout mStartButton;
    private ViewGroup mVideoWindow;
    private WebViewFatalErrorListener mOnWebViewFatalErrorListener;
    private YTCustomWebView.VideoIdListener mYoutubeWebViewListener;

    private SizeState mSizeState = null; // null means start value before next size change animation
    private AnimatorSet mCurrentAnimatorSet = null;
    /**
     * getWebView posts through this handler, so web view creation and every callback run on the UI
     * thread whatever thread calls the public methods.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public VideoFrame(Context context)
    {
        super(context);
        init(context);
    }

    public VideoFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public VideoFrame(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void clearChildrenAnimations() {
        if (mCurrentAnimatorSet != null) {
            mCurrentAnimatorSet.cancel();
            mCurrentAnimatorSet = null;
        }
    }

    /**
     *
     * @param callback run on UI thread
     */
    private synchronized void getWebView(final WebViewCallback callback) {
        // The body runs later on the main thread, so callers return before the web view exists,
        // and callbacks from successive calls run in posting order. On first use it creates the
        // web view, adds it to the video window at full size, and reapplies the stored interface
        // and listener, each of which posts its own callback. A RuntimeException during creation
        // goes to the fatal error listener if one is set, and the requested callback is not run.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                RuntimeException exception = null;
                if (mWebView == null) {
                    try {
                        mWebView = new YTCustomWebView(getContext());
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

                        mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.webview_background));

                        mVideoWindow.addView(mWebView, lp);
                        addJavascriptInterface(mYouTubeJSInterface, mJSInterfaceName);
                        setYoutubeWebViewListener(mYoutubeWebViewListener);
                    } catch (RuntimeException e) {
                        exception = e;
                    }
                }
                if (exception != null) {
                    if(mOnWebViewFatalErrorListener != null) {
                        mOnWebViewFatalErrorListener.onException(exception);
                    }
                } else {
                    callback.onWebViewReady(mWebView);
                }
            }
        });
    }

    private void init(Context context)
    {
        inflate(context, LayoutRes.video_frame, this);
        mVideoWindow = (ViewGroup) findViewById(ViewRes.video_window);
        mStartButton = (FrameLayout) findViewById(ViewRes.start_button);

        setClipToPadding(false);
        setClipChildren(false);

        if(isInEditMode())
            return;

        // init with full size
        expand();
    }
    /**
     * init, including its expand animation, runs before the listener is stored. Since init never
     * creates the web view, any later creation failure still reaches the listener. In edit mode
     * the listener is not stored.
     */
    public VideoFrame(Context context, WebViewFatalErrorListener oweListener) {
        this(context);
        if(isInEditMode())
            return;

        mOnWebViewFatalErrorListener = oweListener;
    }

    /**
     * Stores the interface and name so web view creation in getWebView can apply them, then adds
     * them to the web view from the main thread.
     */
    public void addJavascriptInterface(final YouTubeJSInterface obj, final String interfaceName) {
        mYouTubeJSInterface = obj;
        mJSInterfaceName = interfaceName;
        getWebView(new WebViewCallback() {
            @Override
            public void onWebViewReady(YTCustomWebView webView) {
                webView.addJavascriptInterface(mYouTubeJSInterface, mJSInterfaceName);
            }
        });
    }

    public void destroyVideo() {
        getWebView(new WebViewCallback() {
            @Override
            public void onWebViewReady(YTCustomWebView webView) {
                if (webView != null) {
                    webView.destroyVideo();
                }
            }
        });
    }

    /**
     * Runs directly on the calling thread rather than through the main-thread handler, and leaves
     * mWebView set.
     */
    public void destroyWebView() {
        if(mWebView != null) {
            WebViewUtils.cleanUp(mWebView);
            mWebView.destroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touches are never handled by this view or its children
        return false;
    }

    /**
     * Does nothing when the state is full size or expanding. Otherwise it cancels any running
     * animation and animates the window's scale back to 1 and translation back to 0 from their
     * current values, setting MATCH_PARENT_SIZE when the animation ends. The initial null state is
     * neither, so the call from init always animates once.
     */
    public void expand() {
        if(mSizeState != SizeState.MATCH_PARENT_SIZE
                && mSizeState != SizeState.EXPANDING) {
            mSizeState = SizeState.EXPANDING;
            clearChildrenAnimations();
            Log.d(TAG, "YtVideoView newState: " + mSizeState.toString());

            ObjectAnimator videoScaleXAnimator = ObjectAnimator.ofFloat(mVideoWindow, SCALE_X, 1f);
            ObjectAnimator videoScaleYAnimator = ObjectAnimator.ofFloat(mVideoWindow, SCALE_Y, 1f);
            ObjectAnimator videoTranslationXAnimator = ObjectAnimator.ofFloat(mVideoWindow, TRANSLATION_X, 0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(EXPAND_SHRINK_ANIM_DURATION);
            animatorSet.playTogether(videoScaleXAnimator, videoScaleYAnimator, videoTranslationXAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    mSizeState = SizeState.MATCH_PARENT_SIZE;
                    Log.d(TAG, "YtVideoView newState: " + mSizeState.toString());
                }
            });
            mCurrentAnimatorSet = animatorSet;
            animatorSet.start();
        }
    }

    public SizeState getSizeState() {
        return mSizeState;
    }

    public interface UrlCallback {
        void onUrlReceived(String url);
    }
    /**
     * The callback gets the web view's current URL. It is not called when that URL is null, nor
     * when web view creation fails.
     */
    public void getUrl(final UrlCallback callback) {
        getWebView(new WebViewCallback() {
            @Override
            public void onWebViewReady(YTCustomWebView webView) {
                if (webView != null) {
                    String url = webView.getUrl();
                    if (url != null) {
                        callback.onUrlReceived(url);
                    }
                } else callback.onUrlReceived("");
            }
        });
    }

    public void hideButtonPlay() {
        mStartButton.setVisibility(View.GONE);
    }

    public void loadVideo(final String videoId) {
        getWebView(new WebViewCallback() {
            @Override
            public void onWebViewReady(YTCustomWebView webView) {
                if(webView != null)
                webView.loadVideo(videoId);
            }
        });
    }

    /**
     * After pausing, shows the start button only if showStartButton(true) was set; playVideo
     * mirrors this by hiding it.
     */
    public void pauseVideo() {
        getWebView(new WebViewCallback() {
            @Override
            public void onWebViewReady(YTCustomWebView webView) {
                if(webView != null) {
                    webView.pauseVideo();

                    if (mShowStartButton) {
                        showButtonPlay();
                    }
                }
            }
        });
    }

    public void playVideo() {
        getWebView(new WebViewCallback() {
            @Override
            public void onWebViewReady(YTCustomWebView webView) {
                if(webView != null) {
                    webView.playVideo();

                    if (mShowStartButton) {
                        hideButtonPlay();
                    }
                }
            }
        });
    }

    public void reloadContent(Context context) {
        if(mWebView != null)
            mWebView.reloadContent(context);
    }

    public void seekToProgress(final int progress) {
        getWebView(new WebViewCallback() {
            @Override
            public void onWebViewReady(YTCustomWebView webView) {
                webView.seekTo(progress);
            }
        });
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
    }

    /**
     * Kept in a field so a web view created later gets the same listener.
     */
    public void setYoutubeWebViewListener(final YTCustomWebView.VideoIdListener listener) {
        mYoutubeWebViewListener = listener;
        getWebView(new WebViewCallback() {
            @Override
            public void onWebViewReady(YTCustomWebView webView) {
                if (webView != null) {
                    webView.setListener(listener);
                }
            }
        });
    }

    public void showButtonPlay() {
        mStartButton.setVisibility(View.VISIBLE);
    }

    /**
     * Turning the flag off hides the button at once. Turning it on does not show it; the button
     * first appears at the next pauseVideo.
     */
    public void showStartButton(Boolean showStartButton) {
        mShowStartButton = showStartButton;

        if (!showStartButton) {
            hideButtonPlay();
        }
    }

    /**
     * Shrinks the window by scaling it about a left pivot and shifting it right, with the scale
     * derived from the frame's height. With height 1000, a 20 px margin and videoHeightPx 200,
     * scale = (1000 - 20 - 200) / 1000 = 0.78. Returns early while the height is still 0 before
     * layout, and ignores calls while shrinking or already shrunk.
     */
    public void shrinkVideo(final int videoHeightPx) {
        float originalWidth = getHeight();
        if (originalWidth == 0) {
            // too early
            return;
        }

        if(mSizeState != SizeState.REDUCED_SIZE
                && mSizeState != SizeState.SHRINKING) {

            mSizeState = SizeState.SHRINKING;
            clearChildrenAnimations();
            Log.d(TAG, "YtVideoView newState: " + mSizeState.toString());
            float margin = getResources().getDimensionPixelSize(DimenRes2.shrink_margin);
            final float scale = (originalWidth - margin - videoHeightPx) / originalWidth;

            // With a 1600 px wide frame and scale 0.78, the shift is 1600 / 2 * 0.22 = 176 px.
            // Because pivotX is 0, the 1248 px wide scaled window is then centred with 176 px on
            // each side.
            float videoTranslationX = getWidth() / 2f * (1f - scale);

            final float realHeight = 1f - scale;
            // pivotY is a fraction of the height: 200 / (1000 * 0.22) ≈ 0.909, so with height 1000
            // the window scales about a line near 909 px.
            final float pivotY = videoHeightPx / (originalWidth * realHeight);

            ObjectAnimator objectAnimatorTranslation = ObjectAnimator.ofFloat(mVideoWindow, TRANSLATION_X, videoTranslationX);
            ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(mVideoWindow, SCALE_X, scale);
            ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(mVideoWindow, SCALE_Y, scale);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(EXPAND_SHRINK_ANIM_DURATION);
            animatorSet.playTogether(objectAnimatorScaleX, objectAnimatorScaleY, objectAnimatorTranslation);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mVideoWindow.bringToFront();
                    mVideoWindow.setPivotX(0);
                    // The pivots are set when the animation starts, and expand does not reset
                    // them.
                    mVideoWindow.setPivotY(getHeight() * pivotY);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mSizeState = SizeState.REDUCED_SIZE;
                    Log.d(TAG, "YtVideoView newState: " + mSizeState.toString());
                }
            });

            mCurrentAnimatorSet = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * When the state is full size or expanding, it shrinks to the large height dimension if
     * vertical and to the small one otherwise. In any other state it expands.
     */
    public void toggleSize(boolean vertical)
    {
        if(mSizeState == SizeState.MATCH_PARENT_SIZE
                || mSizeState == SizeState.EXPANDING)
        {

            int smallSizeResId;
            int largeSizeResId;

                smallSizeResId = DimenRes2.shrink_height_small;
                largeSizeResId = DimenRes2.shrink_height_large;

            Resources r = getResources();
            int destinationHeight = r.getDimensionPixelSize(largeSizeResId);
            if(!vertical)
                destinationHeight = r.getDimensionPixelSize(smallSizeResId);
            shrinkVideo(destinationHeight);
        }
        else {
            expand();
        }
    }
}
