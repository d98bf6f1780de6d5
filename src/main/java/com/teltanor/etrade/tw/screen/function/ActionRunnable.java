package com.teltanor.etrade.tw.screen.function;

/**
 * The grid's pull-to-refresh pages: action 0 (pull down) turns to the previous page, any other value to the next.
 */
public final class ActionRunnable implements Runnable {
    public final int action;
    public final GridAdapter2 owner;

    public ActionRunnable(GridAdapter2 anOwner, int anAction) {
        this.action = anAction;
        this.owner = anOwner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.owner.host.pagination.goPrevPage();
                break;
            default:
                this.owner.host.pagination.goNextPage();
                break;
        }
    }
}
