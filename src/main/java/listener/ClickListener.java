package listener;

import android.view.View;
import android.widget.Spinner;

/**
 * The order record grid's clear button (OrderFunctionScreen's filter grid, mode 2): puts the
 * product, buy/sell and day-trade spinners back on their first entry, as ResetFilterClickListener
 * does for the detail screen's filter form. The filter itself changes only when the grid's
 * confirm button is pressed.
 */
public final class ClickListener implements View.OnClickListener {
    public final Spinner first;
    public final Spinner second;
    public final Spinner third;
    public final int mode;

    public ClickListener(Spinner first, Spinner second, Spinner third, int mode) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Every mode resets the spinners it was given (the grid passes 2).
        first.setSelection(0);
        second.setSelection(0);
        third.setSelection(0);
    }
}
