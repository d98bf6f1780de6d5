/*
 * A RecyclerView whose extra intercept listener sees each event after the default check, even when
 * the default already intercepts. The view intercepts if either of them returns true.
 */
package com.teltanor.component;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecyclerView extends RecyclerView {

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnTouchListener touchListener;

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean ret = super.onInterceptTouchEvent(ev);
		if (this.touchListener != null) {
			return this.touchListener.onTouch(this, ev) || ret;
		} else
			return ret;
	}

	public void setOnInterceptTouchListener(OnTouchListener l) {
		this.touchListener = l;
	}

}
