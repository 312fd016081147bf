/*
 * Draws a circular download indicator whose look follows the stored DownloadState. It shows a grey
 * disc with a white inner ring and a dark outer arc. The arc sweeps with progress while RUNNING or
 * spins as a short segment while WAITING, and a white square stop mark appears in every state but
 * DONE. Callers set the state with setState and feed percentages with setProgress, which only
 * takes effect while RUNNING; both animators write into fields that onDraw reads. When DeviceUtils
 * reports animations disabled, only the disc and square are drawn and progress is applied without
 * animation.
 */
package com.fennenex.palcomp3.frontend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.DeviceUtils;
import unnamed.DownloadState;
import android.animation.ValueAnimator;

public class DownloadProgressRimView extends View {

    private static final int PADDING = 0;
    private static final int BG_COLOR = 0xFFC8C8C8;
    private static final int OUTER_COLOR = 0xFF595959;
    private static final float RIM_WIDTH = 1.5f;

    private float mPaddingPixels;
    private float mRimWidthPixels;

    /**
     * Latest state passed to setState, read by onDraw; starts at ALLOWED.
     */
    private DownloadState mOldDownloadState = DownloadState.ALLOWED;
    private Paint mBg;
    private Paint mWhiteBg;
    private Paint mDarkStroke;
    private Paint mWhiteStroke;

    /**
     * Percentage from 0 to 100 drawn by the RUNNING arc; written only through
     * updateInternalProgress.
     */
    private int mProgress = 0;
    private RectF mInnerArcRect;
    private RectF mOuterArcRect;
    private RectF mStopRect;

    /**
     * Angle in degrees, 0 to 360, added to the waiting arc's start; advanced by mWaitingAnimator.
     */
    private int mWaitingArcOffset = 0;
    private ValueAnimator mWaitingAnimator;
    private ValueAnimator mProgressAnimator;

    public DownloadProgressRimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhiteBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDarkStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhiteStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mRimWidthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RIM_WIDTH, displayMetrics);
        mPaddingPixels =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING, displayMetrics);
        mBg.setColor(BG_COLOR);
        mBg.setStyle(Paint.Style.FILL_AND_STROKE);
        mBg.setStrokeWidth(mRimWidthPixels);
        mWhiteBg.setColor(0xFFFFFFFF);
        mWhiteBg.setStyle(Paint.Style.FILL_AND_STROKE);
        mDarkStroke.setStyle(Paint.Style.STROKE);
        mDarkStroke.setStrokeWidth(mRimWidthPixels);
        mWhiteStroke.setColor(0xFFFFFFFF);
        mWhiteStroke.setStyle(Paint.Style.STROKE);
        mWhiteStroke.setStrokeWidth(mRimWidthPixels);

        if(!isInEditMode()) {
            // One full turn every 700 ms at constant speed, so the waiting segment circles the rim
            // steadily.
            mWaitingAnimator = ValueAnimator.ofInt(0, 360).setDuration(700L);
            mWaitingAnimator.setInterpolator(new LinearInterpolator());
            // repeat forever, restarting from the beginning
            mWaitingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mWaitingAnimator.setRepeatMode(ValueAnimator.RESTART);
            mWaitingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mWaitingArcOffset = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mProgressAnimator = new ValueAnimator();
            mProgressAnimator.setRepeatCount(0);
            mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateInternalProgress((int) animation.getAnimatedValue());
                }
            });
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until onSizeChanged has built the rectangles there is nothing to draw.
        if(mDarkStroke==null || mBg==null || mOuterArcRect==null || mInnerArcRect==null) {
            return;
        }
        // mDarkStroke gets its colour only here, so it must be set before the first arc below uses
        // it.
        mDarkStroke.setColor(OUTER_COLOR);
        mBg.setColor(BG_COLOR);
        canvas.drawArc(mOuterArcRect, -90, 360, true, mBg);
        if(!DeviceUtils.isAnimationDisabled(getContext())) {
            canvas.drawArc(mInnerArcRect, -90, 360, false, mWhiteStroke);
            if (mOldDownloadState == DownloadState.RUNNING) {
                // The sweep starts at 12 o'clock and uses integer maths: 45 percent gives 45 * 360
                // / 100 = 162 degrees.
                canvas.drawArc(mOuterArcRect, -90, mProgress * 360 / 100, false, mDarkStroke);
            } else if (mOldDownloadState == DownloadState.WAITING) {
                // A fixed 60 degree segment whose start angle moves with mWaitingArcOffset.
                canvas.drawArc(mOuterArcRect, mWaitingArcOffset - 90, 60, false, mDarkStroke);
            }
        }
        if(mOldDownloadState != DownloadState.DONE) {
            canvas.drawRect(mStopRect, mWhiteBg);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Everything is laid out in a square of the smaller side, anchored top-left. For a 100 x
        // 80 view at density 2 the rim is 3 px, so the outer arc spans 3 to 77, the inner ring
        // spans 7.5 to 72.5, and the stop square, a 3.5th of the side, spans about 28.6 to 51.4.
        float smallestDimension = Math.min(w, h);
        mOuterArcRect = new RectF(mPaddingPixels + mRimWidthPixels, mPaddingPixels + mRimWidthPixels, smallestDimension - mPaddingPixels - mRimWidthPixels, smallestDimension - mPaddingPixels - mRimWidthPixels);
        mInnerArcRect = new RectF(mPaddingPixels + mRimWidthPixels * 2.5f, mPaddingPixels + mRimWidthPixels * 2.5f, smallestDimension - mPaddingPixels  - mRimWidthPixels * 2.5f, smallestDimension - mPaddingPixels - mRimWidthPixels *  2.5f );
        float stopPadding = (smallestDimension - ((smallestDimension - 2 * mPaddingPixels) / 3.5f)) / 2;
        mStopRect = new RectF(stopPadding, stopPadding, smallestDimension - stopPadding, smallestDimension - stopPadding);
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress that arrives outside RUNNING is dropped.
        if(mOldDownloadState != DownloadState.RUNNING) {
            return;
        }
        // An increase up to 100 is animated from the value now shown. Cancelling first lets a new
        // target start from the current in-between value. Decreases, equal values, or any value
        // while animations are off are set directly if within 0 to 100; anything else is ignored.
        if(!DeviceUtils.isAnimationDisabled(getContext()) && mProgress < progress && progress <= 100) {
            if(mProgressAnimator.isRunning()) {
                mProgressAnimator.cancel();
            }
            mProgressAnimator.setIntValues(mProgress, progress);
            mProgressAnimator.start();
        }
        else if(progress >= 0 && progress <= 100){
            if(mProgressAnimator != null && mProgressAnimator.isRunning()) {
                mProgressAnimator.cancel();
            }
            updateInternalProgress(progress);
        }
    }

    /**
     * Every state updates the stored state that onDraw reads and requests a redraw.
     */
    public void setState(DownloadState state) {
        switch (state) {
            // ALLOWED stops both animators and clears progress to 0.
            case ALLOWED: {
                if(mProgressAnimator.isRunning()) {
                    mProgressAnimator.cancel();
                }
                if(mWaitingAnimator.isRunning()) {
                    mWaitingAnimator.cancel();
                }
                updateInternalProgress(0);
                break;
            }
            // With animations off, WAITING only records the state; otherwise progress resets to 0
            // and the spinner starts.
            case WAITING: {
                if(!DeviceUtils.isAnimationDisabled(getContext())) {
                    if (mProgressAnimator.isRunning()) {
                        mProgressAnimator.cancel();
                    }
                    updateInternalProgress(0);
                    mWaitingAnimator.start();
                }
                break;
            }
            // RUNNING stops the spinner and leaves mProgress as it is.
            case RUNNING: {
                if(mWaitingAnimator.isRunning()) {
                    mWaitingAnimator.cancel();
                }
                break;
            }
            // DONE stops both animators and keeps the last progress; onDraw then leaves out the
            // stop square.
            case DONE: {
                if(mProgressAnimator.isRunning()) {
                    mProgressAnimator.cancel();
                }
                if(mWaitingAnimator.isRunning()) {
                    mWaitingAnimator.cancel();
                }
                break;
            }
        }
        mOldDownloadState = state;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spinner on reattach while still WAITING, since detaching cancels it.
        if(mWaitingAnimator != null && mOldDownloadState == DownloadState.WAITING
                && !DeviceUtils.isAnimationDisabled(getContext()) && !mWaitingAnimator.isRunning()) {
            mWaitingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(mWaitingAnimator != null && mWaitingAnimator.isRunning()) {
            mWaitingAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Also called on every progress animation frame; it applies no range check.
     */
    public void updateInternalProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

}
