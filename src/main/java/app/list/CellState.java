package app.list;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Posted on a cell or a selector button. Kind 2 marks the tapped selector as the chosen one
 * (selected, white text); any other kind ends a changed cell's prompt by taking its mask off.
 */
public final class CellState implements Runnable {
    public final View view;
    public final int kind;

    public CellState(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            view.setSelected(true);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.WHITE);
            }
        } else if (view instanceof MaskControl) {
            ((MaskControl) view).setMask(false);
        }
    }
}
