/*
 * Frame layout that draws a rectangular stroke around its edges and pads its content so children
 * do not cover the stroke. The constructor sets a 1-pixel stroke and fills any side with zero
 * padding with the border width, while setBorderSize later replaces all four paddings with the new
 * size and setBorderColor only repaints.
 */
package app.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

public final class BorderFrameLayout extends FrameLayout
{
	public int borderSize;
	public final Paint borderPaint = new Paint();
	
	public BorderFrameLayout(final Context context) {
        super(context);
        this.borderSize = 1;
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth((float)this.borderSize);
        this.borderPaint.setColor(-13619152);
        final int paddingLeft = this.getPaddingLeft();
        final int paddingTop = this.getPaddingTop();
        final int paddingRight = this.getPaddingRight();
        final int paddingBottom = this.getPaddingBottom();
        // keep explicit padding, else pad by the border width
        int left;
        if (paddingLeft == 0) {
            left = this.borderSize;
        }
        else {
            left = paddingLeft;
        }
        int top;
        if (paddingTop == 0) {
            top = this.borderSize;
        }
        else {
            top = paddingTop;
        }
        int right;
        if (paddingRight == 0) {
            right = this.borderSize;
        }
        else {
            right = paddingRight;
        }
        int bottom;
        if (paddingBottom == 0) {
            bottom = this.borderSize;
        }
        else {
            bottom = paddingBottom;
        }
        this.setPadding(left, top, right, bottom);
        // Layouts skip onDraw by default, so this call is needed for the border to be painted.
        this.setWillNotDraw(false);
    }
	
	@Override
	public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole line inside the view; with a 2-pixel border
        // the rectangle runs from 1 to width minus 1.
        canvas.drawRect((float)(this.borderSize / 2.0), (float)(this.borderSize / 2.0), (float)(this.getWidth() - this.borderSize / 2.0), (float)(this.getHeight() - this.borderSize / 2.0), this.borderPaint);
    }
	
	public void setBorderColor(final int color) {
        this.borderPaint.setColor(color);
        this.invalidate();
    }
	
	public void setBorderSize(final int borderSize) {
        this.borderSize = borderSize;
        this.borderPaint.setStrokeWidth((float)this.borderSize);
        final int size = this.borderSize;
        // Unlike the constructor, this overwrites any explicit padding on all four sides.
        this.setPadding(size, size, size, size);
        this.invalidate();
    }
}
