/*
 * A TextView that draws a stroked rectangle over its text while setFocus(true) is in effect; the
 * setters change borderPaint or the flag and call invalidate, so the next onDraw shows the change.
 */
package com.teltanor.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusTextView extends TextView {

	public int borderSize = 1;
	public boolean focused = false;
	public final Paint borderPaint = new Paint();

	public FocusTextView(final Context pContext,
			final AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderSize);
		borderPaint.setColor(0xFFFF8000);

	}

	@Override
	public final void onDraw(final Canvas pCanvas) {
		super.onDraw(pCanvas);
		// The rectangle is inset one pixel per side, so a 100x40 view gets the rectangle
		// (1,1)-(99,39).
		if (focused)
			pCanvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1,
					borderPaint);
	}

	public void setBorderColor(final int pColor) {
		borderPaint.setColor(pColor);
		invalidate();
	}

	public void setBorderSize(final int pSize) {
		borderSize = pSize;
		borderPaint.setStrokeWidth(borderSize);
		invalidate();
	}

	public void setFocus(final boolean focus) {

		// Skips the redraw when the state is unchanged.
		if (focused == focus)
			return;
		focused = focus;
		invalidate();
	}
}
