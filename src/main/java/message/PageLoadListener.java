package message;

import android.os.Bundle;

import collection.DataMap;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * A received push message as MyFirebaseMessagingService reads it: extras holds the message's
 * string fields, data is built from them on first use.
 */
public final class PageLoadListener {
    public final Bundle extras = new Bundle();
    public DataMap data;

    public PageLoadListener(RemoteMessage message) {
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
    }
}
