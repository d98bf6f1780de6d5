/*
 * Turns incoming Firebase messages into notifications. String extras are filtered into a map and
 * copied into a Bundle, and a notification is posted only when the map has a "Content" entry. The
 * HTML content becomes the body and the ticker, and the title is the app name. Each notification
 * takes a rotating id from 1 to 40 kept in shared preferences, so once the ids wrap, new posts
 * replace old ones. Token handling is inherited from the parent service.
 */
package com.teltanor.etrade.tw;

import text.StringUtils;

import message.PageLoadListener;

import codec.ByteCodec;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.google.firebase.messaging.RemoteMessage;

import collection.DataMap;
import collection.EntrySet;

import java.lang.reflect.Method;
import java.util.Map;

import notification.BigTextStyle;
import notification.NotificationBuilder;

public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

	/** Firebase delivers pushes here; c posts the notification. */
	@Override
	public final void onMessageReceived(RemoteMessage message) {
		c(new PageLoadListener(message));
	}

	public final void c(PageLoadListener remoteMessage) {
		// The map is built only when none is set yet, then stored back in remoteMessage.data, so
		// later calls reuse it.
		if (remoteMessage.data == null) {
			// Collect the string extras, skipping the reserved keys
			Bundle data = remoteMessage.extras;
			DataMap arrayMap = new DataMap();
			for (String str : data.keySet()) {
				Object obj = data.get(str);
				if (obj instanceof String) {
					String str2 = (String) obj;
					// Non-string values are dropped, as are keys starting with google. or gcm. and
					// the keys from, message_type and collapse_key, so only the payload reaches
					// the Bundle.
					if (!(str.startsWith("google.") || str.startsWith("gcm.") || str.equals("from") || str.equals("message_type") || str.equals("collapse_key"))) {
						arrayMap.put(str, str2);
					}
				}
			}
			remoteMessage.data = arrayMap;
		}
		DataMap data2 = remoteMessage.data;
		Bundle bundle = new Bundle();
		for (Map.Entry entry : (Iterable<Map.Entry>) data2.entrySet()) {
			bundle.putString((String) entry.getKey(), (String) entry.getValue());
		}
		// Without Content, nothing is posted.
		String string = bundle.getString("Content", null);
		if (string != null) {
			bundle.putBoolean("FROM_GCM", true);
			String string2 = bundle.getString("Item", "");
			String string3 = getBaseContext().getString(R.string.app_name);
			String str = string2.equals("100") ? "\u96f2\u76e3\u63a7\u901a\u77e5" : null;
			SpannableString spannableString;
			// When Item is "100", a fixed suffix is appended and shrunk to 80% from the end of the
			// app name, so the span also covers the separating space; for a 4-character name it
			// runs from index 4 to the end.
			if (str != null) {
				string2 = StringUtils.concat(string3, " ", str);
				spannableString = new SpannableString(string2);
				spannableString.setSpan(new RelativeSizeSpan(0.8f), string3.length(), string2.length(), 33);
			} else {
				spannableString = new SpannableString(string3);
			}
			Spanned fromHtml = Html.fromHtml(string);
			// The ticker is a single line, so <br> tags become spaces before parsing.
			Spanned tickerHtml = Html.fromHtml(string.replaceAll("<br>", " "));
			Context context2 = getBaseContext();
			// Notification ids cycle from 1 to 40
			SharedPreferences sharedPreferences = context2.getSharedPreferences("Common", 0);
			// A stored 40 gives 41, which wraps to 1, and a missing key starts at 1.
			int i = sharedPreferences.getInt("MsgNotificationId", 0) + 1;
			if (i > 40) {
				i = 1;
			}
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putInt("MsgNotificationId", i);
			edit.commit();
			Intent intent = new Intent("android.intent.action.MAIN", null, context2, MainActivity.class);
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setAction("android.intent.action.MAIN");
			try {
				// If the reflective putExtra call fails, the intent goes out without the BASIC
				// bundle.
				Method method = Intent.class.getMethod("putExtra", new Class[]{String.class, Bundle.class});
				Object[] objArr = new Object[2];
				objArr[0] = "BASIC";
				objArr[1] = bundle;
				intent = (Intent) method.invoke(intent, objArr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The notification id is also the request code, so each of the 40 slots gets its own
			// PendingIntent.
			PendingIntent activity = PendingIntent.getActivity(context2, i, intent, 167772160);
			boolean enabled = ByteCodec.enabled;

			NotificationBuilder builder = new NotificationBuilder(context2, "KGI_DEFAULT_CHANNEL_MSG");
			Notification notification = builder.notification;
			notification.icon = R.drawable.ic_stat_full;
			builder.setLargeIcon(BitmapFactory.decodeResource(context2.getResources(), R.drawable.logo));
			notification.when = System.currentTimeMillis();
			notification.defaults = 5;
			notification.flags |= 1;
			builder.setFlag(16, true);
			if (tickerHtml != null) {
				notification.tickerText = NotificationBuilder.limitText(tickerHtml);
			}
			builder.contentTitle = NotificationBuilder.limitText(spannableString);
			builder.contentText = NotificationBuilder.limitText(fromHtml);
			BigTextStyle bigTextStyle = new BigTextStyle();
			bigTextStyle.bigText = NotificationBuilder.limitText(fromHtml);
			builder.setStyle(bigTextStyle);
			builder.contentIntent = activity;
			((NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE)).notify("Msg", i, builder.build());
		}
	}

}
