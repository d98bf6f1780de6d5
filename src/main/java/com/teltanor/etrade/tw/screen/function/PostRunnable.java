package com.teltanor.etrade.tw.screen.function;

/**
 * Posted by StateListener2 on OrderListPage's detail view for the two pull events of the detail
 * scroll view. It queues the page's detail-panel step on the screen handler: kind 0 posts
 * ActionTask 12 (show the detail panel), any other kind ActionTask 13 (hide it).
 */
public final class PostRunnable implements Runnable {
    public final StateListener2 owner;
    public final int kind;

    public PostRunnable(StateListener2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OrderListPage page = this.owner.owner;
        page.handler.post(new ActionTask(this.kind == 0 ? 12 : 13, this));
    }
}
