/*
 * Draws one horizontal change bar. setData or setValue stores a value on a min..max scale, and
 * onDraw maps values to x through valueToX. It fills a bar from the zero point to the value in the
 * up, down or flat colour, then writes the formatted value just past the bar's end. With
 * drawHeader set, a top band shows min, max and 0 labels, or chartName at the zero point, over a
 * flat-coloured line. The zero line and the bar are then laid out below that band. Text size and
 * the vertical-centring metrics come from setTextSizeInDip, which must run after textPaint exists.
 */
package com.teltanor.component.chart;

import app.list.FormatSymbols;

import app.chart.render.ValueFormatter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import text.StringUtil;

public class KGIChangeBar extends View {
	public int upColor, downColor, flatColor;
	public int upTextColor, downTextColor, flatTextColor;
	// 顯示的value - Double.NEGATIVE_INFINITY為不顯示
	public double value, max, min;
	// 是否顯示指標
	public boolean drawHeader, draw0Line, drawText0OnLeft, dashed;
	// 顯示的文字
	public String chartName;
	// 顯示數字格式
	public final DecimalFormat decimalFormat;
	// 自訂數字格式
	public ValueFormatter headerFormat, textFormat;

	public final Paint fillPaint, textPaint, borderPaint;
	public int textHeight;
	public float textBaseline;

	public KGIChangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		upColor = Color.RED;
		downColor = Color.GREEN;
		flatColor = Color.WHITE;

		upTextColor = Color.RED;
		downTextColor = Color.GREEN;
		flatTextColor = Color.WHITE;

		value = Double.NEGATIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;
		min = Double.NEGATIVE_INFINITY;

		headerFormat = null;
		textFormat = null;
		// Two fixed decimals with half-up rounding, so 0.125 prints as 0.13 rather than the
		// half-even 0.12.
		decimalFormat = new DecimalFormat("0.00", FormatSymbols.usSymbols);
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

		drawHeader = false;
		draw0Line = true;
		drawText0OnLeft = false;
		dashed = false;
		chartName = null;

		fillPaint = getPaint();
		textPaint = getPaintText();
		borderPaint = getPaintBorder();

		// Runs last because it writes to textPaint and fills textHeight and textBaseline, which
		// onDraw needs before placing any text.
		setTextSizeInDip(12);
	}

	private Paint getPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(true);

		return paint;
	}

	private Paint getPaintBorder() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dipToPx(1));
		paint.setAntiAlias(true);

		return paint;
	}

	private Paint getPaintText() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);

		return paint;
	}

	public final int dipToPx(int pixel) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, getContext().getResources()
				.getDisplayMetrics());
	}

	/**
	 * Maps min..max onto the span from the left padding to width - 1 - right padding; e.g. width
	 * 201, no padding, min -10, max 10 and value 5 give (15 / 20) * 200 = 150.
	 */
	public final float valueToX(double value) {
		float s = getWidth() - 1;

		int values = (int) s - getPaddingLeft() - getPaddingRight();

		return (float) ((value - min) / (max - min) * values + getPaddingLeft());
	}

	/**
	 * Unlike setValue and the format setters, setChartName and the boolean setters do not call
	 * invalidate, so their change shows at the next redraw.
	 */
	public void setChartName(String chartName) {
		this.chartName = chartName;
	}

	public final void setDashedBorder(boolean dashed) {
		Paint paint = borderPaint;
		this.dashed = dashed;

		if (dashed) {
			float height = dipToPx(2);

			// Dashes and gaps are 2 dip each with a 1 px phase; onDraw strokes the bar with this
			// paint only while dashed is true.
			paint.setPathEffect(new DashPathEffect(new float[] { height, height, height, height }, 1));
		} else {
			paint.setPathEffect(null);
		}

		paint.setColor(Color.WHITE);
	}

	public final void setData(double value, double max, double min) {
		this.value = value;
		this.max = max;
		this.min = min;

		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		// NEGATIVE_INFINITY marks a bound as unset, so nothing at all is drawn until setData has
		// supplied both max and min.
		if (max == Double.NEGATIVE_INFINITY || min == Double.NEGATIVE_INFINITY) {
			return; //檢查圖表初始數據
		}
		Paint fillPaint = this.fillPaint;
		Paint textPaint = this.textPaint;
		Paint borderPaint = this.borderPaint;

		boolean drawHeader = this.drawHeader;

		// 畫標題
		int headerBaseline = 0;
		NumberFormat df = decimalFormat;
		if (drawHeader) {
			if (chartName == null) {
				// Each header label sits at its own scale position: min at the left end, max at
				// the right end and 0 wherever zero falls.
				double[] headerValues = { min, max, 0 };
				for (int index = 0; index < headerValues.length; index++) {
					String text;

					if (headerFormat == null) {
						text = df.format(headerValues[index]);

						// Only positives get a '+'; negatives already carry '-' from the formatter
						// and zero stays bare.
						if (headerValues[index] > 0) {
							text = StringUtil.concat("+", text);
						}
					} else {
						text = headerFormat.format(headerValues[index]);
					}

					float labelWidth = measureText(text, textPaint);
					float x = valueToX(headerValues[index]);

					// Centred text is clamped so its half-width never crosses either view edge;
					// e.g. a 40 px label at x = 10 moves to x = 20.
					if (x - labelWidth / 2 < 0) {
						x = labelWidth / 2;
					}

					if (x + labelWidth / 2 > (float) width) {
						x = (float) width - labelWidth / 2;
					}

					textPaint.setColor(flatTextColor);

					// textHeight / 2 is integer division; subtracting textBaseline (the
					// ascent/descent midpoint, normally negative) puts the text's visual centre on
					// the middle of the header band.
					canvas.drawText(text, x, textHeight / 2 - textBaseline, textPaint);
				}
			} else {
				float labelWidth = measureText(chartName, textPaint);
				float x = valueToX(0);

				if (x - labelWidth / 2 < 0) {
					x = labelWidth / 2;
				}

				if (x + labelWidth / 2 > (float) width) {
					x = (float) width - labelWidth / 2;
				}

				textPaint.setColor(flatTextColor);

				canvas.drawText(chartName, x, textHeight / 2 - textBaseline, textPaint);
			}

			float x1 = valueToX(min);
			float x2 = valueToX(max);

			fillPaint.setColor(flatColor);

			int y = textHeight;

			canvas.drawLine(x1, y, x2, y, fillPaint);

			// The zero line and bar area start one pixel below the header line, so they do not
			// draw over it.
			headerBaseline = textHeight + 1;
		}

		// 畫基準線
		float base = valueToX(0);

		if (draw0Line) {
			fillPaint.setColor(flatColor);

			canvas.drawLine(base, headerBaseline, base, height, fillPaint);
		}

		// 畫比較圖
		if (value != Double.NEGATIVE_INFINITY) {
			float x = valueToX(value);

			if (value > 0) {
				fillPaint.setColor(upColor);
				textPaint.setColor(upTextColor);
			} else if (value < 0) {
				fillPaint.setColor(downColor);
				textPaint.setColor(downTextColor);
			} else {
				fillPaint.setColor(flatColor);
				textPaint.setColor(flatTextColor);
			}

			// The bar is 40% of the area below the header, centred in it; e.g. height 40 with no
			// header gives centre 20, spaceY 8 and a bar from y 12 to 28.
			int contentHeight = height - headerBaseline;
			float spaceY = (float) (contentHeight * 0.2);
			int centerSum = height + headerBaseline;
			float barMin = (float) (centerSum / 2.0);

			// A zero value draws no rectangle, only its label.
			if (value != 0) {
				float min = Math.min(base, x);
				float y1 = barMin - spaceY;
				float max = Math.max(base, x);
				float y2 = barMin + spaceY;

				canvas.drawRect(min, y1, max, y2, fillPaint);

				if (dashed)
					canvas.drawRect(min, y1, max, y2, borderPaint);
			}

			// 畫數字
			String text1 = null;
			if (textFormat == null) {
				text1 = df.format(value);

				if (value > 0) {
					text1 = StringUtil.concat("+", text1);
				}
			} else {
				text1 = textFormat.format(value);
			}
			float labelWidth = measureText(text1, textPaint);
			float base2 = 0;
			// Negatives, and zero when drawText0OnLeft is set, put the centre-aligned label half
			// its width plus 5 dip left of the bar end; all other values put it the same distance
			// to the right.
			if (value < 0 || (value == 0 && drawText0OnLeft)) {
				base2 = x - labelWidth / 2 - dipToPx(5);
			} else {
				base2 = x + labelWidth / 2 + dipToPx(5);
			}

			// 整數除法取得文字的垂直中心
			canvas.drawText(text1, base2, centerSum / 2 - textBaseline, textPaint);
		}
	}

	public void setDrawHeader(boolean drawHeader) {
		this.drawHeader = drawHeader;
	}

	public void setDraw0Line(boolean draw0Line) {
		this.draw0Line = draw0Line;
	}

	public void setDrawText0OnLeft(boolean drawText0OnLeft) {
		this.drawText0OnLeft = drawText0OnLeft;
	}

	public void setHeaderFormat(ValueFormatter headerFormat) {
		this.headerFormat = headerFormat;

		invalidate();
	}

	public void setTextFormat(ValueFormatter textFormat) {
		this.textFormat = textFormat;

		invalidate();
	}

	/**
	 * Sums the per-character advances from getTextWidths and rounds up, so a 37.2 px label counts
	 * as 38 px for clamping and placement.
	 */
	public static float measureText(String text, Paint paint) {
		float[] array = new float[text.length()];
		float labelWidth = 0.0f;
		int count = paint.getTextWidths(text, array);

		for (int i = 0; i < count; i++) {
			labelWidth += array[i];
		}

		return (float) Math.ceil(labelWidth);
	}

	public void setTextSizeInDip(int size) {
		textPaint.setTextSize(dipToPx(size));
		FontMetrics metrics = textPaint.getFontMetrics();

		// The ceiling of bottom - top is the header band height; e.g. ascent -11 and descent 3
		// give textBaseline -4, so text drawn at y = 20 - (-4) = 24 is visually centred on 20.
		textHeight = (int) Math.ceil(metrics.bottom - metrics.top);
		textBaseline = (metrics.ascent + metrics.descent) / 2;

		invalidate();
	}

	public void setValue(double value) {
		this.value = value;

		invalidate();
	}
}
