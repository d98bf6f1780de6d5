/*
 * Receives overall-quote replies and routes each one into a ChartUpdateTask. Types 0 to 2 post the
 * raw packet to the owning screen's worker with codes 20, 22 and 24. Type 3 decodes only the
 * payload footer here and runs its task on the activity's UI thread. Any other type posts code 27
 * through ThreadUtil.
 */
package app.autocomplete;

import app.codec.TypedLong;
import app.codec.BinaryRecordCodec;
import app.codec.ResponseListener;
import app.net.message.Packet;
import thread.ThreadUtil;

import com.teltanor.etrade.tw.component.Overall_2031_v2;

/**
 * Forwards overall-quote replies. type selects both the thread and the ChartUpdateTask code.
 */
public final class OverallListener implements ResponseListener {
    public final int type;
    public final Overall_2031_v2 overall;

    public OverallListener(Overall_2031_v2 t, int type) {
        this.type = type;
        overall = t;
    }

    @Override
    public final void onReply(Packet packet) {
        switch (type) {
            case 0:
                overall.getFunction().host.postToWorker(new ChartUpdateTask(this, packet, 20));
                return;
            case 1:
                overall.getFunction().host.postToWorker(new ChartUpdateTask(this, packet, 22));
                return;
            case 2:
                overall.getFunction().host.postToWorker(new ChartUpdateTask(this, packet, 24));
                return;
            // Type 3 is the only branch that reads the packet on the calling thread. It hands the
            // task the decoded TypedLong instead of the packet, and runs it with runOnUiThread on
            // the host activity.
            case 3: {
                final TypedLong record = BinaryRecordCodec.readFooter(packet.payload);
                overall.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, record, 25));
                return;
            }
            // Every unlisted type, including negative ones, falls through to code 27.
            default:
                ThreadUtil.post(new ChartUpdateTask(this, packet, 27));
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

    private final void onPause() {

    }

    private final void onResume() {

    }

    private final void onDestroy() {

    }
}
