/*
 * Draws the same open-high-low-close candle as KGIIntradayK turned upright, with max at the top
 * and min at the bottom of the view. Values are set by writing the public fields. onDraw maps them
 * through valueToY and draws the up- and down-coloured border lines when drawBorders is set. It
 * then draws a full-width reference line, then the high-low line and the open-close body centred
 * across the width.
 */
package com.teltanor.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class KGIIntradayK_Vertical extends View {
	public final int upColor, downColor, flatColor;
	// 開高低收價，參考價，最大值，最小值
	public double open, high, low, close, reference, max, min;

	/**
	 * Final and set true in the constructor, so the border lines are always drawn.
	 */
	public final boolean drawBorders;

	public final Paint paint;

	public KGIIntradayK_Vertical(Context context, AttributeSet attrs) {
		super(context, attrs);

		upColor = Color.RED;
		downColor = Color.GREEN;
		flatColor = Color.WHITE;

		open = Double.NEGATIVE_INFINITY;
		high = Double.NEGATIVE_INFINITY;
		low = Double.NEGATIVE_INFINITY;
		close = Double.NEGATIVE_INFINITY;
		reference = Double.NEGATIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;
		min = Double.NEGATIVE_INFINITY;

		drawBorders = true;

		paint = getPaint();
	}

	private Paint getPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		// 1 dip truncated to whole pixels, e.g. 2 px at density 2.625; this width is used for
		// every line here and for the border offsets.
		paint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources()
				.getDisplayMetrics()));
		paint.setAntiAlias(true);

		return paint;
	}

	/**
	 * Flips the axis so higher prices sit higher; e.g. height 101, min 90, max 110 and value 95
	 * give 100 - 25 = 75.
	 */
	public final float valueToY(double value) {
		int s = getHeight() - 1;

		return (float) (s - (value - min) / (max - min) * s);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight() - 1;
		if (max == Double.NEGATIVE_INFINITY || min == Double.NEGATIVE_INFINITY) {
			return;
		}

		final Paint paint = this.paint;
		float lineWidth = paint.getStrokeWidth();

		float ypos;
		// 畫漲跌部分
		if (drawBorders) {
			paint.setColor(upColor);
			// Offsetting by half the stroke keeps the whole line inside the view; e.g. a 2 px
			// stroke centred at y 1 covers rows 0 to 2.
			ypos = (float) (lineWidth / 2.0);
			canvas.drawLine(0, ypos, width, ypos, paint);

			paint.setColor(downColor);
			ypos = height - (float) (lineWidth / 2.0);
			canvas.drawLine(0, ypos, width, ypos, paint);
		}
		// 畫參考價
		if (reference != Double.NEGATIVE_INFINITY) {
			ypos = valueToY(reference);

			paint.setColor(flatColor);
			canvas.drawLine(0, ypos, width, ypos, paint);
		}

		// 畫高低開收
		if (open != Double.NEGATIVE_INFINITY && high != Double.NEGATIVE_INFINITY && low != Double.NEGATIVE_INFINITY
				&& close != Double.NEGATIVE_INFINITY) {
			float open = valueToY(this.open), high = valueToY(this.high), low = valueToY(this.low), close = valueToY(this.close);

			if (this.close > this.open) {
				paint.setColor(upColor);
			} else if (this.close < this.open) {
				paint.setColor(downColor);
			} else {
				paint.setColor(flatColor);
			}
			// The body covers the middle 40% of the width; e.g. width 40 gives centre 20 and a
			// body from x 12 to 28.
			float spaceX = (float) (width * 0.2);
			float temp = (float) (width / 2.0);

			canvas.drawLine(temp, high, temp, low, paint);

			// A body shorter than 1 px would not show, so a horizontal tick at open is drawn
			// instead.
			if (Math.abs(open - close) >= 1) {
				canvas.drawRect(temp - spaceX, Math.min(open, close), temp + spaceX, Math.max(open, close), paint);
			} else {
				canvas.drawLine(temp - spaceX, open, temp + spaceX, open, paint);
			}
		}
	}
}
