/*
 * Holds a messaging token with the app version and timestamp stored beside it, and converts it to
 * and from a JSON string; decodeToken also accepts a bare token string.
 */
package app.dispatch;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRecord {
    /**
     * Seven days in milliseconds: 604,800,000.
     */
    public static final long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7L);
    public final String token;
    public final String appVersion;
    public final long timestamp;

    public TokenRecord(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    /**
     * A null or empty input gives null. Input starting with '{' must carry all three keys, or a
     * warning is logged and null returned.
     */
    public static TokenRecord decodeToken(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        } else {
            if (encoded.startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(encoded);
                    return new TokenRecord(json.getString("token"), json.getString("appVersion"), json.getLong("timestamp"));
                } catch (JSONException e) {
                    String message = String.valueOf(e);
                    int length = message.length();
                    // Capacity covers the 23-character prefix plus the message.
                    Log.w("FirebaseMessaging", new StringBuilder(length + 23).append("Failed to parse token: ").append(message).toString());
                    return null;
                }
            } else {
                // A value that is not JSON is taken as a bare token with no version and timestamp
                // 0.
                return new TokenRecord(encoded, (String) null, 0L);
            }
        }
    }

    /**
     * Builds a three-key JSON string; if the JSON library fails, a warning is logged and null is
     * returned.
     */
    public static String encode(String token, String appVersion, long timestamp) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            String message = String.valueOf(e);
            int length = message.length();
            Log.w("FirebaseMessaging", new StringBuilder(length + 24).append("Failed to encode token: ").append(message).toString());
            return null;
        }
    }
}
