package overflow;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * The overflow menu's popup list, shown under anchorView.
 */
public final class OverflowPopup {
    public final ListPopupWindow popup;
    public View anchorView;

    public OverflowPopup(Context context, View anchorView, ListAdapter adapter) {
        this.popup = new ListPopupWindow(context);
        this.popup.setAdapter(adapter);
        this.popup.setModal(true);
        this.anchorView = anchorView;
    }

    public final boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * With useOffsets the popup is moved by x and y from the anchor; showTitle is not used by a
     * plain list.
     */
    public final void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.setAnchorView(anchorView);
        if (useOffsets) {
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
        }
        popup.show();
    }
}
