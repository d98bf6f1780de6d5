package app.dispatch;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec.ResponseListener;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.ResponseTask6;
import thread.ThreadUtil;

/**
 * A holder whose fields serve the role it was built for:
 * <ul>
 * <li>new ConfigSet(kind): the settings tables a reply is parsed into. The font store (kind 4)
 * keeps every entry and maps kinds 1 to 5 by key, map1 being the basic status names and map2 the
 * fund ones; the product settings (kind 3) keep time spans, sessions and shipments as lists and
 * maps, which their readers also reach as spans, timeSpans, sessions and shipments. A request
 * header built on it carries the text fields its encoder writes.</li>
 * <li>new ConfigSet(panel, five views): the owner and views a quote detail reply fills
 * (ResponseTask6 kinds 15 and 14).</li>
 * <li>the list page holder: owner, screen and host are the page, plus its list views and buttons.</li>
 * </ul>
 */
public class ConfigSet implements ResponseListener, app.chart.util.LifecycleWidget {
    public final int kind;

    public final ArrayList entries = new ArrayList();
    public final HashMap map1 = new HashMap();
    public final HashMap map2 = new HashMap();
    public final HashMap map3 = new HashMap();
    public final HashMap map4 = new HashMap();
    public final HashMap map5 = new HashMap();
    public final HashMap basicNames = map1;
    public final HashMap fundNames = map2;

    public final ArrayList timeList = new ArrayList();
    public final HashMap timeMap = new HashMap();
    public final ArrayList sessionList = new ArrayList();
    public final HashMap sessionMap = new HashMap();
    public final ArrayList shipmentList = new ArrayList();
    public final HashMap shipmentMap = new HashMap();
    public final ArrayList spans = timeList;
    public final HashMap timeSpans = timeMap;
    public final HashMap sessions = sessionMap;
    public final ArrayList shipments = shipmentList;

    public Object header;
    public Object type;
    public Object branch;
    public Object account;
    public Object code;
    public Object title;
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;
    public String sixthValue;

    public Object owner;
    public Object screen;
    public Object host;
    public Object listView;
    public Object firstList;
    public Object secondList;
    public Object thirdList;
    public Object emptyText;
    public Object firstButton;
    public Object secondButton;
    public Object thirdButton;
    public Object fourthButton;

    public Object titleView;
    public Object openView;
    public Object highView;
    public Object lowView;
    public Object netView;

    public ConfigSet(int kind) {
        this.kind = kind;
    }

    /** A page holder: owner, screen and host are the page the lists and buttons belong to. */
    public ConfigSet(Object page, Object container) {
        this.kind = -1;
        this.owner = page;
        this.screen = page;
        this.host = page;
        // The one caller is WebPageScreen3's tab listener, with the screen as page.
        this.panelView = buildBoard(((com.teltanor.etrade.tw.screen.function.BaseScreen) page).host.activity);
    }

    /**
     * As a page holder it is the fund news board, tab 3 of WebPageScreen3 (CallbackContext 13): three
     * lists, filled per rule kind 1/2/3 by TaskRunnable 25 with ScreenAdapter 27 rows; a tapped rule
     * opens its detail (ItemClickDispatcher 25). The tree has no layout for it, so the lists are
     * stacked in code. Its list request is the first page (ConfirmScreen.encodeDefault, as the
     * message board's) on ConfirmScreen 24, the one session of the tree that nothing else holds.
     */
    private View panelView;
    private app.codec.ConfirmScreen session;

    private View buildBoard(android.content.Context context) {
        android.widget.LinearLayout root = new android.widget.LinearLayout(context);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        ListView[] lists = new ListView[3];
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new ListView(context);
            lists[i].setOnItemClickListener(new app.autocomplete.ItemClickDispatcher(25, this));
            root.addView(lists[i], new android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        firstList = listView = lists[0];
        secondList = lists[1];
        thirdList = lists[2];
        return root;
    }

    @Override
    public View getView() {
        return panelView;
    }

    @Override
    public void start() {
        release();
        if (session == null) {
            app.pages.BasePage page = ((com.teltanor.etrade.tw.screen.function.BaseScreen) screen).host;
            session = new app.codec.ConfirmScreen(page.activity, page.pageId, 24);
        }
        session.send(app.codec.ConfirmScreen.encodeDefault(), new com.teltanor.etrade.tw.screen.function.DispatchListener2(19, this));
    }

    @Override
    public void pause() {
        stop();
    }

    /** Detaches the three lists' adapters, as the sibling panels do on release. */
    @Override
    public void release() {
        stop();
        for (Object list : new Object[] {firstList, secondList, thirdList}) {
            if (list instanceof ListView) {
                ((ListView) list).setAdapter((ListAdapter) null);
            }
        }
    }

    @Override
    public void stop() {
        if (session != null) {
            session.resetSession();
        }
    }

    /** The quote detail holder: the panel, then the title, open, high, low and net views. */
    public ConfigSet(Object panel, Object titleView, Object openView, Object highView, Object lowView, Object netView) {
        this.kind = 15;
        this.owner = panel;
        this.screen = panel;
        this.host = panel;
        this.titleView = titleView;
        this.openView = openView;
        this.highView = highView;
        this.lowView = lowView;
        this.netView = netView;
    }

    /**
     * As the quote detail holder it is also the detail request's listener (QuoteDetailPanel): the
     * reply is decoded off the UI thread by ResponseTask6 15, which binds it as 14.
     */
    @Override
    public void onReply(Packet packet) {
        if (kind == 15) {
            ThreadUtil.post(new ResponseTask6(this, packet, 15));
        }
    }

    @Override
    public void onError() {
    }
}
