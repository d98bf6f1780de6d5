package app.compat;

import android.view.View;

import java.lang.reflect.Field;

/**
 * View helpers of the support library kind. cachedField is the reflected field the callers read
 * before posting to a view; nothing here sets it, so it stays null.
 */
public abstract class ReflectionCache {
    public static Field cachedField;

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }
}
