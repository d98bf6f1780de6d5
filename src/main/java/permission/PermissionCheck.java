package permission;

import android.content.Context;

/**
 * Runtime permission checks; 0 (PackageManager.PERMISSION_GRANTED) means granted.
 */
public abstract class PermissionCheck {
    public static int checkFingerprint(Context context) {
        return context.checkSelfPermission("android.permission.USE_FINGERPRINT");
    }
}
