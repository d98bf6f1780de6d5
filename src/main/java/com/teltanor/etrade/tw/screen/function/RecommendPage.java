/*
 * Shows product and watchlist cards (CopyItem) through a GridHost list controller, with an
 * optional mini chart in a ViewPager. dataList holds the cards. onLoad either reloads the existing
 * controller or emits the current card through a DialogCallback in mode 3, and bindCard creates
 * the controller lazily and binds a card to it. handleEvent replaces dataList on Open2700 and
 * OnCategory, clearing the shared chart state. It also forwards watchlist change events to the
 * controller. The mini chart is built only when the toggle's tag is "1", a stock is set and the
 * chart page is not yet installed. refresh and clearData stop the controller and reset the chart,
 * while onStop only pauses the controller.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.component.MiniChartMinTick;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ItemPager;
import app.chart.util.LocalPager;
import app.chart.util.PageLoader;
import app.chart.util.PagedList;
import app.chart.util.SourcePager;
import app.screen.ActionCode;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.ProductListQuery;
import app.codec.WatchlistGroup;
import app.codec.ReplyListPair;
import app.pages.BasePage;

import java.util.ArrayList;

public class RecommendPage extends BaseScreen {
    /**
     * The constructor sets it to -1, and showMiniChart sets it to 0 once the chart page is
     * installed. showMiniChart and refreshMiniChart read it to avoid rebuilding the chart.
     */
    public byte pageState;
    /**
     * Created by bindCard on first use and set back to null by refresh. Its presence decides which
     * path onLoad takes.
     */
    public GridHost listController;
    /**
     * The card last bound. It is cleared when the controller handles a watchlist event, and while
     * it is null, Open2700 without data rebuilds the list.
     */
    public CopyItem currentCard;
    public MiniChartMinTick miniChart;
    public OrderKey stock;
    public ViewGroup chartContainer;
    public MoveSwitcher switcher;
    public Pagination2 pagination;
    public ImageButton refreshButton;
    public PagedList dataList;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ImageButton toggleButton;
    public ViewPager pager;
    public PageIndicator indicator;

    /**
     * Reuses the existing controller when there is one, so binding a new card does not stop the
     * old controller.
     */
    public static void bindCard(RecommendPage recommendPage, CopyItem item) {
        if (recommendPage.listController == null) {
            recommendPage.listController = new GridHost(recommendPage);
        }
        recommendPage.currentCard = item;
        recommendPage.listController.bind(item);
    }

    /**
     * Builds the card list in a fixed order: a LocalPager card for query type 'D', then the items
     * of filter menus 0 to 3, then a LocalPager card for type 'A', then one card per watchlist
     * group with code -55, and finally an ItemPager card in mode 4.
     */
    public static ArrayList buildItems(Activity activity, int pageId) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ProductListQuery productListQuerySet = new ProductListQuery();
        productListQuerySet.type = 'D';
        LocalPager localPager = new LocalPager(activity, pageId, productListQuerySet);
        arrayList2.add(new CopyItem("Acme主推商品", localPager, (byte) 6));
        arrayList.addAll(arrayList2.isEmpty() ? null : arrayList2);
        arrayList.addAll(AppUtils.buildSearchFilterMenu(activity, pageId, 0).items);
        arrayList.addAll(AppUtils.buildSearchFilterMenu(activity, pageId, 1).items);
        arrayList.addAll(AppUtils.buildSearchFilterMenu(activity, pageId, 2).items);
        arrayList.addAll(AppUtils.buildSearchFilterMenu(activity, pageId, 3).items);
        ArrayList arrayList3 = new ArrayList();
        ProductListQuery productListQuerySet2 = new ProductListQuery();
        productListQuerySet2.type = 'A';
        LocalPager localPager2 = new LocalPager(activity, pageId, productListQuerySet2);
        arrayList3.add(new CopyItem("全部債券商品", localPager2, (byte) 6));
        arrayList.addAll(arrayList3.isEmpty() ? null : arrayList3);
        ArrayList arrayList4 = new ArrayList();
        ReplyListPair replyListPair = AppState.getInstance().connector;
        if (replyListPair != null) {
            ArrayList routes = replyListPair.routes;
            int size = routes.size();
            int i = 0;
            // i is advanced before the cast, so each route is visited once. Every route is cast to
            // WatchlistGroup.
            while (i < size) {
                Object route = routes.get(i);
                i++;
                WatchlistGroup watchlist = (WatchlistGroup) route;
                // Only watchlists with code -55 are offered here
                if (watchlist.code == -55) {
                    SourcePager sourcePager = new SourcePager(watchlist);
                    arrayList4.add(new CopyItem("觀察清單", sourcePager, (byte) 1));
                }
            }
        }
        // A PagedList is made only when at least one group matched. With no match, no watchlist
        // cards are added.
        PagedList watchlists = arrayList4.isEmpty() ? null : new PagedList(arrayList4, 0);
        if (watchlists != null) {
            arrayList.addAll(watchlists.items);
        }
        ArrayList arrayList5 = new ArrayList();
        ItemPager itemPager = new ItemPager(activity, pageId, (byte) 4);
        arrayList5.add(new CopyItem("債券庫存", itemPager, (byte) 6));
        arrayList.addAll(!arrayList5.isEmpty() ? arrayList5 : null);
        return arrayList;
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void openScreen(BaseScreen sender, ActionCode event, Object data) {
        // OnBond clears the stock first. A null or empty list then refreshes the chart, which
        // leaves showMiniChart with no stock to show. A list with items emits its current entry
        // through a DialogCallback in mode 2.
        if (event == ActionCode.OnBond) {
            PagedList quoteList = (PagedList) data;
            this.stock = null;
            if (quoteList == null || quoteList.items.isEmpty()) {
                refreshMiniChart();
            } else {
                quoteList.emitCurrent(new DialogCallback(this, 2));
            }
        }
        // Called for every event, after the OnBond handling above.
        menuAction(sender, event, data, true);
    }

    public RecommendPage(BasePage screenContext, ViewGroup parent) {
        super(screenContext, parent);
        // Set before createView, which invokes the toggle listener once.
        this.pageState = (byte) -1;
        this.view = createView();
        // The starting list comes from the account menu in mode 2, after the view exists.
        this.dataList = AppUtils.buildAccountMenu(this.host.activity, this.host.pageId, (byte) 2);
    }

    /**
     * Clears the shared chart cache and navigator in AppState, plus the controller's selected
     * stock. Every dataList replacement in handleEvent calls this.
     */
    public final void resetController() {
        AppState.getInstance().chartCache = null;
        AppState.getInstance().navigator = null;
        GridHost listController = this.listController;
        if (listController != null) {
            listController.selectedStock = null;
        }
    }

    public final void showMiniChart() {
        // Returns when there is no stock or the chart page is already installed, so repeated calls
        // do not create a second chart.
        if (this.stock == null || this.pageState == 0) {
            return;
        }
        this.miniChart = new MiniChartMinTick(this.host.activity);
        this.miniChart.initialize(this);
        this.miniChart.setAlwaysShowSymbolName(true);
        this.miniChart.setInfo(this.host.activity.getString(2131691818));
        this.pageState = (byte) 0;
        // The pager gets a PageAdapter in mode 3 showing one page, and the indicator is hidden (8
        // is View.GONE).
        this.pager.setAdapter(new PageAdapter(this, 3));
        this.indicator.setPageCount(1);
        this.indicator.setVisibility(8);
    }

    public final void refreshMiniChart() {
        String str = (String) this.toggleButton.getTag();
        // A null tag or any value other than "1" means the chart is switched off, and nothing is
        // done.
        if (str == null || !str.equals("1")) {
            return;
        }
        MiniChartMinTick miniChartMinTick = this.miniChart;
        if (miniChartMinTick != null) {
            // The existing chart is reset first. If pageState is already 0, showMiniChart returns
            // and the reset chart is reused.
            miniChartMinTick.reset();
        }
        showMiniChart();
        OrderKey orderKey = this.stock;
        // The stock is set only when a stock exists, the chart page is installed and the pager
        // shows its first page.
        if (orderKey == null || this.pageState != 0 || this.pager.getCurrentItem() != 0) {
            return;
        }
        this.miniChart.setStock(orderKey);
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final View createView() {
        View viewInflate = LayoutInflater.from(this.host.activity).inflate(2131493018, this.container, false);
        this.switcher = (MoveSwitcher) viewInflate.findViewById(2131297145);
        this.prevButton = (ImageButton) viewInflate.findViewById(2131296723);
        this.nextButton = (ImageButton) viewInflate.findViewById(2131296415);
        this.refreshButton = (ImageButton) viewInflate.findViewById(2131296315);
        this.pagination = (Pagination2) viewInflate.findViewById(2131296962);
        this.toggleButton = (ImageButton) viewInflate.findViewById(2131296316);
        this.chartContainer = (ViewGroup) viewInflate.findViewById(2131296780);
        this.pager = (ViewPager) viewInflate.findViewById(2131296317);
        this.indicator = (PageIndicator) viewInflate.findViewById(2131296963);
        // Starts off. onLoad switches it on when the list holds two or more cards.
        this.switcher.setSwitchOn(false);
        this.switcher.button.setTextSize(2, 16.0f);
        this.switcher.setOnActionListener(new DialogCallback(this, 0));
        // The previous button is visible (0 is View.VISIBLE) and the next button hidden (8 is
        // View.GONE).
        this.prevButton.setVisibility(0);
        this.prevButton.setOnClickListener(new ToggleClickListener3(this, 0));
        this.nextButton.setVisibility(8);
        // Refresh and pagination start disabled.
        this.refreshButton.setEnabled(false);
        this.pagination.pageDisplay.setTextSize(2, 16.0f);
        this.pagination.setEnabled(false);
        ToggleClickListener3 toggleClickListener3 = new ToggleClickListener3(this, 1);
        this.toggleButton.setOnClickListener(toggleClickListener3);
        // onClick is called directly once, so the toggle's own state logic runs at creation.
        toggleClickListener3.onClick(this.toggleButton);
        // DialogCallback modes 0 to 3 tell apart the switcher action, page change, OnBond emission
        // and onLoad emission.
        this.pager.setOnPageChangeListener(new DialogCallback(this, 1));
        return viewInflate;
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void refresh() {
        // Stops and drops the controller, so the next onLoad takes the dataList path and a card
        // must be bound again.
        GridHost listController = this.listController;
        if (listController != null) {
            listController.stop();
            this.listController = null;
        }
        MiniChartMinTick miniChartMinTick = this.miniChart;
        if (miniChartMinTick != null) {
            miniChartMinTick.reset();
        }
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void onLoad() {
        GridHost listController = this.listController;
        // Fast path: with a controller, no pending work and a bound card, the list is reloaded and
        // the chart refreshed without emitting a card.
        if (listController != null && !this.pending && this.currentCard != null) {
            listController.reload();
            refreshMiniChart();
            return;
        }
        PagedList quoteList = this.dataList;
        if (quoteList != null) {
            // A null items list counts as 0 cards. For example, 1 card turns the switcher off and
            // 3 cards turn it on.
            if ((quoteList.items == null ? 0 : quoteList.items.size()) <= 1) {
                this.switcher.setSwitchOn(false);
            } else {
                this.switcher.setSwitchOn(true);
            }
            this.dataList.emitCurrent(new DialogCallback(this, 3));
        }
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void onStop() {
        // Pauses the controller but keeps it, unlike refresh, which stops it and drops it.
        GridHost listController = this.listController;
        if (listController != null) {
            listController.pause();
        }
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        ActionCode openEvent = ActionCode.Open2700;
        BasePage screenContext = this.host;
        if (event == openEvent) {
            // Set on every Open2700, whichever branch follows.
            AppState.getInstance().currentFunction = 10;
            if (data != null) {
                // Data from the sender is used as a clone and then the shared chart state is
                // cleared.
                this.dataList = ((PagedList) data).clone();
                resetController();
                return true;
            }
            // No data and no bound card: a new list is built from buildItems.
            if (this.currentCard == null) {
                // The all-zero account id gets the default menu mode
                if ("00000000000000".equals(AppState.getInstance().accountId)) {
                    // 0 and 6 are the menu modes passed to PagedList.
                    this.dataList = new PagedList(buildItems(screenContext.activity, screenContext.pageId), 0);
                } else {
                    this.dataList = new PagedList(buildItems(screenContext.activity, screenContext.pageId), 6);
                }
                resetController();
                return true;
            }
            // With a card already bound, the list is kept, and an ActionTask 7 is posted only
            // while pending. True is returned either way.
            if (this.pending) {
                this.handler.post(new app.chart.util.ActionTask(7, this));
            }
            return true;
        }
        if (event == ActionCode.OnCategory) {
            PagedList quoteList = (PagedList) data;
            // A sender not linked to this page supplies a clone, while a linked sender's list is
            // used as the same instance.
            if (!screenContext.isLinked(this, source)) {
                this.dataList = quoteList.clone();
            } else {
                this.dataList = quoteList;
            }
            resetController();
            return true;
        }
        ActionCode settingChanged = ActionCode.WatchlistSettingChanged;
        ActionCode groupChanged = ActionCode.MyFavoriteGroupChanged;
        if (event == settingChanged || event == ActionCode.WatchlistCountChanged || event == groupChanged || event == ActionCode.MyFavoriteStockChanged) {
            if (event == groupChanged) {
                // Keep the switcher title in step with a renamed watchlist group
                CopyItem card = this.currentCard;
                if (card != null) {
                    PageLoader pageSource = card.source;
                    if (pageSource instanceof SourcePager) {
                        SourcePager sourcePager = (SourcePager) pageSource;
                        // The title changes only while the group is still in the connector's group
                        // list. The card title and the switcher text then both take the group's
                        // name.
                        if (AppState.getInstance().connector.groups.contains(sourcePager.filter)) {
                            String title = this.currentCard.title = sourcePager.filter.name;
                            this.switcher.setText(title);
                        }
                    }
                }
            }
            GridHost listController = this.listController;
            if (listController != null) {
                // When the controller handles the event, currentCard is cleared so the next
                // Open2700 rebuilds the list.
                boolean handled = listController.onEvent(event, data);
                if (handled) {
                    this.currentCard = null;
                }
                // True only when the controller handled the event and the page is pending. With no
                // controller, these events fall through to false.
                return handled & this.pending;
            }
        }
        return false;
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void clearData() {
        GridHost listController = this.listController;
        if (listController != null) {
            listController.stop();
        }
        MiniChartMinTick miniChartMinTick = this.miniChart;
        if (miniChartMinTick != null) {
            miniChartMinTick.reset();
        }
    }
}
