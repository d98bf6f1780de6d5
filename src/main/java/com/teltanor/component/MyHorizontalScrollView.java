/*
 * A HorizontalScrollView that reports attach, detach, layout and scroll events to a
 * HorizontalScrollListener, and lets an extra OnTouchListener see the intercepted events. When
 * putOnViewPager is set, it declines moves that would push past either end of its content, so the
 * parent can scroll instead.
 */
package com.teltanor.component;

import app.list.HorizontalScrollListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollListener scrollListener;

	public float lastTouchX;

	public boolean putOnViewPager = false;

	public View.OnTouchListener touchListener;

	/**
	 * Attaching calls onScrollStop, detaching calls onScrollChanged and any scroll calls
	 * onScrollStart.
	 */
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.scrollListener != null)
			scrollListener.onScrollStop(this);

	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.scrollListener != null)
			scrollListener.onScrollChanged(this);
	}

	/**
	 * lastTouchX is updated only on down, so the direction is measured from the down point. For
	 * example, with content 800 wide, a view 400 wide and scrollX 400, a finger left of its down
	 * point gives false. This path needs a first child.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float nowX = event.getX();
		if (putOnViewPager)
			if (this.getWidth() < this.getChildAt(0).getWidth()) {
				if (action == MotionEvent.ACTION_MOVE) {
					if (this.getScrollX() <= 0 && lastTouchX < nowX) {
						// can not scroll further, let the parent scroll
						return false;
					}
					if (this.getScrollX() + this.getWidth() >= this.getChildAt(0).getWidth() && lastTouchX > nowX) {
						// can not scroll further, let the parent scroll
						return false;
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					lastTouchX = nowX;
				}
			}

		// The touch listener runs after the default check, and a true from it forces interception.
		boolean ret = super.onInterceptTouchEvent(event);
		if (this.touchListener != null) {
			return this.touchListener.onTouch(this, event) || ret;
		} else
			return ret;
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed)
			if (scrollListener != null)
				scrollListener.onScrollReset();
	}

	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.scrollListener != null) {
			scrollListener.onScrollStart(this);
		}

	}

	public void setMyListener(HorizontalScrollListener l) {
		this.scrollListener = l;
	}

	public void setOnInterceptTouchListener(View.OnTouchListener l) {
		this.touchListener = l;
	}

	public void setPutOnViewPager(boolean putOnViewPager) {
		this.putOnViewPager = putOnViewPager;
	}

}
