/*
 * Serves LinkTarget as both a visibility listener and a network response listener. Replies are
 * never handled on the calling thread: each is wrapped in a UiUpdateTask and posted through
 * ThreadUtil. Kinds 1, 2 and 3 map to task kinds 2, 4 and 8, and every other kind maps to 16.
 */
package com.teltanor.etrade.tw.screen.function;

import app.list.VisibilityListener;
import app.net.message.Packet;
import app.codec.ResponseListener;
import thread.ThreadUtil;

/**
 * A single listener class for LinkTarget, whose behaviour is chosen by kind.
 */
public final class ListenerAdapter implements VisibilityListener, ResponseListener {
    public final int kind;
    public final LinkTarget owner;

    public ListenerAdapter(LinkTarget instance, int token) {
        kind = token;
        owner = instance;
    }

    @Override
    public final void onVisibilityChanged(boolean state) {
        LinkTarget this_ = owner;
        // The visibility state is copied into LinkTarget.busy.
        this_.busy = state;
    }


    @Override
    public final void onError() {
        LinkTarget this_ = owner;
        // Kinds 1 to 3 ignore errors; every other kind closes the owner's progress dialog.
        switch (kind) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                this_.dismissProgress();
                break;
        }
    }

    @Override
    public final void onReply(Packet result) {
        // the task kind passed on depends on this listener's kind
        switch (kind) {
            case 1: {
                UiUpdateTask task = new UiUpdateTask(this, result, 2);
                ThreadUtil.post(task);
                break;
            }
            case 2: {
                UiUpdateTask task = new UiUpdateTask(this, result, 4);
                ThreadUtil.post(task);
                break;
            }
            case 3: {
                UiUpdateTask task = new UiUpdateTask(this, result, 8);
                ThreadUtil.post(task);
                break;
            }
            default: {
                UiUpdateTask task = new UiUpdateTask(this, result, 16);
                ThreadUtil.post(task);
                break;
            }
        }
    }
}
