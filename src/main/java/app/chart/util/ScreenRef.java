package app.chart.util;

import com.teltanor.etrade.tw.screen.function.BaseScreen;

/**
 * Pairs a screen with a loaded flag that starts false.
 */
public final class ScreenRef {
    public final BaseScreen screen;
    public boolean loaded;
    public ScreenRef(BaseScreen screen) {
        this.loaded = false;
        this.screen = screen;
    }
}
