package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.chart.util.DelayedTask;

/**
 * The timeout callback of a screen's DelayedTask. Kind 20 is ProgressTabView's tick list in batch
 * mode: the ticks queued since the last flush (UiTask kind 12 steps, in arrival order) are added to
 * the list, the queue is emptied and the list redrawn once.
 */
public final class ScreenRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public ScreenRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                ProgressTabView screen = (ProgressTabView) owner;
                DelayedTask task = screen.delayedTask;
                ArrayList queued = new ArrayList(task.queue);
                task.queue.clear();
                for (Object step : queued) {
                    ((Runnable) step).run();
                }
                if (screen.adapter != null) {
                    screen.adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
