package com.teltanor.etrade.tw.screen.function;

/**
 * Action 0 pauses the host view, and any other value resumes it.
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
                this.owner.host.view.pause();
                break;
            default:
                this.owner.host.view.resume();
                break;
        }
    }
}
