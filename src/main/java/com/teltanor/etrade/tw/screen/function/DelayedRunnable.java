/*
 * Runnable whose mode picks what it posts: each run flushes the handler reached through
 * owner.owner.host, then posts a new ActionTask that carries this runnable, with code 3 in mode 0
 * and code 4 in any other mode.
 */
package com.teltanor.etrade.tw.screen.function;

public final class DelayedRunnable implements Runnable {
    public final ListRefreshListener owner;
    public final int mode;

    public DelayedRunnable(ListRefreshListener owner, int type) {
        this.mode = type;
        this.owner = owner;
    }

    public void run() {
        switch (mode) {
            case 0:
                owner.owner.host.handler.flush();
                owner.owner.host.handler.post(new ActionTask(3, this));
                break;
            default:
                owner.owner.host.handler.flush();
                owner.owner.host.handler.post(new ActionTask(4, this));
        }
    }
}
