package app.ui;

import app.chart.util.UiTask;
import app.codec.ResponseListener;
import app.codec.ScreenSession;
import app.net.message.Packet;

import thread.ThreadUtil;

/**
 * The thread helpers (post, runOnUi ... from ThreadUtil) under the name the hubs use, and a
 * favourites-group request's reply listener: screen is the PageGroupList (or stock-edit screen)
 * the request was sent for on session, route the group or row it carries; kind 16 adds the
 * group, kind 17 deletes the row, 18-20 save a group's stocks (StockEditPanel, EditStockPanel,
 * StockEditScreen), and UiTask 14, 16, 18, 20 or 22 reads the reply. target is the item a quote
 * lookup for screen matches replies against (UiTask's default kind); dialog and tabHolder are the
 * picker dialog and period tabs that EventRelay.dismissDialogs closes and refreshes.
 */
public class UiThread extends ThreadUtil implements ResponseListener {
    public final int kind;
    public final Object screen;
    public final ScreenSession session;
    public final Object route;
    public Object target;
    public Object dialog;
    public Object tabHolder;

    public UiThread(Object screen, ScreenSession session, Object route, int kind, boolean unused) {
        this.screen = screen;
        this.session = session;
        this.route = route;
        this.kind = kind;
    }

    @Override
    public void onReply(Packet packet) {
        session.resetSession();
        post(new UiTask(this, packet, 2 * kind - 18));
    }

    @Override
    public void onError() {
        session.resetSession();
    }
}
