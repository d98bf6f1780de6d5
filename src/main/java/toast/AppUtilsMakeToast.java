package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The short toast under the name ResponseTask5 uses (app.common.ToastHelper.makeToast).
 */
public final class AppUtilsMakeToast {
    private AppUtilsMakeToast() {
    }

    public static Toast makeToast(Context context, int resId) {
        return app.common.ToastHelper.makeToast(context, resId);
    }
}
