package com.teltanor.etrade.tw.screen.function;

import app.codec.ChartList;
import app.codec.FundTag;
import app.codec.PacketCodec;
import app.codec.ResponseListener;
import app.dispatch.FunctionScreenHelper;
import app.net.message.Packet;
import thread.ThreadUtil;

/**
 * The fund order form's replies to an account option's two requests (ScreenSpinnerListener 5).
 * Kind 0 answers the fund lookup (PacketCodec.buildListRequest, the packTitledEntry request
 * LinkTarget sends for the same product): the FundTag rows parseGroupTable reads, whose first row
 * becomes the account context's store; the holdings spinner is filled once the context also
 * holds the fund flags. Kind 1 answers the 20-byte id request: ResponseRunnable 0 parses its flag
 * and count lists off the UI thread. A reply for an account context the form has since replaced
 * is dropped.
 */
public final class DataCallback implements ResponseListener, Runnable {
    public final ScreenSpinnerListener source;
    public final int kind;
    /** The account context the request was sent for. */
    public final FunctionScreenHelper context;
    private ChartList funds;

    public DataCallback(ScreenSpinnerListener source, int kind) {
        this.source = source;
        this.kind = kind;
        this.context = source.presenter.accountContext;
    }

    @Override
    public void onReply(Packet packet) {
        switch (kind) {
            case 0:
                funds = PacketCodec.parseGroupTable(packet.body);
                source.presenter.host.activity.runOnUiThread(this);
                return;
            default:
                ThreadUtil.post(new ResponseRunnable(this, packet, 0));
                return;
        }
    }

    /** Kind 0 on the UI thread: the first fund row is stored and the spinner filled if ready. */
    @Override
    public void run() {
        FundOrderPanel panel = source.presenter;
        if (panel.accountContext != context || funds.items.isEmpty()) {
            return;
        }
        context.store = (FundTag) funds.items.get(0);
        context.populateSpinner();
    }

    @Override
    public void onError() {
    }
}
