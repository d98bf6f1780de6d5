/*
 * Runnable that forwards an action code and payload to one page of a TabContainerView, so the
 * dispatch can be posted and run later.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.ActionCode;

public final class ListenerDispatchTask implements Runnable {
    public final int index;
    public final TabContainerView owner;
    public final ActionCode event;
    public final Object payload;

    public ListenerDispatchTask(TabContainerView owner, ActionCode event, Object payload, int index) {
        this.index = index;
        this.owner = owner;
        this.event = event;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Index 0 uses page 0 and any other index uses page 1, so owner.pages must hold a
        // BaseScreen at that position, or the get or the cast fails.
        switch (index) {
            case 0:
                ((BaseScreen) owner.pages.get(0)).dispatchToOthers(null, event, payload);
                break;
            default:
                ((BaseScreen) owner.pages.get(1)).dispatchToOthers(null, event, payload);
                break;
        }
    }
}
