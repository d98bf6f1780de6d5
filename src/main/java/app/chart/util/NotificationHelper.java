/*
 * Sets up two notification channels and posts a single persistent notification that reopens
 * MainActivity. The channels must exist on newer platforms before a post to their id shows;
 * createChannels, also reachable through init, creates them.
 */
package app.chart.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.teltanor.etrade.tw.MainActivity;

public abstract class NotificationHelper
{
    /** The start-up step's name for createChannels. */
    public static void init(Context ctx) {
        createChannels(ctx);
    }

    public static void createChannels(Context ctx) {
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // altogether.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean demoMode = AppConfig.debugEnabled;
            // The app channel is created quiet, with importance 2, no lights, no vibration and no
            // sound.
            NotificationChannel channel = new NotificationChannel("KGI_DEFAULT_CHANNEL_APP", "App Notification", 2);
            channel.setDescription("App Notification");
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            NotificationManager manager =
                ctx.getSystemService(android.app.NotificationManager.class);
            manager.createNotificationChannel(channel);

            // The message channel uses importance 4 with lights on, and its sound stays at the
            // channel default because setSound is not called.
            channel = new NotificationChannel("KGI_DEFAULT_CHANNEL_MSG", "Msg Notification", 4);
            channel.setDescription("Msg Notification");
            channel.enableLights(true);
            channel.enableVibration(false);
            manager =
                ctx.getSystemService(android.app.NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    public static void showNotification(MainActivity mainActivity, String title, String message) {
        Intent i = new Intent("android.intent.action.MAIN", null, mainActivity, MainActivity.class);
        i.addCategory("android.intent.category.LAUNCHER");
        i.setAction("android.intent.action.MAIN");
        // Request code 10000 is reused on every call, so each post refers to the same
        // PendingIntent slot.
        PendingIntent contentIntent = PendingIntent.getActivity(mainActivity, 10000, i, 167772160);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mainActivity, "KGI_DEFAULT_CHANNEL_APP");
        builder.setSmallIcon(2131230968);
        Bitmap bitmap = BitmapFactory.decodeResource(mainActivity.getResources(), 2131230967);
        builder.setLargeIcon(bitmap);
        builder.setTicker(null);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        builder.setContentTitle(title);
        if (message == null) {
            message = "";
        }
        builder.setContentText(message);
        // Ongoing and not auto-cancelled, so neither a tap nor a swipe removes it.
        builder.setOngoing(true);
        builder.setContentIntent(contentIntent);
        NotificationManager manager =
            (NotificationManager)mainActivity.getSystemService("notification");
        // The tag "Undefine" and id 10000 are fixed, so each call replaces the previous
        // notification rather than adding another.
        manager.notify("Undefine", 10000, builder.build());
    }
}
