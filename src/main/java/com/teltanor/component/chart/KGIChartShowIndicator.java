/*
 * Draws a frame over itemChart marking the items that chart currently shows, and lets the user
 * drag that frame to change the window. onDraw reads startIndex and endIndex from chart's render
 * state, using endIndex as a count of visible items. It builds indicatorRect from item positions
 * in itemChart, draws an icon beside each side and, after the count changes, the text
 * endIndex/total. onTouchEvent hit-tests the stored indicatorRect on ACTION_DOWN to pick a drag
 * mode. It converts horizontal movement into whole items using the first item's width and calls
 * setVisibleRange on chart. Both chart and itemChart must be set, and onDraw must have run, before
 * dragging works.
 */
package com.teltanor.component.chart;
import com.teltanor.etrade.tw.R;

import app.ui.UiRunnable;

import app.chart.render.ChartRenderState;
import app.chart.render.DataEntry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圖表顯示範圍指標
 * */
public class KGIChartShowIndicator extends View {
	public KGIChart chart;
	public KGIChart itemChart;

	/**
	 * Drag modes stored in dragMode, where 0 means none. modeLeft is chosen inside the frame and
	 * shifts the whole window, modeMiddle left of it moves only the start, and modeRight right of
	 * it changes only the count.
	 */
	public final int modeLeft = 1;
	public final int modeMiddle = 2;
	public final int modeRight = 3;
	public int dragMode = 0;
	public float lastTouchX;// 最後按的X
	/**
	 * Written by onDraw and read by onTouchEvent, so hit-testing uses the frame as last drawn; it
	 * is zeroed when there is nothing to frame.
	 */
	public final Rect indicatorRect = new Rect();
	public final Rect bitmapSrcRect = new Rect();
	public final Rect bitmapDestRect = new Rect();
	public Bitmap leftBitmap;
	public Bitmap rightBitmap;

	public Paint borderPaint = null;
	public Paint textPaint = null;
	public int textHeight = 0;
	public float textBaseline = 0;

	/**
	 * Side length of both icons in px (15 dip); each side touch zone is twice this wide.
	 */
	public final int iconSize;

	// 用來判斷是否要顯示數量文字
	public int lastCount = 0;
	/**
	 * Set true whenever the visible count changes; onDraw draws the count text only while it is
	 * true.
	 */
	public boolean showText = false;
	public final UiRunnable hideRunnable;

	public KGIChartShowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		hideRunnable = new UiRunnable(14, this);

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.YELLOW);
		textPaint.setStrokeWidth(0);
		textPaint.setTextSize(dipToPx(10));
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		FontMetrics metrics = textPaint.getFontMetrics();

		textHeight = (int) Math.ceil(metrics.bottom - metrics.top);
		textBaseline = (metrics.ascent + metrics.descent) / 2;

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xFFFFFF55);
		borderPaint.setStrokeWidth(dipToPx(1));

		iconSize = dipToPx(15);

		// Covers the whole icon, since both bitmaps are scaled to iconSize when attached.
		bitmapSrcRect.set(0, 0, iconSize, iconSize);
	}

	public final int dipToPx(int pixel) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, getContext().getResources()
				.getDisplayMetrics());
	}

	@Override
	public final void onAttachedToWindow() {
		// The decoded resource is scaled to iconSize and the unscaled copy is recycled at once;
		// the same is done for the second icon.
		Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_x);
		leftBitmap = Bitmap.createScaledBitmap(temp, iconSize, iconSize, false);
		temp.recycle();

		temp = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_y);
		rightBitmap = Bitmap.createScaledBitmap(temp, iconSize, iconSize, false);
		temp.recycle();
	}

	@Override
	public final void onDetachedFromWindow() {
		// Any exception, such as a NullPointerException for a bitmap never created, is swallowed
		// so detaching carries on.
		try {
			leftBitmap.recycle();
			rightBitmap.recycle();
		} catch (Exception ex) {
			;
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		final KGIChart chart = this.chart;
		final Rect indicatorRect = this.indicatorRect;

		if (chart == null || itemChart == null) {
			indicatorRect.set(0, 0, 0, 0);

			return;
		}

		final ChartRenderState info = chart.getChartContent();
		// endIndex acts as the visible item count, so index2 is the last visible index; e.g.
		// startIndex 10 and endIndex 20 give items 10 to 29.
		final int index = info.startIndex;
		int index2 = index + info.endIndex - 1;

		// A count of zero or less leaves nothing to frame, and the zeroed rect makes centre
		// touches miss.
		if (index > index2) {
			indicatorRect.set(0, 0, 0, 0);

			return;
		}

		int itemCount = index2 - index + 1;

		if (itemCount != lastCount) {
			// 項目數變動了，所以顯示指標
			// 先停止既有的動作，並重設showText
			final UiRunnable runnable = this.hideRunnable;

			// Removing before posting keeps at most one pending run, due 2000 ms after the latest
			// count change.
			removeCallbacks(runnable);

			showText = true;

			// 執行Runnable
			postDelayed(runnable, 2000);

			lastCount = itemCount;
		}

		int bottom = 0, left = 0, right = 0;

		// Top and bottom come from itemChart's inner axis area; left is the first visible item's
		// xPos and right is the last visible item's yPos.
		indicatorRect.set(itemChart.getLayerAxis().getInnerArea());
		indicatorRect.left = (int) itemChart.getChartItemList().get(index).xPos;
		indicatorRect.right = (int) itemChart.getChartItemList().get(index2).yPos;

		canvas.drawRect(indicatorRect, borderPaint);

		final int iconSize = this.iconSize;

		left = indicatorRect.left;
		bottom = indicatorRect.bottom;

		// Each icon sits just outside the frame with a 1 px gap and shares its bottom edge.
		bitmapDestRect.set(left - iconSize - 1, bottom - iconSize, left - 1, bottom);

		canvas.drawBitmap(leftBitmap, bitmapSrcRect, bitmapDestRect, null);

		right = indicatorRect.right;
		bottom = indicatorRect.bottom;

		bitmapDestRect.set(right + 1, bottom - iconSize, right + iconSize + 1, bottom);

		canvas.drawBitmap(rightBitmap, bitmapSrcRect, bitmapDestRect, null);

		if (showText) {
			// Centres the text in a textHeight band at the frame's bottom, lifted by 1 dip.
			canvas.drawText(info.endIndex + "/" + info.labels.size(), indicatorRect.centerX(),
					indicatorRect.bottom - textHeight / 2 - textBaseline - dipToPx(1), textPaint);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		KGIChart chart = this.chart;

		// Without both charts and at least one item the event is not consumed, leaving it for
		// other handlers.
		if (chart == null || itemChart == null || itemChart.getChartItemList() == null
				|| itemChart.getChartItemList().isEmpty()) {
			return false;
		}

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		final int modeRight = this.modeRight;
		final int modeMiddle = this.modeMiddle;
		final int modeLeft = this.modeLeft;

		if (action == MotionEvent.ACTION_DOWN) {
			final Rect dragRect = indicatorRect;

			if (dragRect.contains((int) x, (int) y)) {
				// 在中心
				lastTouchX = x;
				dragMode = modeLeft;

				return true;
			} else {
				final int iconSize = this.iconSize;

				// Side zones reach two icon widths out from each frame edge and test only x, so y
				// is ignored there.
				if (x >= dragRect.left - iconSize * 2 && x < dragRect.left) {
					// 左邊
					lastTouchX = x;
					dragMode = modeMiddle;

					return true;
				} else if (x > dragRect.right && x <= dragRect.right + iconSize * 2) {
					// 右邊
					lastTouchX = x;
					dragMode = modeRight;

					return true;
				}
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// 停止
			dragMode = 0;

			return true;
		}

		if (action == MotionEvent.ACTION_MOVE) {
			if (dragMode == modeLeft) {
				// 以每個項目的寬度換算拖曳的項目數
				int dragCount = (int) ((x - lastTouchX) / (this.itemChart.getChartItemList().get(0).yPos
						- this.itemChart.getChartItemList().get(0).xPos));

				// The division truncates toward zero; e.g. 10 px items and a 25 px move give 2.
				// lastTouchX advances only once a whole item has passed, so slow movement
				// accumulates.
				if (dragCount != 0) {
					// This local is this.chart: item width is measured on the itemChart field, but
					// the range is read from and applied to chart.
					final KGIChart itemChart = this.chart;
					final ChartRenderState info = itemChart.getChartContent();

					if (info.endIndex > 0) {
						int newIndex = info.startIndex + dragCount;

						if (newIndex < 0) {
							newIndex = 0;
						}

						// Keeps start plus count within labels.size(); e.g. 100 labels and a count
						// of 20 cap the start at 80.
						if (info.endIndex + newIndex > info.labels.size()) {
							newIndex = info.labels.size() - info.endIndex;
						}

						int touchPos = itemChart.touchPos;

						// A non-negative touchPos is pulled into the new window, newIndex to
						// newIndex + count - 1.
						if (touchPos >= 0) {
							if (touchPos < newIndex) {
								itemChart.setTouchPos(newIndex);
							} else {
								int lastIndex = info.endIndex + newIndex - 1;

								if (touchPos > lastIndex) {
									itemChart.setTouchPos(lastIndex);
								}
							}
						}

						// The count is unchanged, so the whole window slides.
						itemChart.setVisibleRange(newIndex, info.endIndex);
					}

					lastTouchX = x;
					return true;
				}
			} else if (dragMode == modeMiddle) {
				int dragCount = (int) ((x - lastTouchX) / (this.itemChart.getChartItemList().get(0).yPos
						- this.itemChart.getChartItemList().get(0).xPos));

				if (dragCount != 0) {
					final KGIChart itemChart = this.chart;
					final ChartRenderState info = itemChart.getChartContent();

					if (info.endIndex > 0) {
						int newStartIndex = info.startIndex + dragCount;
						int newEndIndex;

						if (newStartIndex < 0) {
							newStartIndex = 0;
						} else if (newStartIndex > info.startIndex + info.endIndex - 1) {
							newStartIndex = info.startIndex;
						}

						// Keeps the right end fixed; e.g. start 10, count 20 and a drag of -3 give
						// start 7 and count 23.
						newEndIndex = info.startIndex + info.endIndex - newStartIndex;

						itemChart.setVisibleRange(newStartIndex, newEndIndex);
					}

					lastTouchX = x;
					return true;
				}
			} else if (dragMode == modeRight) {
				int dragCount = (int) ((x - lastTouchX) / (this.itemChart.getChartItemList().get(0).yPos
						- this.itemChart.getChartItemList().get(0).xPos));

				if (dragCount != 0) {
					final KGIChart itemChart = this.chart;
					final ChartRenderState info = itemChart.getChartContent();

					if (info.endIndex > 0) {
						int newIndex = info.endIndex + dragCount;

						// The count stays between 1 and the labels left after the start; e.g. 100
						// labels, start 90, count 5 and a drag of +8 give 10.
						if (newIndex <= 0) {
							newIndex = 1;
						} else if (newIndex > info.labels.size() - info.startIndex) {
							newIndex = info.labels.size() - info.startIndex;
						}

						itemChart.setVisibleRange(info.startIndex, newIndex);
					}

					lastTouchX = x;
				}
			}
		}

		// Reached by an unmatched ACTION_DOWN, by ACTION_MOVE with no mode or less than one item
		// of movement, and by other actions, so every event is consumed once both charts have
		// items.
		return true;
	}
}
