/*
 * Drives MyFirebaseMessagingService.onMessageReceived with hand-built RemoteMessage data, then
 * reads what Robolectric's shadow NotificationManager recorded. The first test checks that a
 * message with Content posts notification "Msg"/1. That notification's content intent starts
 * MainActivity and carries the push fields in a "BASIC" bundle flagged FROM_GCM, without
 * google.message_id. The second test seeds the stored counter "MsgNotificationId" at 40. It shows
 * that a message without Content posts nothing and that the next posted id is 1.
 */
package com.teltanor.etrade.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 31: a push with Content posts a notification that opens MainActivity with the push fields. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * A null content leaves the Content key out of the bundle entirely, which is the case the
     * service must ignore. ID, ScreenID and google.message_id are always set, so the forwarded
     * bundle can show which keys survive the copy.
     */
    private static RemoteMessage push(String content) {
        Bundle fields = new Bundle();
        if (content != null) {
            fields.putString("Content", content);
        }
        fields.putString("ID", "IA123456789");
        fields.putString("ScreenID", "3101");
        fields.putString("google.message_id", "m1");
        return new RemoteMessage(fields);
    }

    @Test
    public void aPushPostsANotificationCarryingItsFields() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push("Order filled<br>2330"));
        ShadowNotificationManager manager = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // With no stored counter on a fresh service, the first notification gets id 1 under the
        // tag "Msg".
        Notification notification = manager.getNotification("Msg", 1);
        assertNotNull(notification);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.teltanor.etrade.tw.MainActivity", intent.getComponent().getClassName());
        Bundle basic = intent.getBundleExtra("BASIC");
        assertTrue(basic.getBoolean("FROM_GCM"));
        assertEquals("3101", basic.getString("ScreenID"));
        // The push carried google.message_id but BASIC does not, so the service drops that key
        // while copying ScreenID and the other fields.
        assertNull(basic.getString("google.message_id"));
    }

    @Test
    public void idsRunFrom1To40AndAPushWithoutContentPostsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Seeding the counter at 40, the top of the 1..40 range, means the next posted
        // notification must wrap to id 1. commit() writes synchronously, so the service sees the
        // value on its next read.
        service.getSharedPreferences("Common", 0).edit().putInt("MsgNotificationId", 40).commit();
        service.onMessageReceived(push(null));
        ShadowNotificationManager manager = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // The Content-less push posts nothing at all.
        assertEquals(0, manager.size());
        service.onMessageReceived(push("x"));
        assertNotNull(manager.getNotification("Msg", 1));
    }
}
