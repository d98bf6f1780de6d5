/*
 * Drives a screen that pairs a switcher of menu items with a ViewPager of three chart pages for
 * the selected stock. `pendingList` is the menu that onLoad emits through a callback.
 * showController then swaps the list controller according to the item's type and passes it the
 * item. An OnStock event stores the stock list and either emits its current entry or calls
 * dispatchStock. dispatchStock clears all charts, rebuilds the pager when the stock's kind
 * changes, and binds the stock to the visible page. handleEvent rebuilds `pendingList` on menu
 * events and calls resetState, so the next onLoad starts from the new menu.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.MiniChartMinTick;
import com.teltanor.etrade.tw.component.Overall_2031_v2;

import java.util.ArrayList;
import java.util.List;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;
import app.codec.SnapshotRecord;
import data.ListEntry;

public class StockPagerFragment extends BaseScreen {
    /**
     * Set by the OnStock event; openIfReady needs both this and `selectedStock` to be non-null.
     */
    public app.chart.util.PagedList stockList;
    public ViewGroup container18;
    public ViewPager pager;
    /**
     * -1 means no pages built yet, 0 the normal-stock pages, 1 the special-type pages; setupPages
     * rebuilds only when the needed mode differs.
     */
    public byte pageMode = -1;
    public MoveSwitcher switcher;
    public ImageButton leftButton;
    public BaseListScreen pageController;
    public ImageButton rightButton;
    public Pagination2 pagination;
    public ImageButton toggleButton;
    public byte lastMode = 0;
    /**
     * Tab used the first time pages are built; it is read from AppUtils once, when the fragment is
     * created.
     */
    public int defaultPage = app.chart.util.AppUtils.addInfoPos;
    public com.teltanor.etrade.tw.screen.function.OrderKey selectedStock;
    public model.CopyItem currentItem;
    /**
     * The menu that onLoad emits; it is replaced whenever handleEvent receives a menu or category
     * event.
     */
    public app.chart.util.PagedList pendingList;
    public PageIndicator indicator;
    public BestFiveTick bestFiveChart;
    public MiniChartMinTick miniChart;
    public Overall_2031_v2 overallChart;
    public app.autocomplete.StockDetailView tickPage;
    public MiniChartMinTick miniChartMin;
    public app.autocomplete.QuoteCardView chartPage;

    /**
     * createView runs before the menu is built, so the switcher and pager exist before any event
     * can reach them.
     */
    public StockPagerFragment(final app.pages.BasePage screenHost, final ViewGroup group) {
        super(screenHost, group);
        view = createView();
        app.pages.BasePage current = host;
        pendingList = app.chart.util.AppUtils.buildAccountMenu(current.activity, current.pageId, (byte) 1);
    }

    /**
     * Opens with Open5000 and returns true only when both a stock list and a selected stock exist;
     * otherwise it does nothing and returns false.
     */
    public static boolean openIfReady(StockPagerFragment fragment) {
        app.chart.util.PagedList stockList = fragment.stockList;
        boolean open = false;
        if ((stockList != null) && (fragment.selectedStock != null)) {
            fragment.openScreen(fragment, app.screen.ActionCode.Open5000, stockList);
            return true;
        }

        return open;
    }

    /**
     * The controller is replaced only when there is no current item or the item's type changes, so
     * two items of the same type share one controller. The old controller is reset before it is
     * dropped.
     */
    public static void showController(StockPagerFragment fragment, model.CopyItem data) {
        model.CopyItem current = fragment.currentItem;
        if ((current == null) ||
                (current.type != data.type)) {
            BaseListScreen page = fragment.pageController;
            if ((page != null)) {
                page.reset();
            }
            // Type 3 gets a WatchlistScreen, type 5 a GridHost, and every other type a
            // WatchlistPage.
            switch (data.type) {
                case 3:
                    fragment.pageController = new WatchlistScreen(fragment);
                    break;
                case 5:
                    fragment.pageController = new GridHost(fragment);
                    break;
                default:
                    fragment.pageController = new WatchlistPage(fragment);
                    break;
            }
            ImageButton left = fragment.leftButton;
            left.setVisibility(View.GONE);
        }
        // The item is recorded before it is handed over, so the new controller sees the fragment
        // already pointing at it.
        fragment.currentItem = data;
        fragment.pageController.handleEvent(data);
    }

    /**
     * An OnStock event clears the selection before anything else. A non-empty list then emits its
     * current entry through callback 2. An empty or null list goes straight to dispatchStock,
     * which with no selection only clears the charts. Every event, OnStock included, is then
     * forwarded.
     */
    @Override
    public final void openScreen(final BaseScreen sender, final app.screen.ActionCode event, final Object data) {
        if (event == app.screen.ActionCode.OnStock) {
            app.chart.util.PagedList list = (app.chart.util.PagedList) data;
            stockList = list;
            selectedStock = null;
            if (list != null && !list.items.isEmpty()) {
                list.emitCurrent(new StockPagerCallbacks(this, 2));
            } else {
                dispatchStock();
            }
        }
        forwardEvent(sender, event, data, true);
    }

    /**
     * Clears the app-wide chart cache and navigator and pauses the controller through onStop. The
     * controller is kept, not reset.
     */
    public final void resetState() {
        app.chart.util.AppState.getInstance().chartCache = null;
        app.chart.util.AppState.getInstance().navigator = null;
        BaseListScreen page = pageController;
        if (page != null) {
            page.onStop();
        }
    }

    /**
     * Sorts the selected stock: no stock gives kind -1, and nothing is built; a special type gives
     * kind 1, with detail, minute-chart and quote-card pages; any other type gives kind 0, with
     * best-five, minute-chart and overall pages.
     */
    public final void setupPages() {
        com.teltanor.etrade.tw.screen.function.OrderKey key = selectedStock;
        int kind;
        if (key == null) {
            kind = -1;
        } else if (app.chart.util.AppUtils.isSpecialType((byte) key.type)) {
            kind = 1;
        } else {
            kind = 0;
        }
        app.pages.BasePage screenHost = host;
        if (kind == 1) {
            byte mode = pageMode;
            if (mode != 1) {
                int selectedTab = defaultPage;
                // After the first build, the visible tab carries over. Switching a stock from kind
                // 0 to kind 1 while on tab 2 leaves the new pager on tab 2.
                if (mode != -1 && pager.getCurrentItem() >= 0) {
                    selectedTab = pager.getCurrentItem();
                }
                app.autocomplete.StockDetailView detailView = new app.autocomplete.StockDetailView(screenHost.activity);
                tickPage = detailView;
                detailView.function = this;
                // The detail and quote-card views each get their own ConfirmScreen for this host's
                // activity and page id.
                detailView.quoteRequester = new ConfirmScreen(detailView.getFunction().host.activity, detailView.getFunction().host.pageId, 20);
                (miniChartMin = new MiniChartMinTick(screenHost.activity)).initialize(this);
                app.autocomplete.QuoteCardView cardView = new app.autocomplete.QuoteCardView(screenHost.activity);
                chartPage = cardView;
                cardView.function = this;
                cardView.quoteRequester = new ConfirmScreen(cardView.getFunction().host.activity, cardView.getFunction().host.pageId, 17);
                tickPage.setAlwaysShowSymbolName(true);
                miniChartMin.setAlwaysShowSymbolName(true);
                chartPage.setAlwaysShowSymbolName(true);
                pageMode = 1;
                // The adapter is set only after all three page views exist, and the indicator
                // count of 3 matches them.
                pager.setAdapter(new PageAdapter(this, 0));
                pager.setCurrentItem(selectedTab);
                indicator.setPageCount(3);
                indicator.setPagePosition(selectedTab);
                miniChartMin.getChart().setOnLongClickListener(new TradeLongClickListener(this, 1));
                miniChartMin.getChart().setOnDoubleClickListener(new StockPagerCallbacks(this, 6));
                return;
            }
        }
        // Mirrors the kind 1 branch for ordinary stocks, with the same tab carry-over rule.
        if (kind == 0) {
            byte mode = pageMode;
            if (mode != 0) {
                int selectedTab = defaultPage;
                if (mode != -1 && pager.getCurrentItem() >= 0) {
                    selectedTab = pager.getCurrentItem();
                }
                (bestFiveChart = new BestFiveTick(screenHost.activity)).setFunction(this);
                bestFiveChart.showSeparator();
                (miniChart = new MiniChartMinTick(screenHost.activity)).initialize(this);
                (overallChart = new Overall_2031_v2(screenHost.activity)).initialize(this);
                bestFiveChart.setAlwaysShowSymbolName(true);
                miniChart.setAlwaysShowSymbolName(true);
                overallChart.setAlwaysShowSymbolName(true);
                pageMode = 0;
                pager.setAdapter(new PageAdapter(this, 0));
                pager.setCurrentItem(selectedTab);
                indicator.setPageCount(3);
                indicator.setPagePosition(selectedTab);
                miniChart.getChart().setOnLongClickListener(new TradeLongClickListener(this, 2));
                miniChart.getChart().setOnDoubleClickListener(new StockPagerCallbacks(this, 0));
                overallChart.getChart().setOnLongClickListener(new TradeLongClickListener(this, 0));
                overallChart.getChart().setOnDoubleClickListener(new StockPagerCallbacks(this, 1));
            }
        }
    }

    /**
     * Runs only while the toggle button's tag is "1". It clears every chart, rebuilds the pages
     * when needed, then binds the stock to the visible page only; the other pages stay cleared
     * until they are shown.
     */
    public final void dispatchStock() {
        String tag = (String) toggleButton.getTag();
        if (tag != null && tag.equals("1")) {
            releaseCharts();
            setupPages();
            com.teltanor.etrade.tw.screen.function.OrderKey key = selectedStock;
            if (key != null) {
                // Tab indexes 0 to 2 follow the order the pages were built in setupPages for each
                // mode.
                if (pageMode == 1) {
                    if (pager.getCurrentItem() == 0) {
                        tickPage.bindStock(key);
                        return;
                    }
                    if (pager.getCurrentItem() == 1) {
                        miniChartMin.setStock(key);
                        return;
                    }
                    if (pager.getCurrentItem() == 2) {
                        chartPage.bindStock(key);
                        return;
                    }
                } else {
                    if (pager.getCurrentItem() == 0) {
                        bestFiveChart.setStock(key);
                        return;
                    }
                    if (pager.getCurrentItem() == 1) {
                        miniChart.setStock(key);
                        return;
                    }
                    if (pager.getCurrentItem() == 2) {
                        overallChart.setStock(key);
                    }
                }
            }
        }
    }

    /**
     * Clears whichever of the six page views exist, since either mode's set may be left over from
     * an earlier build.
     */
    public final void releaseCharts() {
        BestFiveTick tick = this.bestFiveChart;
        if ((tick != null)) {
            tick.clearStock();
        }
        MiniChartMinTick minTick = this.miniChart;
        if ((minTick != null)) {
            minTick.reset();
        }
        Overall_2031_v2 overall = this.overallChart;
        if ((overall != null)) {
            overall.stock = null;
            overall.clearFields();
            overall.resetChart();
        }
        app.autocomplete.StockDetailView stockDetailView = this.tickPage;
        // The detail and quote-card views also reset their request session and clear `loaded`, so
        // the next bind fetches data again.
        if ((stockDetailView != null)) {
            stockDetailView.stock = null;
            stockDetailView.clearFields();
            ScreenSession requester = stockDetailView.quoteRequester;
            if ((requester != null)) {
                requester.resetSession();
            }
            stockDetailView.loaded = false;
        }
        MiniChartMinTick minTick2 = this.miniChartMin;
        if ((minTick2 != null)) {
            minTick2.reset();
        }
        app.autocomplete.QuoteCardView quoteCardView = this.chartPage;
        if ((quoteCardView != null)) {
            quoteCardView.stock = null;
            quoteCardView.clearFields();
            ScreenSession requester2 = quoteCardView.quoteRequester;
            if ((requester2 != null)) {
                requester2.resetSession();
            }
            quoteCardView.loaded = false;
        }
    }

    /**
     * Looks up all child views first, then wires listeners, because the toggle handler below runs
     * at once and may touch them.
     */
    @Override
    public final View createView() {
        LayoutInflater layoutInflater = LayoutInflater.from(host.activity);
        View view = layoutInflater.inflate(2131493018, container, false);
        switcher = (MoveSwitcher) view.findViewById(2131297145);
        leftButton = (ImageButton) view.findViewById(2131296415);
        rightButton = (ImageButton) view.findViewById(2131296315);
        pagination = (Pagination2) view.findViewById(2131296962);
        toggleButton = (ImageButton) view.findViewById(2131296316);
        container18 = (ViewGroup) view.findViewById(2131296780);
        pager = (ViewPager) view.findViewById(2131296317);
        indicator = (PageIndicator) view.findViewById(2131296963);

        // The switcher starts off; onLoad turns it on when the menu has more than one item.
        switcher.setSwitchOn(false);
        switcher.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        switcher.setOnActionListener(new StockPagerCallbacks(this, 4));
        leftButton.setOnClickListener(new ToggleClickListener5(this, 0));
        rightButton.setEnabled(false);
        pagination.pageDisplay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        pagination.setEnabled(false);
        ToggleClickListener5 toggleClick = new ToggleClickListener5(this, 1);
        toggleButton.setOnClickListener(toggleClick);
        // Runs the toggle's click handler once immediately, as if tapped, before the view is
        // returned.
        toggleClick.onClick(toggleButton);

        // The callout is inflated without a parent and shares one listener across its three
        // checkboxes; it is handed to the toggle's long-click listener.
        ViewGroup calloutGroup = (ViewGroup) layoutInflater.inflate(2131493017, null, false);
        CheckBox option1 = (CheckBox) calloutGroup.findViewById(2131296492);
        CheckBox option2 = (CheckBox) calloutGroup.findViewById(2131296520);
        CheckBox option3 = (CheckBox) calloutGroup.findViewById(2131296523);
        MultiActionClickListener optionListener = new MultiActionClickListener(this, option1, option2, option3, 5);
        option1.setOnClickListener(optionListener);
        option2.setOnClickListener(optionListener);
        option3.setOnClickListener(optionListener);

        // Pre-checks the option matching the saved position: 1 checks the second box, 2 the third,
        // and any other value the first.
        int savedIndex = app.chart.util.AppUtils.addInfoPos;
        if (savedIndex == 1) {
            option2.setChecked(true);
        } else if (savedIndex == 2) {
            option3.setChecked(true);
        } else {
            option1.setChecked(true);
        }

        toggleButton.setOnLongClickListener(new TipLongClickListener(this, option1, option2, option3, calloutGroup, 0));
        pager.setOnPageChangeListener(new StockPagerCallbacks(this, 5));
        return view;
    }

    /**
     * Unlike clearData, this also drops the controller, so the next item builds a new one through
     * showController.
     */
    @Override
    public final void refresh() {
        BaseListScreen value = pageController;
        if ((value != null)) {
            value.reset();
            pageController = null;
        }
        releaseCharts();
    }

    /**
     * When a controller and current item exist and no flag is pending, the screen resumes as it
     * was and re-binds the stock. Otherwise the menu is emitted again through callback 3.
     */
    @Override
    public final void onLoad() {
        BaseListScreen controller = pageController;
        if (controller != null && !pending && currentItem != null) {
            controller.onResume();
            dispatchStock();
            return;
        }
        app.chart.util.PagedList list = pendingList;
        if (list != null) {
            List items = list.items;
            // A null or single-item menu leaves the switcher off; two or more items turn it on.
            if ((items == null ? 0 : items.size()) <= 1) {
                switcher.setSwitchOn(false);
            } else {
                switcher.setSwitchOn(true);
            }
            pendingList.emitCurrent(new StockPagerCallbacks(this, 3));
        }
    }

    @Override
    public final void onStop() {
        BaseListScreen page = pageController;
        if ((page != null)) {
            page.onPause();
        }
    }

    @Override
    public final void clearData() {
        BaseListScreen page = pageController;
        if ((page != null)) {
            page.reset();
        }
        releaseCharts();
    }

    /**
     * The Open2000, OnCategory and Open2000_Fund events replace `pendingList` and call resetState.
     * The watchlist and favorite events go to the controller. Any other event returns false.
     */
    @Override
    public final boolean handleEvent(final BaseScreen sender, final app.screen.ActionCode event, final Object data) {
        Handler mainHandler = handler;
        app.pages.BasePage screenHost = host;
        // A supplied list is cloned, so later changes by the sender do not reach this screen's
        // menu.
        if (event == app.screen.ActionCode.Open2000) {
            if (data != null) {
                pendingList = ((app.chart.util.PagedList) data).clone();
                resetState();
                return true;
            }
            // With no current item, the menu is rebuilt: from local data when the stored account
            // id equals the fixed literal, otherwise from the account menu.
            if (currentItem == null) {
                if ("00000000000000".equals(app.chart.util.AppState.getInstance().accountId)) {
                    Activity activity = screenHost.activity;
                    int pageId = screenHost.pageId;
                    ArrayList list = new ArrayList<>();
                    ArrayList entries = app.chart.util.AppState.getInstance().dataSource.entries;
                    int entryCount = entries.size();
                    int i = 0;
                    while (i < entryCount) {
                        Object obj = entries.get(i);
                        i++;
                        ListEntry entry = (ListEntry) obj;
                        // Only the first data-source entry with type 1 and code 10 is used,
                        // because the loop breaks after it. Each of its details becomes a menu
                        // item backed by a LocalPager.
                        if (entry.type != 1 || entry.code != 10) {
                            continue;
                        }
                        ArrayList details = entry.details;
                        int detailCount = details.size();
                        int j = 0;
                        while (j < detailCount) {
                            Object obj2 = details.get(j);
                            j++;
                            SnapshotRecord detail = (SnapshotRecord) obj2;
                            app.chart.util.LocalPager loader = new app.chart.util.LocalPager(activity, pageId, detail);
                            list.add(new model.CopyItem(detail.title, loader, (byte) 0));
                        }
                        break;
                    }
                    // If no details were found, the menu is null, and onLoad then emits nothing.
                    pendingList = !list.isEmpty() ? new app.chart.util.PagedList(list, 0) : null;
                } else {
                    pendingList = app.chart.util.AppUtils.buildAccountMenu(screenHost.activity, screenHost.pageId, (byte) 1);
                }
                resetState();
                return true;
            }
            // With a current item present, a pending flag is cleared later through a posted
            // runnable rather than during event handling.
            if (pending) {
                mainHandler.post(new ResetFlagRunnable(this, 0));
                return true;
            }
        } else {
            // Open2000_Fund skips this block and continues below.
            if (event != app.screen.ActionCode.Open2000_Fund) {
                if (event == app.screen.ActionCode.OnCategory) {
                    app.chart.util.PagedList list = (app.chart.util.PagedList) data;
                    // The list is shared only with a linked sender; any other sender's list is
                    // cloned.
                    if (!screenHost.isLinked(this, sender)) {
                        pendingList = list.clone();
                    } else {
                        pendingList = list;
                    }
                    resetState();
                    return true;
                }
                app.screen.ActionCode settingChanged = app.screen.ActionCode.WatchlistSettingChanged;
                app.screen.ActionCode groupChanged = app.screen.ActionCode.MyFavoriteGroupChanged;
                if (event == settingChanged || event == app.screen.ActionCode.WatchlistCountChanged
                        || event == groupChanged || event == app.screen.ActionCode.MyFavoriteStockChanged) {
                    // On a group change, the current item and switcher take the source's latest
                    // name, but only when that source is still registered with the connector.
                    if (event == groupChanged) {
                        model.CopyItem item = currentItem;
                        if (item != null) {
                            app.chart.util.PageLoader loader = item.loader;
                            if (loader instanceof app.chart.util.SourcePager) {
                                app.chart.util.SourcePager sourcePager = (app.chart.util.SourcePager) loader;
                                if (app.chart.util.AppState.getInstance().connector.sources.contains(sourcePager.source)) {
                                    String name = currentItem.title = sourcePager.source.name;
                                    switcher.setText(name);
                                }
                            }
                        }
                    }
                    // When the controller handles the event, the current item is dropped, so the
                    // next onLoad re-emits the menu instead of resuming.
                    BaseListScreen controller = pageController;
                    if (controller != null) {
                        boolean result = controller.handleAction(event, data);
                        if (result) {
                            currentItem = null;
                        }
                        // True only when the controller handled the event and the pending flag is
                        // set.
                        return result & pending;
                    }
                }
                return false;
            }
            // The fund menu is rebuilt from branches unless the current item is already of type 5,
            // the grid type.
            app.chart.util.AppState.getInstance().pageIndex = 10;
            model.CopyItem item = currentItem;
            if (item == null || item.type != 5) {
                pendingList = app.chart.util.AppUtils.buildBranchMenu(screenHost.activity, screenHost.pageId);
                resetState();
                return true;
            }
            if (pending) {
                mainHandler.post(new ResetFlagRunnable(this, 1));
            }
        }
        // Open2000 and Open2000_Fund report handled even when no branch above returned.
        return true;
    }
}
