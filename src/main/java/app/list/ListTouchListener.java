/*
 * One touch listener class with two roles chosen by mode, both sharing state on the KGIListView.
 * Mode 0 forwards touches that start below the last list row to the first horizontal scroll view,
 * and any other mode tracks which scroll view is being touched.
 */
package app.list;

import android.view.MotionEvent;
import android.view.View;

import com.teltanor.component.KGIListView;
import com.teltanor.component.MyHorizontalScrollView;

public final class ListTouchListener implements View.OnTouchListener {

	public final int mode;
	public final KGIListView listView;

	public ListTouchListener(KGIListView listView, int mode) {
		this.mode = mode;
		this.listView = listView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action;
		View child;

		switch (this.mode) {
		case 0:
			// Touches below the last row are forwarded to the first horizontal scroll view
			if (!this.listView.scrollViews.isEmpty()) {
				action = event.getAction();
				// The target is decided once per gesture on ACTION_DOWN and held in layoutPending
				// until ACTION_UP or ACTION_CANCEL clears it; an empty list forwards everything.
				if (action == 0) {
					if (this.listView.listView.getChildCount() > 0) {
						child = this.listView.listView.getChildAt(this.listView.listView.getChildCount() - 1);
						child.getHitRect(this.listView.tempRect);
						if (event.getY() > this.listView.tempRect.bottom) {
							this.listView.layoutPending = true;
						} else {
							this.listView.layoutPending = false;
						}
					} else {
						this.listView.layoutPending = true;
					}
				}
				if (this.listView.layoutPending) {
					child = (MyHorizontalScrollView) this.listView.scrollViews.get(0);
					// Exceptions from the forwarded dispatch are swallowed, and returning false
					// still lets the list handle the event.
					try {
						child.dispatchTouchEvent(event);
					} catch (Exception ex) {
						// ignore
					}
				}
				if (action == 3 || action == 1) {
					this.listView.layoutPending = false;
				}
			}
			return false;
		default:
			action = event.getAction();
			boolean result = false;
			if (action == 0) {
				// cancelScrollTouch runs only when a different scroll view starts a touch; if it
				// returns true, the parent is told not to intercept this gesture.
				if (this.listView.touchScrollView != view) {
					result = KGIListView.cancelScrollTouch(this.listView);
				}
				this.listView.touchScrollView = (MyHorizontalScrollView) view;
			}
			if (result) {
				view.getParent().requestDisallowInterceptTouchEvent(true);
			}
			return result;
		}
	}

}
