package app.chart.util;

import app.task.TaskChain;

public abstract class ViewController
{
    public TaskChain delegate;

    public abstract boolean isEnabled();

    public final void refresh() {
        this.delegate.run();
    }
}
