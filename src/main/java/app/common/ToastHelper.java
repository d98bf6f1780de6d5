package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teltanor.etrade.tw.developer.DeveloperSettingActivity;

/**
 * Small helpers of the menu and the connection dialog: the plain settings screen, a 4-byte length
 * field and short toasts.
 */
public abstract class ToastHelper {

    /**
     * Opens the settings screen (setting.ini) at the default level: the server page only.
     */
    public static void openDefault(Activity activity) {
        activity.startActivity(new Intent(activity, DeveloperSettingActivity.class));
    }

    /** 4 bytes, most significant first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static Toast makeToast(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }
}
