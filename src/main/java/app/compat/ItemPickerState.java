package app.compat;

import android.view.View;

/**
 * Window-insets hook-up for a content view (API 21 and above).
 */
public abstract class ItemPickerState {

    public static void attachListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
