/*
 * Draws each point as filled bars in one of two styles chosen by mode. Mode 0 draws values[0] as
 * one bar from zero, coloured by its sign. Any other mode overlays two bars from the zero
 * baseline: first values[1] in the down colour, then values[0] in the up colour. One shared paint
 * is recoloured before every rectangle or line, so the colour set just before each draw call is
 * the one used.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.teltanor.component.chart.KGIChart;

public final class CandleRenderer implements SeriesRenderer {
    public float barWidthRatio;
    public int downColor;
    public int upColor;

    private final void prepareFill() {
    }

    private final void prepareStroke() {
    }

    private final void prepareBars(KGIChart chart, Canvas canvas, ChartSeries series) {
    }

    private final void prepareLines(KGIChart chart, Canvas canvas, ChartSeries series) {
    }

    public final Paint paint;

    {
        // This block runs before every constructor body, so the defaults are mode 1, 80% width,
        // red for up and green for down; the constructors below overwrite what they need.
        this.mode = 1;
        this.barWidthRatio = 0.8f;
        this.upColor = Color.RED;
        this.downColor = Color.GREEN;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        this.paint = paint;
    }

    public int mode;

    @Override
    public final void draw(KGIChart chart, Canvas canvas, DataEntry entry, ChartSeries series, int index, float xpos, float width, Rect highArea) {
        switch (this.mode) {
            case 0:
                DataPoint dataPoint = (DataPoint) series.points.get(index);
                if (dataPoint.values != null) {
                    width *= this.barWidthRatio;
                    // Clamping with zero makes the bar run from the zero line to the value on
                    // either side: a value of -5 gives bottom at -5 and top at 0.
                    float bottom = series.axis.valueToPixel(series.applyTransform(Math.min(0.0, dataPoint.values[0])));
                    float top = series.axis.valueToPixel(series.applyTransform(Math.max(0.0, dataPoint.values[0])));
                    if (bottom != Float.NEGATIVE_INFINITY && top != Float.NEGATIVE_INFINITY) {
                        Paint barPaint = this.paint;
                        // The shader is cleared before colouring, so both branches draw a plain
                        // fill.
                        if (dataPoint.values[0] < 0.0) {
                            barPaint.setShader(null);
                            barPaint.setColor(this.downColor);
                        } else {
                            barPaint.setColor(this.upColor);
                            barPaint.setShader(null);
                            barPaint.setColor(this.upColor);
                        }

                        if (width > 1.0F) {
                            width /= 2.0F;
                            canvas.drawRect(xpos - width, top, xpos + width, bottom, barPaint);
                        } else {
                            canvas.drawLine(xpos, top, xpos, bottom, barPaint);
                        }
                    }
                }
                break;

            default:
                DataPoint point = (DataPoint) series.points.get(index);
                if (point.values != null) {
                    width *= this.barWidthRatio;
                    // The baseline is the zero pixel taken without the series transform, unlike
                    // both values.
                    float ypos1 = series.axis.valueToPixel(0.0D);
                    float ypos4 = series.axis.valueToPixel(series.applyTransform(point.values[0]));
                    float ypos3 = series.axis.valueToPixel(series.applyTransform(point.values[1]));
                    Paint paint = this.paint;

                    if (width > 1.0F) {
                        paint.setColor(this.downColor);
                        width /= 2.0F;
                        float xpos2 = xpos - width;
                        float xpos3 = xpos + width;
                        // The down bar is painted first so that where the two bars overlap the up
                        // colour shows, and only the part of values[1] beyond values[0] stays in
                        // the down colour.
                        canvas.drawRect(xpos2, ypos3, xpos3, ypos1, paint);
                        paint.setColor(this.upColor);
                        canvas.drawRect(xpos2, ypos4, xpos3, ypos1, paint);
                    } else {
                        paint.setColor(this.downColor);
                        canvas.drawLine(xpos, ypos3, xpos, ypos1, paint);
                        paint.setColor(this.upColor);
                        canvas.drawLine(xpos, ypos4, xpos, ypos1, paint);
                    }

                }
        }
    }

    @Override
    public final void reset() {
        int mode = this.mode;
    }

    @Override
    public final void finish(KGIChart chart, Canvas canvas, ChartSeries series) {
        int mode = this.mode;
    }

    /**
     * This constructor goes through the no-argument constructor, so it draws in mode 0 with the
     * given colours and width ratio.
     */
    public CandleRenderer(float barWidthRatio, int upColor, int downColor) {
        this();
        this.upColor = upColor;
        this.downColor = downColor;
        this.barWidthRatio = barWidthRatio;
    }

    /**
     * Keeps mode 1, with two overlaid bars, and narrows the bars to half the slot.
     */
    public CandleRenderer(int upColor, int downColor) {
        this.mode = 1;
        this.upColor = upColor;
        this.downColor = downColor;
        this.barWidthRatio = 0.5f;
    }

    /**
     * Mode 0 with the initializer's defaults: 80% width, red for non-negative values and green for
     * negative ones.
     */
    public CandleRenderer() {
        this.mode = 0;
    }
}
