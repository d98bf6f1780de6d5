package util;

import app.chart.util.AppState;

/** The fund order screen's name for the app's state (the account id and the settings store). */
public final class AppSession {
    private AppSession() {
    }

    public static AppState getInstance() {
        return AppState.getInstance();
    }
}
