package com.fennenex.cifraclubpatrocine.CustomViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.cifraclubpatrocine.R.styleable;

/**
 * Draws an X from two lines inset by the padding, using the stroke width and color from the
 * CloseButtonX styleable attributes.
 */
public class CloseButtonX extends View {
  public int mStroke, mColor, mViewHeight, mViewWidth;
  public Paint mLinha;

  public CloseButtonX(Context context) {
    super(context);
    init(context, context.obtainStyledAttributes(null, styleable.CloseButtonX));
  }

  public CloseButtonX(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, context.obtainStyledAttributes(attrs, styleable.CloseButtonX));
  }

  public CloseButtonX(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, context.obtainStyledAttributes(attrs, styleable.CloseButtonX));
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CloseButtonX(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, context.obtainStyledAttributes(attrs, styleable.CloseButtonX, 0, 0));
  }

  private void init(Context context, TypedArray attr) {
    // Without the attributes, the stroke defaults to 1 px and the color to black.
    mStroke = attr.getDimensionPixelSize(styleable.CloseButtonX_stroke, 1);
    mColor = attr.getColor(styleable.CloseButtonX_button_color, Color.BLACK);
    attr.recycle();
    mLinha = new Paint();
    mLinha.setAntiAlias(true);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int paddingTop = this.getPaddingTop();
    int paddingLeft = this.getPaddingLeft();
    int paddingBottom = this.getPaddingBottom();
    int paddingRight = this.getPaddingRight();

    // Paint settings are applied again on every draw, so a change to mColor or mStroke shows at
    // the next invalidate.
    mLinha.setDither(true);
    mLinha.setColor(mColor);
    mLinha.setStrokeWidth(mStroke);

    // The endpoints come from the size saved in onSizeChanged, minus the padding.
    canvas.drawLine(paddingLeft, paddingTop, mViewWidth - paddingRight, mViewHeight - paddingBottom, mLinha);
    canvas.drawLine(paddingLeft, mViewHeight - paddingBottom, mViewWidth - paddingRight, paddingTop, mLinha);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Saved here because onDraw reads these fields, not getWidth() or getHeight().
    mViewWidth = w;
    mViewHeight = h;
  }
}
