package app.list;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the SlidingPanel's bottom bar (kind 0): it consumes every touch on the bar, so
 * touches there never reach the content behind the panel.
 */
public final class RowSection implements View.OnTouchListener {
    public final int kind;

    public RowSection(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
