/*
 * Draws the frame of an axis-based chart: the inner plotting rectangle with its border, left and
 * right value axes with ticks, labels and optional grid lines or alternating bands, the X-axis
 * item labels, and horizontal reference lines with boxed value labels. onDraw derives the inner
 * rectangle from the view size and spacing fields, hands its vertical pixel span to every axis in
 * refAxes, draws the axis labels, then calls drawItems and drawSeries, which read the owning
 * chart's render state (labels, lines, bars and the visible index window). setAxis keeps
 * leftAxis/rightAxis, refAxes and the axis bound in each bar and line in step, and updateAxisRange
 * sets each axis's value range from the visible bars. When the inner rectangle differs from the
 * previous frame's, invalidateTask is posted for the inner-rect listener.
 */
package app.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import app.ui.UiRunnable;

import com.teltanor.component.chart.KGIChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标轴型图表的主渲染视图：
 * 负责绘制内部区域背景、左右坐标轴及刻度标签、X 轴 item 标签以及水平参考线。
 */
public final class AxisChartView extends View {

    /**
     * Owning chart; its render state is re-read through getChartContent on every draw and in
     * setAxis and updateAxisRange.
     */
    public final KGIChart chart;
    /**
     * Every axis here gets its pixel range in onDraw and its value range in updateAxisRange;
     * setAxis removes the replaced side axis and appends the new one.
     */
    public final ArrayList<ChartAxis> refAxes;
    /** The same list, under the name the chart screens add their scales by. */
    public final ArrayList<ChartAxis> scales;

    /**
     * Shared text paint, recoloured before each use; it is centre-aligned, so every x passed to
     * drawText with it is the label's horizontal centre.
     */
    public Paint textPaint;
    public ChartAxis leftAxis = null;
    public ChartAxis rightAxis = null;
    public boolean drawItem = true;
    public boolean drawItemInnerLine = true;
    public boolean leftAxisInnerLine = false;
    public boolean rightAxisInnerLine = false;
    /**
     * When true, axis grid lines are replaced by filled bands between every second pair of drawn
     * labels.
     */
    public boolean innerLineLeftRightWithBlock = false;
    /**
     * Fixed pixel widths reserved for the side axes; onDraw uses leftSpace and rightSpace when the
     * axis exists and noAxisSpace otherwise.
     */
    public int leftSpace;
    public int rightSpace;
    public int noAxisSpace;
    public final int labelGap;
    public final int tickLength;
    public final int textColor = Color.WHITE;
    public final int dashSize;
    /**
     * Text metrics, all recomputed by setTextSizeInDip; textOffset is also the top margin of the
     * inner area when reserveYSpaceForNoAxis is set.
     */
    public int textHeight;
    public float textBaselineOffset;
    public int textOffset;
    public Paint axisPaint;
    public Paint emptyItemBackgroundPaint;
    public Paint innerBackgroundPaint;
    public Paint innerLinePaint;
    public Paint innerLineBlockPaint;
    public Paint colorPaint;
    /**
     * When false, onDraw skips the frame, axes and decorations and uses the whole view as the
     * inner area.
     */
    public boolean drawLayer = true;
    public boolean drawEmptyItemBackground = true;
    public boolean autoSpaceForAxisText = true;
    /**
     * Minimum vertical distance between drawn axis labels in multiples of textHeight; with
     * textHeight 14 px, 2.5 means 35 px.
     */
    public float valueGapRatio = 2.5f;
    /**
     * Sample label whose measured width decides how many X slots one item label needs (see
     * drawItems).
     */
    public String refItemName = "000";
    public boolean reserveYSpaceForNoAxis = true;
    /**
     * Previous frame's inner rectangle, shrunk by one pixel on each side; onDraw compares the new
     * one against it to detect changes.
     */
    public Rect innerArea = null;
    public InnerRectListener innerRectListener = null;

    /**
     * Reused for band rectangles so drawing the bands allocates nothing per frame.
     */
    public final Rect scratchRect = new Rect();

    /**
     * Posted from onDraw after the inner rectangle changes; removeCallbacks before post keeps at
     * most one queued copy.
     */
    public final UiRunnable invalidateTask = new UiRunnable(15, this);

    public AxisChartView(Context context, KGIChart parent) {
        super(context);
        this.chart = parent;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        refAxes = new ArrayList<>();
        scales = refAxes;
        // textPaint must exist before setTextSizeInDip, which dereferences it; dpToPx works here
        // because super has already stored the context.
        textPaint = getTextPaint();
        setTextSizeInDip(10);
        leftSpace = dpToPx(30);
        rightSpace = dpToPx(30);
        noAxisSpace = dpToPx(25);
        labelGap = dpToPx(2);
        tickLength = dpToPx(2);
        textOffset = this.textHeight / 2 + 1;
        dashSize = dpToPx(2);
    }

    /**
     * Sums the per-character widths and rounds up, so 5.2 + 5.2 + 3.1 = 13.5 gives 14; only the
     * count reported by getTextWidths is summed.
     */
    public static float measureTextWidth(String s, Paint paint) {
        final float[] widths = new float[s.length()];
        final int count = paint.getTextWidths(s, widths);

        float sum = 0f;
        for (int i = 0; i < count; i++) {
            sum += widths[i];
        }
        return (float) Math.ceil(sum);
    }

    /**
     * Lazily built and cached, like the other paint getters, so later colour changes on the cached
     * paint persist across frames.
     */
    public Paint getAxisPaint() {
        if (axisPaint != null) {
            return axisPaint;
        }

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3B3B3B);
        paint.setStrokeWidth(0);
        axisPaint = paint;
        return paint;
    }

    private Paint getEmptyItemBackgroundPaint() {
        if (emptyItemBackgroundPaint != null) {
            return emptyItemBackgroundPaint;
        }

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF673D76);
        paint.setStrokeWidth(0);
        // Equal on and off lengths of dashSize, used with a phase of 1, give an evenly dashed line
        // for marker lines drawn with this paint.
        final float[] intervals = new float[]{dashSize, dashSize, dashSize, dashSize};
        paint.setPathEffect(new DashPathEffect(intervals, 1));
        emptyItemBackgroundPaint = paint;
        return paint;
    }

    private Paint getInnerBackgroundPaint() {
        if (innerBackgroundPaint != null) {
            return innerBackgroundPaint;
        }

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF111111);
        paint.setStrokeWidth(0);
        innerBackgroundPaint = paint;
        return paint;
    }

    private Paint getInnerLineBlockPaint() {
        if (innerLineBlockPaint != null) {
            return innerLineBlockPaint;
        }

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1B1B1B);
        paint.setStrokeWidth(0);
        final float[] intervals = new float[]{dashSize, dashSize, dashSize, dashSize};
        paint.setPathEffect(new DashPathEffect(intervals, 1));
        innerLineBlockPaint = paint;
        return paint;
    }

    public Rect getInnerArea() {
        return innerArea;
    }

    /**
     * Dashed paint for the horizontal axis grid lines and the vertical item lines.
     */
    private Paint getInnerLinePaint() {
        if (innerLinePaint != null) {
            return innerLinePaint;
        }

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF282828);
        paint.setStrokeWidth(0);
        final float[] intervals = new float[]{dashSize, dashSize, dashSize, dashSize};
        paint.setPathEffect(new DashPathEffect(intervals, 1));
        innerLinePaint = paint;
        return paint;
    }

    /**
     * Returns the cached paint if present; in the constructor the field is still null, so this
     * creates it.
     */
    private Paint getTextPaint() {
        if (textPaint != null) {
            return textPaint;
        }

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        textPaint = paint;
        return paint;
    }

    /**
     * 绘制 X 轴各 item 的空项标记、内部竖线与标签，并记录每个 item 的屏幕横坐标。
     */
    public final void drawItems(final Canvas canvas, final Rect innerArea, final int bottom, final boolean drawDecorations) {
        // Splits the inner width, minus one pixel at each side, into count equal slots for items
        // startIndex onward; with left 2, right 300 and 100 items, gap is 2.98 px. Each item's
        // slot left edge goes into xPos and its right edge into yPos.
        final ChartRenderState content = chart.getChartContent();
        final List<DataEntry> allItemList = content.labels;
        if (allItemList == null || allItemList.isEmpty()) {
            return;
        }

        final int startIndex = content.startIndex;
        // endIndex is used as the number of items read starting at startIndex, so startIndex +
        // endIndex must not exceed the label list size.
        final int count = content.endIndex;

        if (count == 0) {
            return;
        }

        final float left = innerArea.left + 1;
        final float right = innerArea.right - 1;
        final float itemCount = count;
        final float gap = (right - left) / itemCount;
        final Paint linePaint = getInnerLinePaint();

        float preX = left;

        final Paint textPaint = this.textPaint;
        textPaint.setColor(textColor);
        // 通过 refItemName 的宽度计算标签的最小间隔（避标用）
        final float axisLabelWidth = measureTextWidth(refItemName, textPaint);
        // Slots one label needs, with 50% extra room: a label 18 px wide over 4 px slots gives 18
        // / 4 * 1.5 = 6.75, truncated to 6, so at most one label per 6 slots. If a slot is wider
        // than 1.5 label widths the result is 0 and every labelled item is drawn.
        final int minInterval = (int) ((axisLabelWidth / gap) * 1.5);
        // Far-negative sentinel so the first labelled item always passes the spacing test.
        int lastDrawnIndex = -100000;

        for (int i = 0; i < count; i++) {
            final DataEntry item = allItemList.get(startIndex + i);
            final float currentRight = preX + gap;
            // Positions are stored for every item in the window, whether or not its label or any
            // decoration is drawn.
            item.xPos = preX;
            item.yPos = currentRight;

            // 空 item 背景标记（--XX / --XC）
            if (drawEmptyItemBackground) {
                final String name = item.name;
                // Items whose name starts with either marker get a dashed vertical line at the
                // slot's left edge, across the full inner height.
                if (name.startsWith("--XX") || name.startsWith("--XC")) {
                    final int cx = (int) item.xPos;
                    canvas.drawLine(cx, innerArea.top, cx, innerArea.bottom, getEmptyItemBackgroundPaint());
                }
            }

            chart.getOnDrawItemListener();

            // The label text comes from the unit field; a null unit draws nothing and does not
            // move lastDrawnIndex.
            final String item_name = item.unit;
            if (item_name != null) {
                // 过密标签优化：与上一个已绘制标签过近时不绘制
                if (i - lastDrawnIndex >= minInterval) {
                    final float cp = preX + gap / 2.0f;
                    // With drawDecorations false nothing is drawn, but lastDrawnIndex still
                    // advances so label thinning stays the same.
                    if (drawDecorations) {
                        if (drawItemInnerLine) {
                            canvas.drawLine(cp, innerArea.top, cp, innerArea.bottom - 1, linePaint);
                        }
                        if (drawItem) {
                            canvas.drawLine(cp, innerArea.bottom + 1, cp, innerArea.bottom + 2, textPaint);
                            // Centres the text half a text height above bottom; subtracting
                            // textBaselineOffset, (ascent + descent) / 2 and negative for usual
                            // fonts, turns that centre into a baseline, e.g. ascent -10 and
                            // descent 3 move the baseline 3.5 px down.
                            canvas.drawText(item_name, cp, bottom - textHeight / 2 - textBaselineOffset, textPaint);
                        }
                    }
                    lastDrawnIndex = i;
                }
            }
            preX = currentRight;
        }
    }

    /**
     * 绘制水平参考线，并在其所属的左/右轴旁绘制带背景的数值标签，标签区域记录到 bounds。
     */
    public final void drawSeries(final Canvas canvas, final Rect innerArea) {
        // For each reference line, a value outside the axis's visible range or unmappable to a
        // pixel gets zero bounds and is skipped; otherwise a full-width line is drawn and, if its
        // axis is a side axis, a boxed label beside it whose box is recorded in bounds.
        final ChartRenderState content = chart.getChartContent();
        final ArrayList<LegendItem> singleLines = content.lines;
        for (int j = 0; j < singleLines.size(); j++) {
            final LegendItem singleData = singleLines.get(j);
            final double[] minMax = singleData.axis.getVisibleRange();
            final RectF bounds = singleData.bounds;
            if (singleData.value < minMax[0] || singleData.value > minMax[1]) {
                bounds.set(0, 0, 0, 0);
                continue;
            }
            final float y = singleData.axis.valueToPixel(singleData.value);
            if (y == Float.NEGATIVE_INFINITY) {
                bounds.set(0, 0, 0, 0);
                continue;
            }

            canvas.drawLine(innerArea.left + 1, y, innerArea.right - 1, y, getColorPaint(singleData.lineColor));

            final ChartAxis axis = singleData.axis;
            final ChartAxis leftAxis = this.leftAxis;
            final int labelGap = this.labelGap;
            // The text is drawn in backgroundColor, the box is filled with borderColor and
            // outlined with labelColor when that is non-zero.
            final int textColor = singleData.backgroundColor;
            final int textColor2 = singleData.labelColor;
            final int rectColor = singleData.borderColor;
            final String text = singleData.label;

            if (axis == leftAxis) {
                final Paint tp = this.textPaint;
                tp.setColor(textColor);
                final float textWidth = measureTextWidth(text, tp);
                final float justHeight = textHeight;
                // Left-side box runs from cx - textWidth - 2 to innerArea.left - labelGap + 2;
                // with left 60, gap 2 and text 30 px it spans x 26..60 and the text centre sits at
                // 43. Height is textHeight plus 2 dp padding above and below y.
                final float cx = innerArea.left - labelGap;
                final int padding = dpToPx(2);
                final int r = (int) (cx - textWidth - 2);
                final int l = innerArea.left - labelGap + 2;
                final int t = (int) (y - justHeight / 2 - padding);
                final int b = (int) (y + justHeight / 2 + padding);
                bounds.set(r, t, l, b);
                canvas.drawRect(bounds, getColorPaint(rectColor));
                // getColorPaint hands back one shared paint, so the outline switches it to stroke
                // and then restores fill and zero width for later callers.
                if (textColor2 != 0) {
                    final Paint paint = getColorPaint(textColor2);
                    final int textSize = dpToPx(1);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(textSize);
                    canvas.drawRect(bounds, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(0);
                }
                canvas.drawText(text, innerArea.left - labelGap - textWidth / 2f, y - textBaselineOffset, tp);
            } else if (axis == rightAxis) {
                final Paint tp = this.textPaint;
                tp.setColor(textColor);
                final float textWidth = measureTextWidth(text, tp);
                final float justHeight = textHeight;
                // Right-side box starts 2 px left of cx and ends 2 px past the text; the text is
                // centred at cx + textWidth / 2.
                final float cx = innerArea.right + labelGap;
                final int padding = dpToPx(2);
                final int l = (int) (cx - 2);
                final int r = (int) (cx + textWidth + 2);
                final int t = (int) (y - justHeight / 2 - padding);
                final int b = (int) (y + justHeight / 2 + padding);
                bounds.set(l, t, r, b);
                canvas.drawRect(bounds, getColorPaint(rectColor));
                if (textColor2 != 0) {
                    final Paint paint = getColorPaint(textColor2);
                    final int textSize = dpToPx(1);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(textSize);
                    canvas.drawRect(bounds, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(0);
                }
                canvas.drawText(text, cx + textWidth / 2f, y - textBaselineOffset, tp);
            } else {
                // Lines bound to an axis other than the two side axes keep their line but get no
                // label and zero bounds.
                bounds.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * Truncates toward zero: at density 2.75, 2 dp gives 5.5 and returns 5.
     */
    public final int dpToPx(final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * A single cached paint recoloured on each call, so a returned paint is only valid until the
     * next call.
     */
    public final Paint getColorPaint(int color) {
        if (colorPaint != null) {
            colorPaint.setColor(color);
            return colorPaint;
        }

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setStrokeWidth(0);
        colorPaint = paint;
        return paint;
    }

    /**
     * Widest label the left axis needs, never below the width of "00.00": checks each tick from
     * the first multiple of step at or above the minimum to the maximum, e.g. range 0..10 with
     * step 2.5 checks 0, 2.5, 5, 7.5, 10, then the in-range reference-line labels plus 2 dp.
     * Appending "X" adds one character of padding; the result is rounded to the nearest pixel.
     */
    public final int measureLeftAxisWidth() {
        if (leftAxis != null) {
            if (!autoSpaceForAxisText) {
                return leftSpace;
            }
            final double[] range = leftAxis.getVisibleRange();
            final double minValue = range[0];
            final double maxValue = range[1];
            double step = leftAxis.lastCenter;
            if (step == Double.NEGATIVE_INFINITY) {
                step = leftAxis.niceStep(maxValue - minValue);
            }

            // The loop ends only once cur passes maxValue, so step has to be positive.
            double cur = Math.ceil(minValue / step) * step;
            float maxWidth = measureTextWidth("00.00", textPaint);

            while (cur <= maxValue) {
                maxWidth = Math.max(maxWidth, measureTextWidth(leftAxis.formatLabel(cur) + "X", textPaint));
                cur += step;
            }

            final ArrayList<LegendItem> values = chart.getChartContent().lines;
            for (int i = 0; i < values.size(); i++) {
                final LegendItem item = values.get(i);
                if (item.axis != leftAxis) {
                    continue;
                }
                if (!(item.value >= minValue && item.value <= maxValue)) {
                    continue;
                }
                maxWidth = Math.max(maxWidth, measureTextWidth(item.axis.formatLabel(item.value) + "X", textPaint) + dpToPx(2));
            }
            return (int) (maxWidth + 0.5);
        } else {
            return noAxisSpace;
        }
    }

    /**
     * Mirrors measureLeftAxisWidth for the right axis and its reference lines.
     */
    public final int measureRightAxisWidth() {
        if (rightAxis != null) {
            if (!autoSpaceForAxisText) {
                return rightSpace;
            }
            final double[] range = rightAxis.getVisibleRange();
            final double minValue = range[0];
            final double maxValue = range[1];
            double step = rightAxis.lastCenter;
            if (step == Double.NEGATIVE_INFINITY) {
                step = rightAxis.niceStep(maxValue - minValue);
            }

            double cur = Math.ceil(minValue / step) * step;
            float maxWidth = measureTextWidth("00.00", textPaint);

            while (cur <= maxValue) {
                maxWidth = Math.max(maxWidth, measureTextWidth(rightAxis.formatLabel(cur) + "X", textPaint));
                cur += step;
            }

            final ArrayList<LegendItem> values = chart.getChartContent().lines;
            for (int i = 0; i < values.size(); i++) {
                final LegendItem item = values.get(i);
                if (item.axis != rightAxis) {
                    continue;
                }
                if (!(item.value >= minValue && item.value <= maxValue)) {
                    continue;
                }
                maxWidth = Math.max(maxWidth, measureTextWidth(item.axis.formatLabel(item.value) + "X", textPaint) + dpToPx(2));
            }
            return (int) (maxWidth + 0.5);
        } else {
            return noAxisSpace;
        }
    }

    public ChartAxis getLeftAxis() {
        return leftAxis;
    }

    public int getLeftSpace() {
        return leftSpace;
    }

    /**
     * Returns a new list of the axes in refAxes other than the current side axes.
     */
    public List<ChartAxis> getRefAxis() {
        final ArrayList<ChartAxis> axes = new ArrayList<>();
        for (int i = 0; i < refAxes.size(); i++) {
            final ChartAxis a = refAxes.get(i);
            if (a == leftAxis || a == rightAxis) {
                continue;
            }
            axes.add(a);
        }
        return axes;
    }

    public ChartAxis getRightAxis() {
        return rightAxis;
    }

    public int getRightSpace() {
        return rightSpace;
    }

    /**
     * 配置左侧/右侧轴，并把绑定在旧轴上的系列与参考线改绑到新轴。
     */
    public final void setAxis(final boolean left, final ChartAxis axis, final boolean innerLine) {
        // Every bar and line bound to the replaced axis is rebound to the new one; when the side
        // had no axis, this binds all series whose axis is null, and passing null unbinds them.
        final ChartRenderState content = chart.getChartContent();
        final ChartAxis oldAxis = left ? leftAxis : rightAxis;
        for (int i = 0; i < content.bars.size(); i++) {
            final ChartSeries data = content.bars.get(i);
            if (data.axis == oldAxis) {
                data.axis = axis;
            }
        }
        for (int i = 0; i < content.lines.size(); i++) {
            final LegendItem data = content.lines.get(i);
            if (data.axis == oldAxis) {
                data.axis = axis;
            }
        }
        if (left) {
            leftAxis = axis;
            leftAxisInnerLine = innerLine;
        } else {
            rightAxis = axis;
            rightAxisInnerLine = innerLine;
        }

        // remove drops only the first occurrence and add appends, so the new axis ends up last in
        // refAxes.
        if (oldAxis != null) {
            refAxes.remove(oldAxis);
        }
        if (axis != null) {
            refAxes.add(axis);
        }
    }

    /**
     * 根据可视范围内各系列的数据重新计算每个参考轴的取值范围。
     */
    public final void updateAxisRange() {
        // Each axis in refAxes gets the min and max of the mapped values of its bars over the
        // visible window startIndex..startIndex + endIndex - 1; e.g. values {3, NEGATIVE_INFINITY,
        // 7} give 3 and 7 with an identity mapping. An axis with no values receives
        // POSITIVE_INFINITY and NEGATIVE_INFINITY.
        final ChartRenderState content = chart.getChartContent();
        for (int i = 0; i < refAxes.size(); i++) {
            final ChartAxis axis = refAxes.get(i);
            double min = Double.POSITIVE_INFINITY;
            double max = Double.NEGATIVE_INFINITY;
            for (int j = 0; j < content.bars.size(); j++) {
                final ChartSeries series = content.bars.get(j);
                if (series.axis != axis) {
                    continue;
                }
                for (int k = 0; k < content.endIndex; k++) {
                    final DataPoint entry = (DataPoint) series.points.get(content.startIndex + k);
                    final double[] values = entry.values;
                    if (values == null) {
                        continue;
                    }
                    final int length = values.length;
                    for (int m = 0; m < length; m++) {
                        final double value = entry.values[m];
                        // NEGATIVE_INFINITY 表示无效值
                        if (value != Double.NEGATIVE_INFINITY) {
                            min = Math.min(min, series.mapValue(value));
                            max = Math.max(max, series.mapValue(entry.values[m]));
                        }
                    }
                }
            }
            axis.setValueRange(min, max);
        }
    }

    // The names the screens call setAxis by.
    /** setAxis for an axis set up field by field (QuoteCardView): its settings are applied first. */
    public final void addAxis(boolean left, AxisConfig axis, boolean innerLine) {
        // AxisConfig is accepted by setAxis, so it is a ChartAxis; applying first means the
        // rebinding sees the configured axis.
        axis.apply();
        setAxis(left, axis, innerLine);
    }

    /**
     * Same as setAxis, as are the next three methods.
     */
    public final void applyAxis(boolean left, ChartAxis axis, boolean innerLine) {
        setAxis(left, axis, innerLine);
    }

    public final void setValueAxis(boolean left, ChartAxis axis, boolean innerLine) {
        setAxis(left, axis, innerLine);
    }

    public final void setScale(boolean left, ChartAxis axis, boolean innerLine) {
        setAxis(left, axis, innerLine);
    }

    public final void setLabelFormatter(boolean left, ChartAxis axis, boolean innerLine) {
        setAxis(left, axis, innerLine);
    }

    public void setAutoSpaceForAxisText(boolean autoSpaceForAxisText) {
        this.autoSpaceForAxisText = autoSpaceForAxisText;
    }

    public void setDrawEmptyItemBackground(boolean drawEmptyItemBackground) {
        this.drawEmptyItemBackground = drawEmptyItemBackground;
    }

    public void setDrawItem(boolean drawItem) {
        this.drawItem = drawItem;
    }

    public void setDrawItemInnerLine(boolean drawItemInnerLine) {
        this.drawItemInnerLine = drawItemInnerLine;
    }

    public void setDrawLayer(boolean drawLayer) {
        this.drawLayer = drawLayer;
    }

    /**
     * Recolours the cached paint, creating it first if needed, so the colour holds for later
     * frames.
     */
    public void setInnerBackgroundColor(int color) {
        getInnerBackgroundPaint().setColor(color);
    }

    public void setInnerLineLeftRightWithBlock(boolean block) {
        this.innerLineLeftRightWithBlock = block;
    }

    public void setLeftSpace(final int space) {
        leftSpace = space;
    }

    public void setOnInnerRectChangedListener(InnerRectListener listener) {
        innerRectListener = listener;
    }

    public void setRefItemName(String refItemName) {
        this.refItemName = refItemName;
    }

    public void setReserveYSpaceForNoAxis(boolean reserveYSpaceForNoAxis) {
        this.reserveYSpaceForNoAxis = reserveYSpaceForNoAxis;
    }

    public void setRightSpace(final int space) {
        rightSpace = space;
    }

    /**
     * Converts once with the current display metrics; the stored value is in pixels.
     */
    public void setSpaceForNoAxisInDip(final int noAxisSpaceInDip) {
        noAxisSpace = dpToPx(noAxisSpaceInDip);
    }

    public void setTextSizeInDip(final int textSizeInDip) {
        final Paint p = this.textPaint;
        final int textSize = dpToPx(textSizeInDip);
        p.setTextSize(textSize);
        final Paint.FontMetrics metrics = p.getFontMetrics();
        // Height spans metrics.top to bottom, rounded up, e.g. -11.1 to 2.9 gives 14 and
        // textOffset 8.
        textHeight = (int) Math.ceil(metrics.bottom - metrics.top);
        textBaselineOffset = (metrics.ascent + metrics.descent) / 2f;
        textOffset = this.textHeight / 2 + 1;
    }

    public void setValueGapRatio(float valueGapRatio) {
        this.valueGapRatio = valueGapRatio;
    }

    /**
     * 每一帧重绘都会进入 onDraw：这里是坐标轴绘制的核心入口。
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        final Rect innerArea;
        // Subtracting one keeps the right and bottom border lines on the last visible pixel column
        // and row.
        final int width = getWidth() - 1;
        final int height = getHeight() - 1;
        if (drawLayer) {
            final Paint axisPaint = getAxisPaint();
            final int left;
            final float innerHeight;
            final int right;
            if (drawItem) {
                // innerHeight is the y of the inner area's bottom edge; with drawItem it leaves a
                // text row and a tick below, e.g. 299 - 14 - 5 = 280.
                innerHeight = height - this.textHeight - tickLength;
            } else if (reserveYSpaceForNoAxis) {
                innerHeight = height - textOffset;
            } else {
                innerHeight = height;
            }
            final int top;
            if (reserveYSpaceForNoAxis) {
                top = textOffset;
            } else {
                top = 1;
            }
            if (leftAxis != null) {
                left = leftSpace + labelGap;
            } else {
                left = noAxisSpace;
            }
            if (rightAxis != null) {
                right = width - rightSpace - labelGap;
            } else {
                right = width - noAxisSpace;
            }

            // Background first, then the four border lines over it.
            canvas.drawRect(left, top, right, innerHeight, getInnerBackgroundPaint());
            canvas.drawLine(left, innerHeight, left, top, axisPaint);
            canvas.drawLine(right, innerHeight, right, top, axisPaint);
            canvas.drawLine(left, top, right, top, axisPaint);
            canvas.drawLine(left, innerHeight, right, innerHeight, axisPaint);

            innerArea = new Rect();
            innerArea.left = left;
            innerArea.right = right;
            innerArea.top = top;
            innerArea.bottom = (int) innerHeight;
            for (int i = 0; i < refAxes.size(); i++) {
                final ChartAxis axis = refAxes.get(i);
                // Each axis gets the bottom and top, inset one pixel, before any valueToPixel call
                // in this frame, including those in drawSeries.
                axis.setPixelRange(innerArea.bottom - 1, innerArea.top + 1);
            }

            final ChartAxis[] axes = new ChartAxis[]{leftAxis, rightAxis};
            final Paint linePaint = getInnerLinePaint();
            final Paint textPaint = this.textPaint;
            textPaint.setColor(textColor);
            for (ChartAxis axis : axes) {
                if (axis == null) {
                    continue;
                }
                final double[] minMax = axis.getVisibleRange();
                final double minValue = minMax[0];
                final double maxValue = minMax[1];
                final double range = maxValue - minValue;
                // lastCenter is used as the tick step unless it is NEGATIVE_INFINITY, in which
                // case niceStep derives one from the range.
                double step = axis.lastCenter;
                if (step == Double.NEGATIVE_INFINITY) {
                    step = axis.niceStep(range);
                }
                boolean innerDrawed = false;
                // Starts one step below the minimum and runs to one past the maximum; e.g. min 3
                // and step 2 start at ceil(0.5) * 2 = 2. Values off the inner area are filtered by
                // the pixel test.
                double cur = Math.ceil((minValue - step) / step) * step;
                final double limit = maxValue + step;
                // Large start value so the first in-range label always passes the spacing test.
                float lastPixel = 1000000;
                int lineCount = 0;
                while (cur <= limit) {
                    final float pixel = axis.valueToPixel(cur);
                    // A label is drawn only if its pixel is valid, strictly inside the inner area,
                    // and at least valueGapRatio * textHeight above the previously drawn label;
                    // closer ticks are skipped and lastPixel stays put.
                    if (pixel != Float.NEGATIVE_INFINITY && pixel > innerArea.top && pixel < innerArea.bottom && lastPixel - pixel >= valueGapRatio * textHeight) {
                        innerDrawed = true;
                        lineCount++;
                        String label = axis.formatLabel(cur);
                        if (axis == leftAxis) {
                            if (leftAxisInnerLine) {
                                if (innerLineLeftRightWithBlock) {
                                    // Every second drawn label fills the band from itself down to
                                    // the previous drawn label, giving alternating stripes.
                                    if (lineCount % 2 == 0) {
                                        scratchRect.set(innerArea.left + 1, (int) pixel, innerArea.right - 1, (int) lastPixel);
                                        canvas.drawRect(scratchRect, getInnerLineBlockPaint());
                                    }
                                } else {
                                    canvas.drawLine(innerArea.left + 1, pixel, innerArea.right - 1, pixel, linePaint);
                                }
                            }
                            // Short tick just outside the left border.
                            canvas.drawLine(innerArea.left - 1, pixel, innerArea.left - 2, pixel, textPaint);
                            // Centre x chosen so the label's right edge sits labelGap plus one
                            // pixel left of the border.
                            float x = innerArea.left - 1 - labelGap - measureTextWidth(label, textPaint) / 2f;
                            float y = pixel - textBaselineOffset;
                            // Keeps a label near the top or bottom edge fully inside the view by
                            // pinning its centre half a text height from the edge.
                            if (pixel + textHeight / 2 > height) {
                                y = height - textHeight / 2 - textBaselineOffset;
                            } else if (pixel - textHeight / 2 < 0) {
                                y = textHeight / 2 - textBaselineOffset;
                            }
                            canvas.drawText(label, x, y, textPaint);
                        } else {
                            if (rightAxisInnerLine) {
                                if (innerLineLeftRightWithBlock) {
                                    if (lineCount % 2 == 0) {
                                        scratchRect.set(innerArea.left + 1, (int) pixel, innerArea.right - 1, (int) lastPixel);
                                        canvas.drawRect(scratchRect, getInnerLineBlockPaint());
                                    }
                                } else {
                                    canvas.drawLine(innerArea.left + 1, pixel, innerArea.right - 1, pixel, linePaint);
                                }
                            }
                            canvas.drawLine(innerArea.right + 1, pixel, innerArea.right + 2, pixel, textPaint);
                            float x = innerArea.right + 1 + labelGap + measureTextWidth(label, textPaint) / 2f;
                            float y = pixel - textBaselineOffset;
                            if (pixel + textHeight / 2 > height) {
                                y = height - textHeight / 2 - textBaselineOffset;
                            } else if (pixel - textHeight / 2 < 0) {
                                y = textHeight / 2 - textBaselineOffset;
                            }
                            canvas.drawText(label, x, y, textPaint);
                        }
                        lastPixel = pixel;
                    }
                    cur += step;
                }
                // With an odd label count the stripe pattern needs one more band from the top edge
                // down to the last label; e.g. three labels give a band between the first two and
                // one above the third.
                if (!innerDrawed || lineCount % 2 != 1) {
                    continue;
                }
                if (axis == leftAxis) {
                    if (leftAxisInnerLine && innerLineLeftRightWithBlock) {
                        scratchRect.set(innerArea.left + 1, innerArea.top + 1, innerArea.right - 1, (int) lastPixel);
                        canvas.drawRect(scratchRect, getInnerLineBlockPaint());
                    }
                } else if (axis == rightAxis) {
                    if (rightAxisInnerLine && innerLineLeftRightWithBlock) {
                        scratchRect.set(innerArea.left + 1, innerArea.top + 1, innerArea.right - 1, (int) lastPixel);
                        canvas.drawRect(scratchRect, getInnerLineBlockPaint());
                    }
                }
            }
            // Reference lines are drawn last so they lie over grid lines, bands and item lines.
            drawItems(canvas, innerArea, height, true);
            drawSeries(canvas, innerArea);
        } else {
            // Without the layer the whole view is the inner area; axes still get pixel ranges and
            // item positions are still recorded, but no frame or item decorations are drawn.
            innerArea = new Rect(0, 0, width, height);
            for (int i = 0; i < refAxes.size(); i++) {
                final ChartAxis axis = refAxes.get(i);
                axis.setPixelRange(innerArea.bottom - 1, innerArea.top + 1);
            }

            drawItems(canvas, innerArea, height, false);
            drawSeries(canvas, innerArea);
        }
        // The stored rectangle excludes the one-pixel border, so getInnerArea returns only the
        // interior.
        ++innerArea.left;
        --innerArea.right;
        ++innerArea.top;
        --innerArea.bottom;
        final boolean reset;
        // A missing previous rectangle counts as a change, so the first frame always reports.
        if (this.innerArea != null && innerArea.left == this.innerArea.left && innerArea.top == this.innerArea.top && innerArea.right == this.innerArea.right && innerArea.bottom == this.innerArea.bottom) {
            reset = false;
        } else {
            reset = true;
        }
        this.innerArea = innerArea;

        // Posted rather than run inline so it runs after this draw pass; nothing is posted when no
        // listener is set.
        if (innerRectListener != null && reset) {
            removeCallbacks(invalidateTask);
            post(invalidateTask);
        }
    }
}
