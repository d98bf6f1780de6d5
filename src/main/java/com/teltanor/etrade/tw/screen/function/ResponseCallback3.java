/*
 * Receives replies for a SubmitSelectionTask and posts each one to the main thread as a
 * ScreenUpdateTask, with code 13 for mode 0 and 15 for every other mode. Errors are ignored in
 * every mode.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.MainThread;
import app.codec.ResponseListener;

public final class ResponseCallback3 implements ResponseListener {

    public final int mode;
    public final SubmitSelectionTask owner;

    public ResponseCallback3(SubmitSelectionTask t, int m) {
        mode = m;
        owner = t;
    }

    private void reservedFirst() {}

    private void reservedSecond() {}

    @Override
    public final void onError() {
        switch (mode) {
            case 0: {
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onReply(Packet data) {
        switch (mode) {
            case 0:
                MainThread.post(new ScreenUpdateTask(this, data, 13));
                break;
            case 1:
            default:
                MainThread.post(new ScreenUpdateTask(this, data, 15));
                break;
        }
    }
}
