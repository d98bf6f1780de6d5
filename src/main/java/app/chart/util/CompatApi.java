/*
 * Gathers one-line wrappers over platform calls from newer API levels, so callers reach them
 * through plain static methods; each passes its arguments straight through, filling in fixed
 * values where noted.
 */
package app.chart.util;

import android.app.AppOpsManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Icon;
import android.hardware.fingerprint.FingerprintManager;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.CancellationSignal;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import com.teltanor.etrade.tw.MainActivity;

public abstract class CompatApi {
    public static void authenticateFingerprint(FingerprintManager manager, CancellationSignal signal, FingerprintManager.AuthenticationCallback callback) {
        // Passes no crypto object, no flags and a null handler.
        manager.authenticate(null, signal, 0, callback, null);
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence text, int end, TextPaint paint, int width) {
        // The layout always starts at index 0, so end is also the number of characters laid out.
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    public static void setBuilderMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setBuilderMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void setBuilderTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    public static void setIconTintList(Icon icon, ColorStateList tint) {
        icon.setTintList(tint);
    }

    public static String getUseFingerprintOp() {
        return AppOpsManager.permissionToOp("android.permission.USE_FINGERPRINT");
    }

    public static void requestAppPermissions(MainActivity activity, String[] permissions) {
        // Request code 1 is what the activity's permission result callback receives for this
        // request.
        activity.requestPermissions(permissions, 1);
    }
}
