package notification;

import androidx.core.app.NotificationCompat;

/** androidx's big-text style; bigText is applied when the NotificationBuilder builds. */
public final class BigTextStyle extends NotificationCompat.BigTextStyle {
    public CharSequence bigText;
}
