package com.teltanor.etrade.tw.screen.function;

import app.codec.ResponseListener;
import app.net.message.Packet;
import thread.ThreadUtil;

/**
 * Reply listener shared by several order screens: `kind` picks what a reply does and what the
 * creator passed. The creator is read both as `owner` and as `target`.
 * <ul>
 * <li>13: OrderPanel order reply (ActionClickListener2) - parsed by DispatchRunnable 12, shown by 11.</li>
 * <li>16: ETF list reply for the kind 21 DispatchRunnable of a QueryClickListener - DispatchRunnable 20, 19.</li>
 * <li>20: EntrustScreen order reply (ActionClickListener8) - ScreenUpdateTask 5, 4.</li>
 * <li>29: StockHoldingScreen records reply (OrderPacketRunnable) - ResponseTask5 13, 12.</li>
 * <li>24, 27: carry the BondOrderView's OrderFormClickListener2 to its stock-list panel and picker
 * (read back by ItemClickDispatcher and DispatchHolder).</li>
 * </ul>
 */
public final class CallbackDispatcher3 implements ResponseListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public CallbackDispatcher3(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.target = owner;
    }

    @Override
    public void onReply(Packet packet) {
        // The tasks parse on the worker and post their result to the screen's UI thread.
        switch (kind) {
            case 13:
                ThreadUtil.post(new DispatchRunnable(this, packet, 12));
                return;
            case 16:
                ThreadUtil.post(new DispatchRunnable(this, packet, 20));
                return;
            case 20:
                ThreadUtil.post(new ScreenUpdateTask(this, packet, 5));
                return;
            case 29:
                ThreadUtil.post(new ResponseTask5(this, packet, 13));
                return;
        }
    }

    @Override
    public void onError() {
        // The session shows the error itself; the waiting screens drop their progress.
        switch (kind) {
            case 13:
                ThreadUtil.runOnUi(() -> {
                    OrderPanel panel = (OrderPanel) target;
                    if (panel.progressDialog != null && panel.progressDialog.isShowing()) {
                        panel.progressDialog.dismiss();
                    }
                });
                return;
        }
    }
}
