package events;

import app.codec.MarketSnapshot;
import app.codec.PacketCodec;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.RecordTask;
import thread.ThreadUtil;

/**
 * The pending buy check of a bond (RecordTask kind 4): the dispatcher whose target opens the order,
 * the bond and its key. Run on the worker with the reply to the check (ThreadUtil 28), it reads the
 * bond's trade date and order hours and hands them to RecordTask 4 on the main thread.
 */
public final class OrderCheck implements Runnable {
    public Object dispatcher;
    public Object bond;
    public Object stockKey;
    private final Packet reply;

    public OrderCheck(Object dispatcher, Object bond, Object stockKey, Packet reply) {
        this.dispatcher = dispatcher;
        this.bond = bond;
        this.stockKey = stockKey;
        this.reply = reply;
    }

    @Override
    public void run() {
        MarketSnapshot hours = PacketCodec.parseClockInfo(reply.body);
        ThreadUtil.runOnUi(new RecordTask(this, hours, 4));
    }
}
