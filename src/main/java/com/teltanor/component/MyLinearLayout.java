/*
 * A LinearLayout with settable key and intercept listeners that are asked before the default
 * handling. A listener that returns true ends key dispatch or intercepts the touch; otherwise the
 * superclass decides.
 */
package com.teltanor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View.OnTouchListener touchListener;

	public View.OnKeyListener keyListener;

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		if (this.keyListener != null)
			if (this.keyListener.onKey(this, event.getKeyCode(), event))
				return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.touchListener != null)
			if (this.touchListener.onTouch(this, event))
				return true;

		return super.onInterceptTouchEvent(event);

	}

	public void setOnDispatchkeyEventListener(android.view.View.OnKeyListener l) {
		this.keyListener = l;
	}

	public void setOnInterceptTouchListener(android.view.View.OnTouchListener l) {
		this.touchListener = l;
	}

}
