package app.toast;

import android.content.Context;
import android.widget.Toast;

import app.common.ToastHelper;

/** Short toasts from a text or a string resource. */
public final class Toasts {
    private Toasts() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeTextRes(Context context, int resId) {
        return ToastHelper.makeToast(context, resId);
    }
}
