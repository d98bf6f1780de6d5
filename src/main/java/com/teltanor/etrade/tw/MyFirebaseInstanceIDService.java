/*
 * Receives new Firebase push tokens, encrypts their bytes with a device key, and broadcasts them
 * as the "token" extra of a "tokenReceiver" intent through one shared BaseScreen instance.
 */
package com.teltanor.etrade.tw;

import broadcast.BaseScreen;

import app.chart.util.AppUtils;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

	/** Firebase hands a new push token here; d broadcasts it. */
	@Override
	public void onNewToken(String token) {
		d(token);
	}

	public final void d(String token) {
		Intent intent = new Intent("tokenReceiver");
		BaseScreen manager;
		// Creating the instance under BaseScreen.lock lets concurrent token callbacks share a
		// single instance.
		synchronized (BaseScreen.lock) {
			if (BaseScreen.instance == null) {
				BaseScreen.instance = new BaseScreen(getApplicationContext());
			}
			manager = BaseScreen.instance;
		}
		intent.putExtra("token", AppUtils.encryptWithDeviceKey(this, token.getBytes()));
		manager.sendBroadcast(intent);
	}

}
