package app.autocomplete;

import app.codec.ResponseListener;
import app.dispatch.UiTaskRunnable;
import app.net.message.Packet;

import com.teltanor.etrade.tw.component.BestFiveTick;

/**
 * Forwards the best-five panel's replies. kind is the request BestFiveTick.setStock sent it with:
 * 0 the trade ticks, 1 the best-five changes, 2 the full best-five list, 3 the volume detail. Each
 * decodes on the screen host's worker as UiTaskRunnable 22, 24, 26 or 28, which hands the result
 * to the UI step one below.
 */
public final class TickResponseCallback implements ResponseListener {
    public final int kind;
    public final BestFiveTick tick;

    public TickResponseCallback(BestFiveTick tick, int kind) {
        this.kind = kind;
        this.tick = tick;
    }

    @Override
    public final void onReply(Packet packet) {
        switch (kind) {
            case 0:
                tick.getFunction().host.postToWorker(new UiTaskRunnable(this, packet, 22));
                return;
            case 1:
                tick.getFunction().host.postToWorker(new UiTaskRunnable(this, packet, 24));
                return;
            case 2:
                tick.getFunction().host.postToWorker(new UiTaskRunnable(this, packet, 26));
                return;
            default:
                tick.getFunction().host.postToWorker(new UiTaskRunnable(this, packet, 28));
                return;
        }
    }

    /**
     * Errors are ignored: the panel keeps what it shows until the next stock is set.
     */
    @Override
    public final void onError() {
    }
}
