/*
 * Draws a pie chart of PriceLevel items as a custom view. setValue stores the list and asks for a
 * redraw. onDraw then splits a full circle among the items in proportion to each one's price
 * field, and fills each wedge with a radial gradient that ends in the item's volume field. Both
 * paints are built once and reused on every draw; only the fill paint's shader changes per wedge.
 */
package com.teltanor.component.chart;

import app.chart.render.PriceLevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class KGIPieChart extends View {
    /**
     * Raw list. onDraw casts every element to PriceLevel, so an element of any other type fails at
     * draw time.
     */
    public List slices = new ArrayList();
    /** The same slice list under the name AccountSummaryView clears. */
    public List values = slices;
    public final Paint fillPaint = this.getPaint();
    public final Paint strokePaint = this.getPaintStroke();
    public final RectF bounds = new RectF();

    public KGIPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint getPaintStroke() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(-16777216);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        double curPos;
        int w = this.getWidth();
        int h = this.getHeight();
        int size = Math.min(w, h);
        int l = (w - size) / 2;
        int t = (h - size) / 2;
        RectF rect = this.bounds;
        // The chart uses the largest square centered in the view. For example, a 300×200 view
        // gives a 200 px square at left 50, top 0.
        rect.set((float)l, (float)t, (float)(l + size), (float)(t + size));
        Paint paint = this.fillPaint;
        // Clears the last wedge's gradient from the previous draw, so the backing circle is drawn
        // flat.
        paint.setShader(null);
        paint.setColor(-1);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f, paint);
        int i = 0;
        double sum = 0.0;
        while(i < this.slices.size()) {
            sum += ((PriceLevel)this.slices.get(i)).price;
            ++i;
        }
        if(sum != 0.0) {
            // Degrees per unit of price. Prices 1 and 3 sum to 4, giving wedges of 90 and 270
            // degrees. An empty list or a zero sum skips the wedges and leaves only the backing
            // circle.
            curPos = 360.0 / sum;
            float start = 0.0f;
            for(int i1 = 0; i1 < this.slices.size(); ++i1) {
                PriceLevel slice = (PriceLevel)this.slices.get(i1);
                float sweep = (float)(slice.price * curPos);
                paint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), rect.width() / 2.0f, -1, slice.volume, Shader.TileMode.MIRROR));
                canvas.drawArc(rect, start, sweep, true, this.fillPaint);
                // Only partial wedges get an outline; a wedge of 0 or 360 degrees gets none.
                if(sweep > 0.0f && sweep < 360.0f) {
                    canvas.drawArc(rect, start, sweep, true, this.strokePaint);
                }
                start += sweep;
            }
        }

    }

    public void setValue(List<PriceLevel> list) {
        // Reassigns both fields so the alias keeps pointing at the new list rather than the old
        // one.
        this.slices = list;
        this.values = list;
        this.invalidate();
    }
}
