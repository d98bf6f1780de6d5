/*
 * An ImageButton used as a toggle. While enableSwitch is set, each release flips on, the pressed
 * look follows on, and stateListener hears of the change. With switching off, it behaves as a
 * normal button except that on keeps it looking pressed.
 */
package com.teltanor.component;

import app.list.VisibilityListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class MyImageButton extends ImageButton {

	public boolean on;

	public VisibilityListener stateListener;

	public boolean enableSwitch = true;

	public boolean performClickWhenEnableSwitch = false;

	public MyImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.on = false;
	}

	/**
	 * Does nothing when the state is unchanged, so the listener never hears of a change that did
	 * not happen. Passing false for callback updates the state silently.
	 */
	public final void setCheckedState(boolean tick, boolean callback) {
		if (this.on != tick) { // 如果狀態不相同, 則代表狀態要改变, 否則不變
			this.on = tick;
			this.setPressed(this.on);
			if (callback) {
				if (this.stateListener != null) {
					this.stateListener.onVisibilityChanged(this.on);
				}
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (enableSwitch) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				this.setCheckedState(!this.on, true); // 動態決定要勾起或是離開狀態
				if (this.performClickWhenEnableSwitch)
					this.performClick();
				break;
			default:
				return super.onTouchEvent(event);
			}

			return true;
		} else
			return super.onTouchEvent(event);
	}

	public void setEnableSwitch(boolean enable) {
		this.enableSwitch = enable;
	}

	public void setOn(boolean on) {
		this.setCheckedState(on, true);
	}

	public void setOnStateChangedListener(VisibilityListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * 點選按鈕時是不是要同時呼叫ClickEvent
	 * 
	 * @param enable
	 */
	public void setPerformClickWhenEnableSwitch(boolean enable) {
		this.performClickWhenEnableSwitch = enable;
	}

	@Override
	public void setPressed(boolean pressed) {
		if (enableSwitch)
			super.setPressed(this.on);
		else if (this.on)
			super.setPressed(true);
		else
			super.setPressed(pressed);
	}
}
