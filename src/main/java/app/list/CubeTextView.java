/*
 * Draws a filled, outlined square in the top-left corner of a text view, sized from the line
 * height and painted under the text. The constructor sets up the fill and stroke paints and an
 * inset converted to pixels through the display metrics. The color setters change one paint and
 * request a redraw.
 */
package app.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.TextView;

public final class CubeTextView extends TextView {
    public final Rect bounds = new Rect();
    public final Paint fillPaint;
    public final Paint strokePaint;
    public int borderWidth;

    public CubeTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
        this.borderWidth = (int) TypedValue.applyDimension(1, 1.0f, getContext().getResources().getDisplayMetrics());
        Paint fill = new Paint();
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(-1);
        fill.setStrokeWidth(0.0f);
        this.fillPaint = fill;
        Paint stroke = new Paint();
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(-9013642);
        stroke.setStrokeWidth(1.0f);
        this.strokePaint = stroke;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The square is inset by the border width from the top-left corner: a line height of 40
        // and an inset of 3 give a side of 34 and bounds (3, 3, 37, 37). Fill then stroke are
        // drawn before super.onDraw, so the text paints over the square.
        int side = getLineHeight() - (this.borderWidth * 2);
        this.bounds.set(this.borderWidth, this.borderWidth, this.borderWidth + side, this.borderWidth + side);
        canvas.drawRect(this.bounds, this.fillPaint);
        canvas.drawRect(this.bounds, this.strokePaint);
        super.onDraw(canvas);
    }

    public void setCubeColor(int color) {
        this.fillPaint.setColor(color);
        invalidate();
    }

    public void setCubeBorderColor(int color) {
        this.strokePaint.setColor(color);
        invalidate();
    }

    public void setCubePadding(int padding) {
        // Takes effect at the next draw, since no redraw is requested here.
        this.borderWidth = padding;
    }
}
