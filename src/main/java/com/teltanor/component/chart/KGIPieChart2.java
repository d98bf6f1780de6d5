/*
 * Draws a labelled pie or donut chart of LabeledSlice items as a custom view. The setters store
 * state and call invalidate. onDraw then paints, in this order: a backing circle with its outline,
 * one gradient wedge per slice sized by its value, an optional inner circle that makes a donut, a
 * label near the rim of each slice, and finally the center text. The fill paint and the text paint
 * are shared across these steps, so each step first resets the shader or color it needs.
 */
package com.teltanor.component.chart;

import app.chart.render.LabeledSlice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class KGIPieChart2 extends View {
    public List slices;
    public CharSequence centerText;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final TextPaint textPaint;
    public final RectF bounds;
    public int centerTextColor;
    public int textColor;
    public boolean drawDonut;

    public KGIPieChart2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.slices = new ArrayList();
        this.centerText = null;
        this.fillPaint = this.getPaint();
        this.strokePaint = this.getPaintStroke();
        this.textPaint = this.getPaintText();
        this.bounds = new RectF();
        this.centerTextColor = -1;
        this.textColor = -1;
        this.drawDonut = false;
    }

    private Paint getPaint() {
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(0.0f);
        p.setAntiAlias(true);
        return p;
    }

    private Paint getPaintStroke() {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(0.0f);
        p.setColor(-12171706);
        p.setAntiAlias(true);
        return p;
    }

    private TextPaint getPaintText() {
        TextPaint p = new TextPaint();
        p.setTextSize(20.0f);
        p.setColor(-1);
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        int size = Math.min(w, h);
        int l = (w - size) / 2;
        int t = (h - size) / 2;
        RectF rect = this.bounds;
        // The chart uses the largest square centered in the view, so it stays circular in a
        // non-square view.
        rect.set((float)l, (float)t, (float)(l + size), (float)(t + size));
        Paint paint = this.fillPaint;
        paint.setShader(null);
        paint.setColor(-1);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f, paint);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f, this.strokePaint);
        int i = 0;
        double sum = 0.0;
        while(i < this.slices.size()) {
            sum += ((LabeledSlice)this.slices.get(i)).value;
            ++i;
        }
        // Degrees per unit of value; for example, values 2, 1 and 1 give 180, 90 and 90 degrees.
        // It is only used inside the branches that check for a non-zero sum.
        double curPos = 360.0 / sum;
        float start = 0.0f;
        if(sum != 0.0) {
            int u = 0;
            while(u < this.slices.size()) {
                LabeledSlice slice = (LabeledSlice)this.slices.get(u);
                float sweep = (float)(slice.value * curPos);
                // Each wedge gets a gradient from the center out to the slice's color at the rim,
                // mirrored past the radius.
                paint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), rect.width() / 2.0f, -1, slice.color, Shader.TileMode.MIRROR));
                canvas.drawArc(rect, start, sweep, true, this.fillPaint);
                // Only partial wedges get an outline. A lone slice covering 360 degrees, or an
                // empty one, gets none.
                if(sweep > 0.0f && sweep < 360.0f) {
                    canvas.drawArc(rect, start, sweep, true, this.strokePaint);
                }

                start += sweep;
                ++u;
            }
        }

        if(this.drawDonut) {
            paint.setShader(null);
            paint.setColor(-16777216);
            // The hole has a radius of one third of the diameter, which is two thirds of the outer
            // radius. It is drawn over the wedges, so their inner part is hidden.
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 3.0f, paint);
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 3.0f, this.strokePaint);
        }

        TextPaint paint2 = this.textPaint;
        if(sum != 0.0) {
            paint2.setColor(this.textColor);
            // Labels sit at five sixths of the radius, in the middle of each slice
            float radius = rect.width() / 2.0f * 5.0f / 6.0f;
            float angle = 0.0f;
            i = 0;
            while(i < this.slices.size()) {
                LabeledSlice labeled = (LabeledSlice)this.slices.get(i);
                // Recomputes the same sweep as the wedge loop, so each label lines up with its
                // wedge.
                float sweep2 = (float)(labeled.value * curPos);
                angle += sweep2;
                double pos = (double)radius;
                // Converts the wedge's middle angle to radians. With values 1 and 1, the first
                // label sits at 90 degrees, which is straight below the center because canvas y
                // grows downward.
                double radians = (double)(angle - sweep2 / 2.0f) * 3.141592653589793 / 180.0;
                double x = Math.cos(radians) * pos;
                double y = pos * Math.sin(radians);
                TextPaint labelPaint = this.textPaint;
                // Each label wraps within a width of one radius.
                StaticLayout layout = new StaticLayout(labeled.label, labelPaint, (int)(rect.width() / 2.0f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                canvas.save();
                // Raises the layout by half its height, so the text block is vertically centered
                // on the label point.
                canvas.translate(rect.centerX() + (float)x, rect.centerY() + (float)y - ((float)(layout.getHeight() / 2)));
                layout.draw(canvas);
                canvas.restore();
                ++i;
            }
        }

        // Set after the labels because the same paint drew them in textColor.
        paint2.setColor(this.centerTextColor);
        // Null or empty center text draws nothing.
        if(this.centerText != null && !this.centerText.toString().isEmpty()) {
            // The center text wraps within two thirds of the diameter, which fits inside the donut
            // hole.
            StaticLayout layout2 = new StaticLayout(this.centerText, paint2, (int)((rect.width() * 2.0f) / 3.0f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            canvas.save();
            canvas.translate(rect.centerX(), rect.centerY() - ((float)(layout2.getHeight() / 2)));
            layout2.draw(canvas);
            canvas.restore();
        }

    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
        this.invalidate();
    }

    public void setDrawDonut(boolean drawDonut) {
        this.drawDonut = drawDonut;
        this.invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.invalidate();
    }

    public void setTextColorCenter(int color) {
        this.centerTextColor = color;
        this.invalidate();
    }

    public void setTextSize(float size) {
        // Changes the size of both the labels and the center text, since they share one paint.
        this.textPaint.setTextSize(size);
        this.invalidate();
    }

    public void setValue(List<LabeledSlice> list) {
        this.slices = list;
        this.invalidate();
    }
}
