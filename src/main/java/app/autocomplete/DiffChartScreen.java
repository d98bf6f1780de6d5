package app.autocomplete;

import app.codec.ResponseListener;
import app.net.message.Packet;

import com.teltanor.etrade.tw.component.DiffChartMinTick;

/**
 * The two-stock compare chart's listener. Kinds 0-2 receive its replies and decode them on the
 * screen host's worker as ChartUpdateTask 0 (the ticks of both stocks), 2 (the first stock's
 * chart header) and 4 (the second stock's); kind 3 is the chart's link-span renderer
 * (DiffChartMinTick.tickRenderer), which receives no replies.
 */
public final class DiffChartScreen implements ResponseListener {
    public final int kind;
    public final DiffChartMinTick diffChart;
    /** The same chart, under the name the tick step (UiTaskRunnable) reads. */
    public final DiffChartMinTick minTick;

    public DiffChartScreen(DiffChartMinTick chart, int kind) {
        this.kind = kind;
        this.diffChart = chart;
        this.minTick = chart;
    }

    @Override
    public final void onReply(Packet packet) {
        switch (kind) {
            case 0:
                diffChart.getFunction().host.postToWorker(new ChartUpdateTask(this, packet, 0));
                return;
            case 1:
                diffChart.getFunction().host.postToWorker(new ChartUpdateTask(this, packet, 2));
                return;
            case 2:
                diffChart.getFunction().host.postToWorker(new ChartUpdateTask(this, packet, 4));
                return;
            default:
                return;
        }
    }

    /** Errors are ignored: the chart keeps what it shows. */
    @Override
    public final void onError() {
    }
}
