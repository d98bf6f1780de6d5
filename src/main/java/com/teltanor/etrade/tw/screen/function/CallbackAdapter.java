/*
 * Receives visibility changes and network replies for a BondOrderView and turns each reply into a
 * task posted through ThreadUtil. The mode fixed at construction chooses the task. Visibility
 * changes only toggle the view's active flag. Replies in modes 1 to 3 become ScreenUpdateTask with
 * codes 19, 27 and 29, and mode 4 and any other value become ResponseTask5 with codes 1 and 5.
 * Errors are ignored in modes 1 to 4, and every other mode dismisses the view's progress
 * indicator.
 */
package com.teltanor.etrade.tw.screen.function;

import app.list.VisibilityListener;
import app.net.message.Packet;
import thread.ThreadUtil;
import app.pages.BasePage;
import app.codec.ResponseListener;

public final class CallbackAdapter
        implements VisibilityListener,
        ResponseListener {

    /**
     * Chooses both the reply task built in onReply and whether onError dismisses progress; any
     * value outside 1 to 4 takes the default branches.
     */
    public final int mode;

    /**
     * Supplies the host page read before each post, and receives the active flag and the progress
     * dismissal.
     */
    public final BondOrderView orderView;
    /** The same view under the name the reply tasks (ScreenUpdateTask 19/27/29) read. */
    public final BondOrderView presenter;

    public CallbackAdapter(BondOrderView view, int mode) {
        this.mode = mode;
        this.orderView = view;
        this.presenter = view;
    }

    private final void clearFlags() {
    }

    private final void clearItems() {
    }

    private final void clearSelection() {
    }

    private final void clearCache() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.orderView.active = visible;
    }

    @Override
    public void onReply(final Packet data) {
        // Each branch gives the task this adapter and the packet, so the task is built here but
        // runs only when ThreadUtil executes it.
        switch (this.mode) {
            case 1: {
                BasePage host = this.orderView.host;
                ScreenUpdateTask task = new ScreenUpdateTask(this, data, 19);
                // Calling getClass on a null host throws NullPointerException, so a view without a
                // host fails here before any task is posted.
                host.getClass();
                ThreadUtil.post(task);
                return;
            }

            case 2: {
                BasePage host = this.orderView.host;
                ScreenUpdateTask task = new ScreenUpdateTask(this, data, 27);
                host.getClass();
                ThreadUtil.post(task);
                return;
            }

            case 3: {
                BasePage host = this.orderView.host;
                ScreenUpdateTask task = new ScreenUpdateTask(this, data, 29);
                host.getClass();
                ThreadUtil.post(task);
                return;
            }

            case 4: {
                BasePage host = this.orderView.host;
                ResponseTask5 task = new ResponseTask5(this, data, 1);
                host.getClass();
                ThreadUtil.post(task);
                return;
            }

            default: {
                BasePage host = this.orderView.host;
                ResponseTask5 task = new ResponseTask5(this, data, 5);
                host.getClass();
                ThreadUtil.post(task);
                return;
            }
        }
    }

    @Override
    public void onError() {
        switch (this.mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                return;

            default:
                // Only modes outside 1 to 4 react to an error; in modes 1 to 4 the error is
                // dropped and any progress indicator stays as it is.
                this.orderView.dismissProgress();
        }
    }
}
