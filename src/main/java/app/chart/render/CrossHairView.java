/*
 * Overlay that marks the chart's selected entry. It draws a vertical line through the entry's
 * centre, optional coloured dots where each visible series meets it, and a horizontal line at the
 * first series' value. The selection index and entry positions come from the chart's render state.
 * When state.count is below zero nothing is selected, and only the chart's cross-hair listener is
 * called, with an x of 0. Paints are created on first use and kept in the fields.
 */
package app.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import com.teltanor.component.chart.KGIChart;

public final class CrossHairView extends View {
    public final KGIChart chart;
    public Paint linePaint;
    public Paint maskPaint;
    public boolean drawVerticalOnly = false;
    public boolean maskEnabled = false;
    /**
     * Holds the dot colour for each series by its position in the bar list; series past the end of
     * the array fall back to the default mask colour.
     */
    public int[] maskColors = new int[0];

    public CrossHairView(Context context, KGIChart chart) {
        super(context);
        this.chart = chart;
    }

    private Paint getLinePaint() {
        if (this.linePaint != null) {
            return this.linePaint;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-2132974907);
        paint.setStrokeWidth(0.0F);
        this.linePaint = paint;
        return paint;
    }

    private Paint getMaskPaint() {
        if (this.maskPaint != null) {
            return this.maskPaint;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-256);
        paint.setStrokeWidth(0.0F);
        this.maskPaint = paint;
        return paint;
    }

    public final void onDraw(Canvas canvas) {
        KGIChart chart = this.chart;
        ChartRenderState state = chart.getChartContent();
        Rect area = chart.getLayerAxis().getInnerArea();
        if (state.count >= 0) {
            float curPosX;

            {
                DataEntry entry = (DataEntry) state.labels.get(state.count);
                // The x centre is the midpoint of the entry's two position fields, the same centre
                // the series renderers receive.
                curPosX = (entry.yPos + entry.xPos) / 2.0F;
            }

            float curPosY;

            if (this.maskEnabled) {
                Paint paint = this.getMaskPaint();
                // Dot radius is 3dp truncated to whole pixels, which gives 6 on a display density
                // of 2.
                int radius = (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3.0F,
                    this.getContext().getResources().getDisplayMetrics()
                );
                for (int i = 0; i < state.bars.size(); i++) {
                    ChartSeries series = state.bars.get(i);
                    if (series.visible) {
                        // With two mask colours and three visible series, the third series gets
                        // the fallback colour.
                        if (i <= this.maskColors.length - 1) {
                            paint.setColor(this.maskColors[i]);
                        } else {
                            paint.setColor(-256);
                        }
                        DataPoint point = (DataPoint) series.points.get(state.count);
                        curPosY = series.axis.valueToPixel(
                            series.applyTransform(
                                point.values[series.drawOrder]
                            ));
                        canvas.drawCircle(curPosX, curPosY, (float)radius, paint);
                        // A second dot sits just left of the plot area, its right edge touching
                        // area.left, and marks the same value beside the axis.
                        canvas.drawCircle((float)(area.left - radius), curPosY, (float)radius, paint);
                    }
                }
            }

            {
                Paint linePaint = this.getLinePaint();
                canvas.drawLine(curPosX, (float)area.top, curPosX, (float)area.bottom, linePaint);

                // The horizontal line follows only the first series. It is skipped when that point
                // has no values or its pixel is the negative-infinity marker.
                if (!this.drawVerticalOnly && state.bars.isEmpty() == false) {
                    ChartSeries firstSeries = state.bars.get(0);
                    DataPoint point = (DataPoint) firstSeries.points.get(state.count);
                    if (point.values != null) {
                        curPosY = firstSeries.axis.valueToPixel(
                            firstSeries.applyTransform(
                                point.values[firstSeries.drawOrder]
                            ));
                        if (curPosY != Float.NEGATIVE_INFINITY) {
                            canvas.drawLine((float) area.left, curPosY, (float) area.right, curPosY, linePaint);
                        }
                    }
                }

                ChartItemDrawer listener;

                // The listener runs after the built-in lines, so whatever it draws lies on top of
                // them.
                if ((listener = chart.getOnDrawCrossHairLineListener()) != null) {
                    listener.drawItem(this.chart, state, state.count, curPosX, canvas, area);
                }
            }

            return;
        }

        ChartItemDrawer listener;

        if ((listener = chart.getOnDrawCrossHairLineListener()) != null) {
            listener.drawItem(this.chart, state, state.count, 0.0F, canvas, area);
        }
    }

    public void setDrawVerticalOnly(boolean drawVerticalOnly) {
        this.drawVerticalOnly = drawVerticalOnly;
    }
}
