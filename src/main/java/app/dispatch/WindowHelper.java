package app.dispatch;

import android.graphics.Color;
import android.view.Window;

/**
 * Window styling from API 21 on. The start-up clears the translucent status flag and lets the
 * window draw the system bar background; this gives that background its colour, the app's black.
 */
public abstract class WindowHelper {

    public static void styleWindow(Window window) {
        window.setStatusBarColor(Color.BLACK);
    }
}
