package app.chart.util;

import com.teltanor.etrade.tw.screen.function.BaseScreen;

/**
 * Pairs a screen with a loaded flag that starts false.
 */
public final class ScreenRef {
    public final BaseScreen screen;
    public boolean loaded;
    // The screen and the one-shot flag as each task names them; a task sets and reads its own flag.
    public final BaseScreen owner, holder;
    public boolean shown, checked, hintShown, pendingShow, visible, active, running, suspended, done;
    public ScreenRef(BaseScreen screen) {
        this.loaded = false;
        this.screen = owner = holder = screen;
    }
}
