/*
 * Uncaught-exception handler that cancels one posted notification, identified by its fixed tag and
 * id. It then passes the crash to whichever default handler was installed when this object was
 * built.
 */
package app.screen;

import android.app.NotificationManager;

import com.teltanor.etrade.tw.MainActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final MainActivity activity;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(MainActivity act) {

        this.activity = act;
        // The default handler is read only once, here; later changes to the default are not seen.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {

        NotificationManager v0 = (NotificationManager)this.activity.getSystemService("notification");
        v0.cancel("Undefine", 10000);

        Thread.UncaughtExceptionHandler v3 = this.defaultHandler;
        v3.uncaughtException(thread, error);
    }
}
