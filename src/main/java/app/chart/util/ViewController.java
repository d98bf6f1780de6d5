package app.chart.util;

import app.task.TaskChain;

public abstract class ViewController
{
    public TaskChain delegate;

    public abstract boolean isEnabled();

    public final void refresh() {
        this.delegate.run();
    }

    /** refresh under the name the dialogs' accept/cancel handlers (app.screen.ClickHandler 0, CancelHandler 2) continue the chain by. */
    public final void proceed() {
        refresh();
    }
}
