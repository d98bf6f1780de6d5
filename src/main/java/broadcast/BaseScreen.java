package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's local broadcast channel (androidx LocalBroadcastManager): MyFirebaseInstanceIDService
 * creates the shared instance under lock and sends the new push token through it.
 */
public final class BaseScreen {
    public static final Object lock = new Object();
    public static BaseScreen instance;
    public final LocalBroadcastManager manager;

    public BaseScreen(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context);
    }

    public final boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
