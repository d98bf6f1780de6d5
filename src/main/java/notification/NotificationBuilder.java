package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * androidx's NotificationCompat.Builder with the fields its caller fills in: notification takes
 * icon, when, defaults, flags and tickerText, and build() hands them and the content fields to
 * the builder.
 */
public final class NotificationBuilder extends NotificationCompat.Builder {
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public BigTextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    /** Cuts text to the length a notification shows. */
    public static CharSequence limitText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public final void setFlag(int mask, boolean on) {
        if (on) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public final NotificationBuilder setStyle(BigTextStyle style) {
        this.style = style;
        super.setStyle(style);
        return this;
    }

    @Override
    public Notification build() {
        setSmallIcon(notification.icon);
        setWhen(notification.when);
        setDefaults(notification.defaults);
        setTicker(notification.tickerText);
        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentIntent(contentIntent);
        if (style != null) {
            style.bigText(style.bigText);
        }
        Notification built = super.build();
        built.flags |= notification.flags;
        return built;
    }
}
