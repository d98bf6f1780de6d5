/*
 * Draws a stroked rectangle around the view's edges after the superclass has drawn, and pads each
 * side so content stays clear of that stroke.
 */
package app.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class BorderView extends BaseOrderScreen
{
  public int borderWidth = 1;
  public final Paint borderPaint = new Paint();

  public BorderView(Context paramContext)
  {
    super(paramContext);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setStrokeWidth(this.borderWidth);
    this.borderPaint.setColor(-13619152);
    // A zero padding on any side becomes the border width; a nonzero padding is kept as it is.
    int i = getPaddingLeft();
    if (i == 0)
      i = this.borderWidth;
    int j = getPaddingTop();
    if (j == 0)
      j = this.borderWidth;
    int k = getPaddingRight();
    if (k == 0)
      k = this.borderWidth;
    int l = getPaddingBottom();
    if (l == 0)
      l = this.borderWidth;
    setPadding(i, j, k, l);
  }

  @Override
  public final void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    int i = this.borderWidth;
    double d1 = i;
    double d2 = i;
    double d3 = getWidth();
    double d4 = this.borderWidth;
    double d5 = getHeight();
    double d6 = this.borderWidth;
    // A stroke straddles its path, so each edge is inset by half the width: width 2 on a view 100
    // pixels wide draws at 1 and 99, which covers 0 to 100.
    paramCanvas.drawRect((float)(d1 / 2.0D), (float)(d2 / 2.0D), (float)(d3 - d4 / 2.0D), (float)(d5 - d6 / 2.0D), this.borderPaint);
  }

  public final void setBorderColor(int paramInt)
  {
    this.borderPaint.setColor(paramInt);
    invalidate();
  }

  public final void setBorderSize(int paramInt)
  {
    this.borderWidth = paramInt;
    this.borderPaint.setStrokeWidth(paramInt);
    // Unlike the constructor, this replaces all four paddings with the border width, including
    // nonzero ones.
    setPadding(this.borderWidth, this.borderWidth, this.borderWidth, this.borderWidth);
    invalidate();
  }
}
