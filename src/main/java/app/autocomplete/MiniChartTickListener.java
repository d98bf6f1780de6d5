/*
 * Receives replies for mini-chart minute ticks and passes each packet on unparsed. The packet is
 * wrapped in a ChartUpdateTask, and type decides both where it runs and which code goes with it.
 * The listener keeps no state beyond its type and its tick component.
 */
package app.autocomplete;

import app.codec.ResponseListener;
import app.net.message.Packet;
import thread.ThreadUtil;

import com.teltanor.etrade.tw.component.MiniChartMinTick;

/**
 * Forwards mini-chart tick replies. Each type maps to its own ChartUpdateTask code.
 */
public final class MiniChartTickListener implements ResponseListener {
    public final int type;
    public final MiniChartMinTick miniChartMinTick;
    /** miniChartMinTick under the name the reply tasks read. */
    public final MiniChartMinTick tick;

    public MiniChartTickListener(MiniChartMinTick t, int type) {
        this.type = type;
        miniChartMinTick = t;
        tick = t;
    }

    @Override
    public final void onReply(Packet packet) {
        // Mapping: type 0 gives code 12 on the screen's worker, type 1 gives 14 through
        // ThreadUtil, and any other type gives 16 through ThreadUtil.
        switch (type) {
            case 0:
                miniChartMinTick.getFunction().host.postToWorker(new ChartUpdateTask(this, packet, 12));
                return;
            case 1:
                ThreadUtil.post(new ChartUpdateTask(this, packet, 14));
                return;
            default:
                ThreadUtil.post(new ChartUpdateTask(this, packet, 16));
                return;
        }
    }

    /**
     * A failed request is ignored and no task is posted.
     */
    @Override
    public final void onError() {
        // ignored
    }

    private final void onStart() {

    }

    private final void onStop() {

    }

    private final void onPause() {

    }
}
