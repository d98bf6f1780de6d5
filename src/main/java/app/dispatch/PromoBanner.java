package app.dispatch;

import android.app.AlertDialog;
import android.content.Context;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.DialogHolder;
import app.codec.AccountProfile;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.DialogActionListener;
import com.teltanor.etrade.tw.screen.function.FontLoadCallback;
import com.teltanor.etrade.tw.screen.function.PacketSendTask2;

/**
 * Queued by the preload account-list reply (FontLoadCallback) when an account's risk assessment
 * ends within 30 days: tells how many days are left and offers to open the assessment (Open8603,
 * DialogActionListener 12) or to go on.
 */
public final class PromoBanner implements Runnable {
    public final FontLoadCallback owner;
    public final AccountProfile record;
    /** Milliseconds until the end date, under 30 days. */
    public final long remaining;

    public PromoBanner(FontLoadCallback owner, AccountProfile record, long remaining) {
        this.owner = owner;
        this.record = record;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        Context context = ((PacketSendTask2) owner.owner).session.host.activity;
        int days = (int) (remaining / 86400000L);
        String message = context.getString(R.string.kyc_expiring_message, String.valueOf(record.endDate), days);
        DialogHolder dialog = AppUtils.showMessageDialog(context, context.getString(2131692689), 2131231010, message,
                context.getString(2131691714), new DialogActionListener(12, this), context.getString(2131691713), null, null);
        AppState.getInstance().lock.registerDialog((AlertDialog) dialog.dialog, 1);
    }
}
