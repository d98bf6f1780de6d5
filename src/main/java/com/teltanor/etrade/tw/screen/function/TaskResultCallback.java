/*
 * Reply listener for an OrderListPanel that wraps each packet in a TaskRunnable and posts it with
 * ThreadUtil.post: kind 20 for mode 0 and kind 22 for any other mode. Errors are ignored.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.OrderListPanel;
import app.codec.ResponseListener;
import thread.ThreadUtil;
import app.net.message.Packet;

public final class TaskResultCallback implements ResponseListener {

    public final int mode;
    public final OrderListPanel owner;
    // TaskRunnable kinds 19 to 22 read the same panel as panel.
    public final OrderListPanel panel;

    public TaskResultCallback(OrderListPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.panel = owner;
    }

    private void prepare() {
    }

    private void finish() {
    }

    @Override
    public final void onReply(Packet packet) {
        switch(this.mode) {
            case 0:{
                // Modes 0 and 1 differ only in the task kind; both post through ThreadUtil.
                TaskRunnable task = new TaskRunnable(this, packet, 20);

                ThreadUtil.post(task);
                break;
            }

            default:
                TaskRunnable task = new TaskRunnable(this, packet, 22);

                ThreadUtil.post(task);
        }
    }

    @Override
    public final void onError() {

        // A failed request posts no task, so the panel stays as it was.
        int mode = this.mode;
    }
}
