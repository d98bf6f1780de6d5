package app.list;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import popup.PopupController;

/**
 * Library code that R8 merged into TouchHandler as its default kind, moved here unchanged:
 * ListPopupWindow's touch interceptor (a press held 250 ms inside the shown popup expands its list;
 * an up cancels it). The app builds TouchHandler only with kinds 0 to 7; the linked appcompat
 * library runs its own copy. This file stays out of the build: the popup's internals are
 * package-private library members.
 */
final class TouchHandlerLibraryParts implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    TouchHandlerLibraryParts(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        switch (kind) {
            default: {
                // A DOWN inside the shown popup's bounds schedules expandRunnable after 250 ms,
                // and any UP cancels it, so only a press held that long expands. Coordinates are
                // view-relative.
                int action = e.getAction();
                int offsetX = (int) e.getX();
                int offsetY = (int) e.getY();
                PopupController popupController = (PopupController) target;
                if (action == 0) {
                    PopupWindow popupWindow = popupController.popupWindow;
                    boolean inside = popupWindow != null && popupWindow.isShowing() && offsetX >= 0 && offsetX < popupController.popupWindow.getWidth() && offsetY >= 0 && offsetY < popupController.popupWindow.getHeight();
                    if (inside) {
                        popupController.handler.postDelayed(popupController.expandRunnable, 250L);
                        return false;
                    }
                }
                if (action == 1) {
                    popupController.handler.removeCallbacks(popupController.expandRunnable);
                    break;
                }
                break;
            }
        }
        // Unconsumed events fall through to the view's own handling.
        return false;
    }
}
