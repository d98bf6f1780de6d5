/*
 * When the app's task is removed, cancels the notification tagged "Undefine" with id 10000 and
 * stops itself; binding returns null.
 */
package com.teltanor.etrade.tw;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AppService extends Service {
	
	@Override
	public final void onTaskRemoved(Intent rootIntent) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel("Undefine", 10000);
		stopSelf();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

}
