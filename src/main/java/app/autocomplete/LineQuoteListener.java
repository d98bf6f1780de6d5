/*
 * Receives replies to a line-quote request and does no parsing itself. Each packet is wrapped in a
 * ChartUpdateTask whose code is chosen by type. Type 0 posts it to the owning screen's worker, and
 * any other type posts it through ThreadUtil.
 */
package app.autocomplete;

import app.codec.ResponseListener;
import app.net.message.Packet;
import thread.ThreadUtil;

import com.teltanor.etrade.tw.component.LineQuote;

public final class LineQuoteListener implements ResponseListener {
    public final int type;
    public final LineQuote lineQuote;
    /** lineQuote under the name the reply tasks read. */
    public final LineQuote quote;

    public LineQuoteListener(LineQuote t, int type) {
        this.type = type;
        lineQuote = t;
        quote = t;
    }

    @Override
    public final void onReply(Packet packet) {
        // Type picks both the thread and the code: 0 gives code 8 on the worker, and anything else
        // gives 10 through ThreadUtil.
        switch (type) {
            case 0:
                lineQuote.getFunction().host.postToWorker(new ChartUpdateTask(this, packet, 8));
                return;
            default:
                ThreadUtil.post(new ChartUpdateTask(this, packet, 10));
                return;
        }
    }

    @Override
    public final void onError() {
        // ignored
    }

    private final void onStart() {

    }

    private final void onStop() {

    }

}
