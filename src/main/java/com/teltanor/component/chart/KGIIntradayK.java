/*
 * Draws one day's open, high, low and close as a horizontal candle on a min..max price scale
 * across the view's width. setData stores all seven values and invalidates. onDraw maps each value
 * through valueToX and draws an up-coloured edge line at the right and a down-coloured one at the
 * left. It then draws a flat-coloured reference line and the high-low line with a body between
 * open and close. NEGATIVE_INFINITY marks a value as unset: missing bounds draw nothing, and
 * missing prices skip their part.
 */
package com.teltanor.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class KGIIntradayK extends View {
	public int upColor, downColor, flatColor;
	// 開高低收價，參考價，最大值，最小值
	public double open, high, low, close, reference, max, min;

	public final Paint paint;

	public KGIIntradayK(Context context, AttributeSet attrs) {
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

		paint = getPaint();
	}

	private Paint getPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(true);

		return paint;
	}

	/**
	 * Maps min..max onto 0..width - 1; e.g. width 101, min 90, max 110 and value 100 give 50.
	 */
	public final float valueToX(double value) {
		int s = getWidth() - 1;

		return (float) ((value - min) / (max - min) * s);
	}

	public final void setData(double open, double high, double low, double close, double reference, double max, double min) {
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.reference = reference;
		this.max = max;
		this.min = min;

		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		int width = getWidth() - 1;
		int height = getHeight();
		if (max == Double.NEGATIVE_INFINITY || min == Double.NEGATIVE_INFINITY) {
			return;
		}

		final Paint paint = this.paint;

		// 畫漲部分
		paint.setColor(upColor);
		float xpos = width;
		canvas.drawLine(xpos, 0, xpos, height, paint);

		// 畫跌部分
		paint.setColor(downColor);
		xpos = 0;
		canvas.drawLine(xpos, 0, xpos, height, paint);

		// 畫參考價
		if (reference != Double.NEGATIVE_INFINITY) {
			xpos = valueToX(reference);

			paint.setColor(flatColor);
			// The reference line spans the middle 70% of the height; e.g. height 30 draws from y
			// 4.5 to 25.5.
			float spaceY = (float) (height * 0.15);

			canvas.drawLine(xpos, spaceY, xpos, height - spaceY, paint);
		}

		// 畫高低開收
		if (open != Double.NEGATIVE_INFINITY && high != Double.NEGATIVE_INFINITY && low != Double.NEGATIVE_INFINITY
				&& close != Double.NEGATIVE_INFINITY) {
			float open = valueToX(this.open), high = valueToX(this.high), low = valueToX(this.low), close = valueToX(this.close);

			// The colour compares the raw prices, not their pixel positions.
			if (this.close > this.open) {
				paint.setColor(upColor);
			} else if (this.close < this.open) {
				paint.setColor(downColor);
			} else {
				paint.setColor(flatColor);
			}
			// The body covers the middle 40% of the height; e.g. height 30 gives centre 15 and a
			// body from 9 to 21.
			float spaceY = (float) (height * 0.2);
			float temp = (float) (height / 2.0);

			canvas.drawLine(high, temp, low, temp, paint);

			// A body narrower than 1 px would not show, so a vertical tick at open is drawn
			// instead.
			if (Math.abs(open - close) >= 1) {
				canvas.drawRect(Math.min(open, close), temp - spaceY, Math.max(open, close), temp + spaceY, paint);
			} else {
				canvas.drawLine(open, temp - spaceY, open, temp + spaceY, paint);
			}
		}
	}
}
