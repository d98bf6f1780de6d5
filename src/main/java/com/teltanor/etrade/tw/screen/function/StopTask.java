/*
 * Runnable acting on the cancelTask of its adapter's owner: index 0 calls release and any other
 * index calls cancel. This lets either step be posted and run later.
 */
package com.teltanor.etrade.tw.screen.function;

public final class StopTask implements Runnable {
    public final int index;
    public final StockTableAdapter owner;

    public StopTask(StockTableAdapter owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                owner.owner.cancelTask.release();
                break;
            default:
                owner.owner.cancelTask.cancel();
                break;
        }
    }
}
