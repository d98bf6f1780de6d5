/*
 * Shows a product list with tab buttons inside a screen, built by one of two constructors. The
 * first takes a ready list and a second list and filters them by product code into a
 * ScreenAdapter; the second inflates a plain list, and start sends two requests whose replies go
 * to TaskResultCallback 0 and 1, after which populateTabs groups the result under three CharKey
 * headers. stop, pause and release reset both request sessions, and release also drops the data.
 */
package app.chart.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import app.autocomplete.ItemClickDispatcher;
import app.codec.AlertIndex;
import app.codec.BinaryCodec;
import app.codec.ScreenSession;
import app.codec.ProductItem;
import app.list.ClickHandler;
import app.list.MultiTypeListAdapter;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ActionListener;
import com.teltanor.etrade.tw.screen.function.CharKey;
import com.teltanor.etrade.tw.screen.function.DispatchClickListener;
import com.teltanor.etrade.tw.screen.function.TaskResultCallback;
import gms.certificates.IntBytes;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import app.codec.ConfirmScreen;

public final class OrderListPanel implements ItemWrapper2 {
    public final BaseScreen host;
    /** The same screen under the name the alert-group steps (TaskRunnable 20/22) post through. */
    public final BaseScreen screen;
    public final View rootView;
    public final ListView listView;
    public final Button firstButton;
    public final Object tabAllButton;
    public final Object tabFirstButton;
    public final Object tabSecondButton;
    public Object dialog;
    public ScreenSession dataLoader;
    public ArrayList items;
    /**
     * The first constructor stores its second list here; populateTabs instead reads this field as
     * an AlertIndex.
     */
    public Object pendingData;
    public Object pendingTabs;

    public OrderListPanel(BaseScreen screen, String title, ArrayList items, ArrayList data, ActionListener tabs) {
        // One ClickHandler of kind 5 serves the main button and all three tab buttons.
        ClickHandler clickHandler = new ClickHandler(5, this);
        this.host = screen;
        this.screen = screen;
        this.items = items;
        this.pendingData = data;
        this.pendingTabs = tabs;
        BasePage page = screen.host;
        // This panel starts with a BinaryCodec of code 14, so start keeps it instead of making the
        // code 17 one.
        this.dataLoader = new BinaryCodec(page.activity, page.pageId, 14);
        View view = LayoutInflater.from(page.activity).inflate(2131493411, null);
        this.rootView = view;
        this.firstButton = (Button)view.findViewById(2131296339);
        this.tabAllButton = (Button)view.findViewById(2131296340);
        this.tabFirstButton = (Button)view.findViewById(2131296341);
        this.tabSecondButton = (Button)view.findViewById(2131296342);
        this.listView = (ListView)view.findViewById(2131296932);
        this.firstButton.setOnClickListener(clickHandler);
        ((Button)this.tabAllButton).setOnClickListener(clickHandler);
        ((Button)this.tabFirstButton).setOnClickListener(clickHandler);
        ((Button)this.tabSecondButton).setOnClickListener(clickHandler);
    }
    
    public static void refreshList(OrderListPanel panel, byte type) {
        ArrayList data;
        // Types 1 and 2 filter the first list (items), any other type the second (pendingData).
        if(type != 1 && type != 2) {
           data = (ArrayList)panel.pendingData;
        }
        else {
           data = panel.items;
        }

        ArrayList filtered = new ArrayList();
        for(Object obj : data) {
            // Every element must be a ProductItem with a non-null code.
            ProductItem trip = (ProductItem)obj;
            // Types 1 and 3 keep code "02", any other type keeps "01"; for example type 3 shows
            // the "02" products of pendingData.
            if(type == 1 || type == 3) {
                if(trip.code.equals("02")) {
                    filtered.add(trip);
                }
            }
            else if(trip.code.equals("01")) {
                filtered.add(trip);
            }
        }
        ScreenAdapter screenAdapter = new ScreenAdapter(panel, filtered, 0);
        panel.listView.setAdapter(screenAdapter);
        // The adapter and the click listener are replaced on each call, so switching tabs rebuilds
        // the list from the full data.
        panel.listView.setOnItemClickListener(new ItemClickDispatcher(4, panel));
    }

    /** refreshList under the name the tab buttons (app.list.ClickHandler) call once the data is cached. */
    public static void showList(OrderListPanel panel, byte type) {
        refreshList(panel, type);
    }

    @Override  // app.chart.util.ItemWrapper2
    public View getView() {
        return this.rootView;
    }

    @Override  // app.chart.util.ItemWrapper2
    public void pause() {
        this.stop();
    }

    @Override  // app.chart.util.ItemWrapper2
    public void release() {
        // Afterwards items is empty and both pending fields are null, so populateTabs does nothing
        // until they are set again.
        this.stop();
        this.listView.setAdapter(null);
        this.items.clear();
        this.pendingData = null;
        this.pendingTabs = null;
    }

    @Override  // app.chart.util.ItemWrapper2
    public void start() {
        // The dialog and the data loader are made on first use only, so calling start again reuses
        // their sessions.
        if(this.dialog == null) {
            BasePage page = this.host.host;
            this.dialog = new ConfirmScreen(page.activity, page.pageId, 6);
        }
        ConfirmScreen dialog = (ConfirmScreen) this.dialog;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // The request body is one zero byte; a write failure is swallowed and whatever was
            // written is still sent. Closing a ByteArrayOutputStream has no effect, so toByteArray
            // still works after close.
            AppUtils.writeByte(stream, 0);
        }
        catch(Exception ignored) {
        }
        finally {
            try {
                stream.close();
            }
            catch(Exception ignored) {
            }
        }

        // This reply goes to TaskResultCallback 0 and the data request below answers to
        // TaskResultCallback 1; the second is sent without waiting for the first.
        dialog.send(stream.toByteArray(), new TaskResultCallback(this, 0));
        if(this.dataLoader == null) {
            BasePage page = this.host.host;
            this.dataLoader = new BinaryCodec(page.activity, page.pageId, 17);
        }

        BinaryCodec dataLoader = (BinaryCodec)this.dataLoader;
        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(stream1, 0);
            // The second body is a zero byte followed by the bytes IntBytes gives for 8.
            AppUtils.writeBytes(stream1, IntBytes.toBytes(8));
        }
        catch(Exception ignored) {
        }
        finally {
            try {
                stream1.close();
            }
            catch(Exception ignored) {
            }
        }

        dataLoader.send(stream1.toByteArray(), new TaskResultCallback(this, 1));
    }

    @Override  // app.chart.util.ItemWrapper2
    public void stop() {
        // Either session may be missing before the first start on a second-constructor panel,
        // hence the null checks.
        if(this.dialog != null) {
            ((ConfirmScreen) this.dialog).resetSession();
        }

        if(this.dataLoader != null) {
            ((BinaryCodec)this.dataLoader).resetSession();
        }
    }

    /**
     * Requires dataLoader to be set, since its session is reset without a null check; the dialog
     * field is cleared so the next start makes a new one.
     */
    public void dismissDialog() {
        if(this.dialog != null) {
            if(((ContentDialog) this.dialog).isShowing()) {
                ((ContentDialog) this.dialog).dismiss();
            }

            this.dialog = null;
        }

        ViewGroup parent = (ViewGroup)this.rootView.getParent();
        if(parent != null) {
            parent.removeView(this.rootView);
        }

        ((BinaryCodec)this.dataLoader).resetSession();
    }

    public void populateTabs() {
        // Runs only when both pendingData and pendingTabs hold results; the tab fields are read as
        // CharKey, as the second constructor creates them. items is appended to without clearing:
        // header '1' with its group, then '2' and '3', a missing group leaving just its header.
        if(((AlertIndex) this.pendingData) != null && ((AlertIndex) this.pendingTabs) != null) {
            this.items.add(((CharKey) this.tabAllButton));
            List tabItems = (List)((AlertIndex) this.pendingTabs).byType.get('1');
            if(tabItems != null) {
                this.items.addAll(tabItems);
            }

            this.items.add(((CharKey) this.tabFirstButton));
            tabItems = (List)((AlertIndex) this.pendingTabs).byType.get('2');
            if(tabItems != null) {
                this.items.addAll(tabItems);
            }

            this.items.add(((CharKey) this.tabSecondButton));
            tabItems = (List)((AlertIndex) this.pendingTabs).byType.get('3');
            if(tabItems != null) {
                this.items.addAll(tabItems);
            }

            MultiTypeListAdapter adapter = new MultiTypeListAdapter(6, this);
            this.listView.setAdapter(adapter);
        }
    }

    public OrderListPanel(BaseScreen screen, ViewGroup parent) {
        this.items = new ArrayList();
        // The tab fields hold char keys here, the same chars used to look up each group in byType.
        this.tabAllButton = new CharKey('1');
        this.tabFirstButton = new CharKey('2');
        this.tabSecondButton = new CharKey('3');
        this.host = screen;
        this.screen = screen;
        View view = LayoutInflater.from(screen.host.activity).inflate(2131493335, parent, false);
        this.firstButton = (Button)view.findViewById(2131296401);
        this.listView = (ListView)view.findViewById(2131296932);
        // Only the main button gets a listener in this layout, a DispatchClickListener of kind 8.
        this.firstButton.setOnClickListener(new DispatchClickListener(8, this));
        this.rootView = view;
    }
}
