package com.fennenex.cifraclubpatrocine.CustomViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills a white right triangle with its right angle at the bottom-left corner and leaves the
 * top-right half unpainted.
 */
public class TriangleCutView extends View {
  public int widthMeasured, heightMeasured;

  public TriangleCutView(Context context) {
    super(context);
  }

  public TriangleCutView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TriangleCutView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TriangleCutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    Path path = new Path();
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    path.moveTo(0, 0);
    path.lineTo(0, heightMeasured);
    path.lineTo(widthMeasured, heightMeasured);
    path.lineTo(0, 0);
    path.close();
    canvas.drawPath(path, paint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // AT_MOST takes the whole available size, so wrap_content fills the parent. UNSPECIFIED keeps
    // the previous value, which is 0 before any constrained pass.
    if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
      widthMeasured = widthSize;
    }

    if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
      heightMeasured = heightSize;
    }

    setMeasuredDimension(widthMeasured, heightMeasured);
  }
}
