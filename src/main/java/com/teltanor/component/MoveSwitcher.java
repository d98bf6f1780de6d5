/*
 * A button that can be dragged sideways inside this view. On touch down, while the switch is on, a
 * snapshot of the button is shown in an overlay window added through WindowManager at the button's
 * position. Move events shift that overlay horizontally, and reaching the left or right edge calls
 * the listener's onDismiss or onHide. Release, cancel and layout changes call scheduleSettle.
 * touchDownX (-1 when no drag is running), floatingView and layoutParams carry the drag state
 * between these events.
 */
package com.teltanor.component;
import com.teltanor.etrade.tw.R;

import app.list.ClickHandler;
import app.list.DelayedViewUpdater;
import app.list.PanelCallbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MoveSwitcher extends LinearLayout {

	/**
	 * The overlay is clamped this many pixels inside the view's bounds.
	 */
	public final int edgeMargin = 1;
	public final Button button;

	public WindowManager.LayoutParams layoutParams;

	public final WindowManager windowManager;

	public PanelCallbacks actionListener;

	public int touchDownX;

	public ImageView floatingView;

	/**
	 * 30dp in pixels. Half of it is the drag distance that makes the intercept handler take the
	 * gesture, and it is also the side margin of the button while the switch is on.
	 */
	public final int dragThreshold;

	public MoveSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);

		touchDownX = -1;

		this.dragThreshold = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.getContext().getResources().getDisplayMetrics());

		this.windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		this.button = new Button(this.getContext());
		this.button.setBackgroundResource(R.drawable.common_button);
		this.button.setTextColor(0xff303030);
		this.button.setSingleLine();
		this.button.setPadding(0, 0, 0, 0);
		this.button.setOnClickListener(new ClickHandler(3, this));

		this.setSwitchOn(true);
		this.addView(button);
	}

	/**
	 * The new x keeps the finger's offset from the button. For example, a button at window x 100
	 * with touch down at raw x 150 and a move to 190 gives 140. Returns true when an edge was hit,
	 * and clamps the overlay to the edge in that case.
	 */
	public final boolean dragTo(int x) {

		int[] xInWindow = new int[2];
		this.button.getLocationInWindow(xInWindow);

		Rect rect2 = new Rect();
		this.getGlobalVisibleRect(rect2);

		int newX = xInWindow[0] + x - touchDownX;
		int edgeAction = 0;

		if (newX <= rect2.left) {
			edgeAction = -1;
			newX = rect2.left + edgeMargin;
		} else if (newX + button.getWidth() >= rect2.right) {
			edgeAction = 1;
			newX = rect2.right - button.getWidth() - edgeMargin;
		}

		this.layoutParams.x = newX;
		this.windowManager.updateViewLayout(floatingView, this.layoutParams);

		switch (edgeAction) {
		case 0:
			break;
		case -1:
			scheduleSettle(100);
			if (this.actionListener != null) {
				this.actionListener.onDismiss();
				return true;
			}
			break;
		case 1:
			scheduleSettle(100);
			if (this.actionListener != null) {
				this.actionListener.onHide();
				return true;
			}
			break;
		}

		return edgeAction != 0;

	}

	/**
	 * touchDownX is cleared right away, so move events stop dragging before the delayed updater
	 * runs.
	 */
	public final void scheduleSettle(int delay) {
		touchDownX = -1;
		postDelayed(new DelayedViewUpdater(this, 1), delay);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.switchOn) {

			int action = ev.getAction();

			int x = (int) ev.getRawX();
			int y = (int) ev.getRawY();

			switch (action) {
			case MotionEvent.ACTION_MOVE:

				if (touchDownX != -1 && floatingView != null) {
					return this.dragTo(x) || Math.abs(touchDownX - x) > dragThreshold / 2;

				}
				break;
			case MotionEvent.ACTION_DOWN:
				if (this.button.isShown()) {

					this.touchDownX = x;

					this.button.setPressed(true);
					this.button.buildDrawingCache();
					Bitmap bitmap = this.button.getDrawingCache();

					int[] xInWindow = new int[2];
					this.button.getLocationInWindow(xInWindow);

					layoutParams = new WindowManager.LayoutParams();
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

					layoutParams.x = xInWindow[0];
					layoutParams.y = xInWindow[1];

					layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
					layoutParams.format = PixelFormat.TRANSLUCENT;
					layoutParams.windowAnimations = 0;

					ImageView imgView = new ImageView(this.getContext());
					imgView.setImageBitmap(bitmap);

					// Any earlier overlay is removed first, so only one snapshot window exists at
					// a time.
					if (floatingView != null)
						windowManager.removeViewImmediate(floatingView);
					windowManager.addView(imgView, layoutParams);

					floatingView = imgView;

					post(new DelayedViewUpdater(this, 0));

				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scheduleSettle(0);
				break;
			}
		}
		return false;
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Settling comes before the superclass layout.
		if (changed)
			scheduleSettle(0);

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction();

		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();

		switch (action) {
		case MotionEvent.ACTION_MOVE:

			if (touchDownX != -1 && floatingView != null)
				this.dragTo(x);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scheduleSettle(0);
			break;
		}
		return true;
	}

	public void setButtonBackgroundResource(int id) {
		this.button.setBackgroundResource(id);
	}

	public void setOnActionListener(PanelCallbacks action) {
		this.actionListener = action;
	}

	public boolean switchOn;

	/**
	 * When on, the button is inset by dragThreshold plus edgeMargin on both sides, which leaves
	 * room to drag toward either edge. When off, the padding, background and margins are removed.
	 */
	public void setSwitchOn(boolean on) {
		this.switchOn = on;
		if (switchOn) {
			this.setBackgroundResource(R.drawable.audio_overlay_pause);
			LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutparams.rightMargin = layoutparams.leftMargin = dragThreshold + edgeMargin;
			this.button.setLayoutParams(layoutparams);
		} else {
			this.setPadding(0, 0, 0, 0);
			this.setBackgroundDrawable(null);
			LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.button.setLayoutParams(layoutparams);

		}

	}

	public void setText(String text) {
		this.button.setText(text);
	}

	public void setTextColor(int color) {
		this.button.setTextColor(color);
	}
}
