/*
 * Static guard helpers for arguments and state: each check returns quietly when its condition
 * holds and otherwise throws, so a caller can validate an input in one line before using it.
 */
package app.core2;

import android.text.TextUtils;

public abstract class Checks {
    public static int counter;
    public static boolean enabled;
    public static final Object lock = new Object();
    
    /**
     * Null-safe equality: true for the same reference or two nulls, otherwise obj1.equals(obj2),
     * so a null obj1 with a non-null obj2 gives false.
     */
    public static boolean areEqual(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }


    public static void checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }


    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }


    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }


    public static void checkState(String message, boolean condition) {
        if (condition) {
            return;
        }
        throw new IllegalStateException(String.valueOf(message));
    }
}
