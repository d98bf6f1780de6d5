/*
 * Touch listener for the owner list with three modes chosen at construction. Mode 0 expects a
 * scroll view: on down it records it and, when the touched scroll view changes, asks the owner
 * whether to take the tap, blocking parent interception if so. Mode 1 handles rows, selecting or
 * unselecting on a down followed by an up and reporting to the owner's action listener. Any other
 * mode forwards every event to the list view at a shifted x and consumes it.
 */
package app.list;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltanor.component.KGIListViewH;
import com.teltanor.component.MyScrollView;

public final class ListTouchHandler implements View.OnTouchListener {
    public final int mode;
    public final KGIListViewH list;

    public ListTouchHandler(KGIListViewH listView, int type) {
        this.mode = type;
        this.list = listView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                int action = event.getAction();
                boolean onTouch = false;
                if (action == 0) {
                    KGIListViewH owner = this.list;
                    // The owner is asked only when a different scroll view is touched; a repeated
                    // down on the same one returns false.
                    if (owner.scrollView != v) {
                        onTouch = KGIListViewH.interceptTapEvent(owner);
                    }
                    owner.scrollView = (MyScrollView) v;
                }
                if (onTouch) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return onTouch;

            case 1:
                if (event.getAction() == 0) {
                    // Down (0) arms the selection, and only an up (1) after it can select.
                    this.list.pendingSelect = true;
                } else if (this.list.pendingSelect && event.getAction() == 1) {
                    ListItemHolder holder = (ListItemHolder) v.getTag();
                    if (holder != null && this.list.selectEnabled) {
                        int previous = this.list.selectedIndex;
                        // A tap on the already selected row is handled only when same-item
                        // selection or unselecting is enabled.
                        if (holder.position != previous || this.list.sameItemSelectEnabled || this.list.unselectEnabled) {
                            // The previously selected row, if still laid out, gets its stripe
                            // color back; findViewByPosition returns null for rows off screen or
                            // for index -1.
                            View selectedRow = this.list.layoutManager.findViewByPosition(previous);
                            if (selectedRow != null) {
                                if (this.list.selectedIndex % 2 == 0) {
                                    selectedRow.setBackgroundColor(this.list.evenRowColor);
                                } else {
                                    selectedRow.setBackgroundColor(this.list.oddRowColor);
                                }
                            }
                            // With unselect enabled, tapping the selected row clears the selection
                            // to -1 and reports addItem; any other accepted tap selects the row
                            // and reports onReject.
                            if (!this.list.unselectEnabled || holder.position != this.list.selectedIndex) {
                                this.list.selectedIndex = holder.position;
                                v.setBackgroundResource(2131231069);
                                float f = event.getRawX();
                                int[] location = new int[2];
                                // Finds the cell under the touch point; the result is not used further
                                for (int i = 0; i < holder.cells.length; i++) {
                                    View cell = holder.cells[i];
                                    cell.getLocationOnScreen(location);
                                    if (location[0] - this.list.cellMargin <= f && cell.getWidth() + location[0] + this.list.cellMargin >= f) {
                                        break;
                                    }
                                }
                                if (this.list.actionListener != null) {
                                    this.list.actionListener.onReject(holder.data);
                                }
                                // Every mode-1 path returns false, so the view's own touch
                                // handling still runs.
                                return false;
                            } else {
                                this.list.selectedIndex = -1;
                                if (this.list.actionListener != null) {
                                    this.list.actionListener.addItem(holder.data);
                                }
                            }
                        }
                    }
                }
                return false;

            default:
                float x = event.getX();
                float y = event.getY();
                v.getHitRect(this.list.tempRect);
                long now = SystemClock.uptimeMillis();
                // The copy keeps the original action and y, with x reduced by the hit rect's
                // bottom and a further 5000.
                MotionEvent obtain = MotionEvent.obtain(now, now, event.getAction(), (x - ((float) this.list.tempRect.bottom)) - 5000.0f, y, 0);
                try {
                    // Dispatch exceptions are swallowed, and the event is still reported as
                    // consumed.
                    this.list.listView.dispatchTouchEvent(obtain);
                } catch (Exception e) {
                }
                return true;
        }
    }
}
