/*
 * Runnable that ViewListener uses to reload the host list's header and then queue a follow-up
 * RequestTask on the same list view, with code 11 when kind is 0 and 12 otherwise.
 */
package com.teltanor.etrade.tw.screen.function;

public final class PostRefreshTask implements Runnable {
    public final int kind;
    public final ViewListener owner;

    public PostRefreshTask(ViewListener owner,int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ViewListener sender = owner;
                sender.host.listHolder.listView.reloadHeader();
                // Posting defers the follow-up to a later pass of the list view's message queue,
                // after this header reload returns.
                sender.host.listHolder.listView.post(new RequestTask(11,this));
                return;
            }
            default: {
                ViewListener sender = owner;
                sender.host.listHolder.listView.reloadHeader();
                sender.host.listHolder.listView.post(new RequestTask(12,this));
            }
        }
    }
}
