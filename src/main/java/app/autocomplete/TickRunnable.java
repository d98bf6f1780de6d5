package app.autocomplete;

import android.view.View;

import com.teltanor.etrade.tw.component.BestFiveTick;

/**
 * The best-five panel's delayed tasks. Kind 0 (resetTask) redraws the rows once the single-level
 * changes of the last 100 ms are in and lets the next change schedule it again; kind 1
 * (autoHideTask) clears the focused price and hides the scroll buttons.
 */
public final class TickRunnable implements Runnable {
    public final int kind;
    public final BestFiveTick tick;

    public TickRunnable(BestFiveTick tick, int kind) {
        this.kind = kind;
        this.tick = tick;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            tick.tickActive = false;
            BestFiveTick.refreshRows(tick, true, true);
            return;
        }
        tick.getFunction().handler.removeCallbacks(tick.autoHideTask);
        tick.getFocusedText();
        if (tick.showAnimator.isRunning()) {
            tick.showAnimator.cancel();
        }
        tick.slidePanel.setVisibility(View.GONE);
    }
}
