/*
 * Receives connection events from the network Listener and hands each to the UI thread, mostly as
 * a DialogTask whose mode selects the reaction: 0 for open, 1 for close, 2 for timeout and 3 for
 * reconnect. Open and close also set the activity's loginReady flag before posting, so the flag
 * changes on the calling thread ahead of the UI work.
 */
package app.screen;

import android.app.Dialog;

import app.chart.util.AppConfig;
import app.dispatch.UiTaskRunnable;
import app.net.message.Listener;
import app.net.message.Packet;

import com.teltanor.etrade.tw.MainActivity;

public final class ActivityCallbacks extends Listener {

    public final MainActivity activity;

    public ActivityCallbacks(MainActivity aThis) {
        super();
        this.activity = aThis;
    }

    @Override
    public final void onOpen() {

        MainActivity v0 = this.activity;

        v0.loginReady = true;

        DialogTask v1 = new DialogTask(this, 0);

        v0.runOnUiThread(v1);
    }

    @Override
    public final void onClose() {

        MainActivity v0 = this.activity;

        boolean v1 = false;

        v0.loginReady = v1;

        DialogTask v2 = new DialogTask(this, 1);

        v0.runOnUiThread(v2);
    }

    @Override
    public final void onReconnect() {

        DialogTask v1 = new DialogTask(this, 3);

        this.activity.runOnUiThread(v1);
    }

    @Override
    public final void onSend(Packet pkt) {

        MainActivity act = this.activity;
        // The progress dialog is dismissed directly here, before the packet goes to UiTaskRunnable
        // with code 19 on the UI thread.
        Dialog v1_2 = act.progressDialog;

        if(v1_2 != null && v1_2.isShowing()) {
            act.progressDialog.dismiss();
        }

        UiTaskRunnable ui = new UiTaskRunnable(this, pkt, 19);

        act.runOnUiThread(ui);
    }

    @Override
    public final void onReceive(Packet pkt) {

        if(AppConfig.debugEnabled) {
            // The body bytes are decoded with the platform default charset, for debug output only.
            System.out.println(new String(pkt.body));
        }
    }

    @Override
    public final void onTimeout() {

        DialogTask task = new DialogTask(this, 2);

        this.activity.runOnUiThread(task);
    }
}
