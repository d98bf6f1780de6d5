package app.thread;

import android.app.Dialog;

import app.chart.util.AppConfig;
import app.dispatch.UiTaskRunnable;
import app.net.message.SessionClient;
import app.pages.BasePage;

import com.teltanor.etrade.tw.MainActivity;

import java.util.concurrent.BlockingQueue;

/**
 * The app's two background threads, chosen by kind. Kind 1 connects the session to the trading
 * server for MainActivity and, when that fails, shows the notice (retry or exit) by UiTaskRunnable 17. Kind 2 is a
 * page's worker: it runs the tasks posted to the page's queue one at a time until it is
 * interrupted; a task that throws ends the worker, and the page then starts a new one.
 */
public final class ExceptionHolder extends Thread {
    public final int kind;
    public final Object owner;
    /** Kind 1: the activity it connects for (UiTaskRunnable 17 reads it). */
    public final MainActivity activity;
    /** Kind 2: the queue the page made together with this worker. */
    public final BlockingQueue<Runnable> queue;

    public ExceptionHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.activity = kind == 1 ? (MainActivity) owner : null;
        this.queue = kind == 2 ? ((BasePage) owner).taskQueue : null;
    }

    @Override
    public void run() {
        if (kind == 1) {
            final MainActivity activity = (MainActivity) owner;
            try {
                // a link the activity opens (the start, the notice's retry) is a fresh one: event 5 opens the preview
                SessionClient.instance.autoReconnect = true;
                SessionClient.instance.connect(activity.stateHolder.msgID, AppConfig.serverPort, AppConfig.serverHost);
            } catch (Exception e) {
                activity.runOnUiThread(() -> {
                    Dialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    new UiTaskRunnable(this, e, 17).run(); // the notice: retry or exit
                });
            }
            return;
        }
        try {
            while (!isInterrupted()) {
                queue.take().run();
            }
        } catch (InterruptedException e) {
            // destroy() interrupts the worker; the tasks left in the queue are dropped.
        }
    }
}
