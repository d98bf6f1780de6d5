/*
 * Shows three swipeable chart pages for one current stock. Which of two page sets is built depends
 * on whether AppUtils.isSpecialType accepts the stock's type. Stock lists arrive through
 * openScreen (OnStock) or watchList, which hand the list's current entry to a
 * PagePresenterListener. refreshCurrentStock then releases all chart views, builds the matching
 * page set and binds the stock only to the page the ViewPager is showing. setPendingItem creates a
 * GridHost controller on first use; onStop and clearListeners stop it, clearData resets it, and
 * refresh resets and drops it.
 */
package com.teltanor.etrade.tw.screen.function;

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

import java.util.List;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.chart.util.SourcePager;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.list.ClickHandler;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;
import app.autocomplete.QuoteCardView;
import app.autocomplete.StockDetailView;

public class TickChartPage extends FunctionScreen {

    /**
     * This menu list is emitted on each onLoad. handleEvent replaces it, using a clone unless the
     * sender is linked.
     */
    public PagedList watchList;
    /**
     * Holds the last list passed with OnStock; openStockIfReady needs both it and currentStock to
     * be set.
     */
    public PagedList stockList;

    public ViewPager viewPager;

    public MoveSwitcher switcher;
    public ImageButton toggleButton;
    public ImageButton modeButton;
    public ImageButton hiddenButton;
    public Pagination2 pagination;

    public GridHost controller;
    public CopyItem pendingItem;

    // Page set currently built: -1 none, 0 stock pages, 1 special-type pages.
    public byte mode = -1;

    public ViewGroup contentContainer;
    /** contentContainer under the name the mode button (app.list.ClickHandler 24) shows and hides; set with it. */
    public ViewGroup container17;
    /**
     * This is the start page used when no page set has been built yet (mode -1). createView reads
     * the same AppUtils.addInfoPos value to pick the initial checkbox.
     */
    public int savedPage = AppUtils.addInfoPos;

    public PageIndicator pageIndicator;

    // Current stock context for detail pages.
    public OrderKey currentStock;

    public BestFiveTick bestFiveTick;
    public MiniChartMinTick miniChart;
    public Overall_2031_v2 overallChart;

    public StockDetailView chartPage;
    public MiniChartMinTick singleMiniChart;
    public QuoteCardView detailChart;

    public TickChartPage(BasePage ctx, ViewGroup container) {
        super(ctx, container);
        this.view = createView();
        // Built after createView, using the same account-menu call as the non-branch case in
        // handleEvent.
        this.watchList = AppUtils.buildAccountMenu(this.host.activity, this.host.pageId, (byte) 2);
    }

    /** S2600 (the host ClickHandler 8/9 casts to FunctionScreen) holds no order form: nothing binds an order here. */
    @Override
    public void bindItem(app.records.ViewEvent event) {
    }

    @Override
    public void bindData(Object data) {
    }

    @Override
    public void bindSummary(OrderKey key) {
    }

    public static boolean openStockIfReady(TickChartPage viewUpdater) {
        // Needs both the list and a resolved stock; otherwise nothing opens and false is returned.
        if (viewUpdater.stockList != null && viewUpdater.currentStock != null) {
            viewUpdater.openScreen(viewUpdater, ActionCode.Open2602, viewUpdater.stockList);
            return true;
        }
        return false;
    }

    public static void setPendingItem(TickChartPage viewUpdater, CopyItem item) {
        // The controller is created on first use and kept until refresh drops it.
        if (viewUpdater.controller == null) {
            viewUpdater.controller = new GridHost(viewUpdater);
        }
        // The item is stored before the controller sees it, so onLoad can later resume with it.
        viewUpdater.pendingItem = item;
        viewUpdater.controller.handleEvent(item);
    }

    @Override
    public final void openScreen(BaseScreen origin, final ActionCode nextScreen,
            Object param) {
        // A new stock list clears the current stock first, so nothing from the old list is bound
        // while the new list reports its entry.
        if (nextScreen == ActionCode.OnStock) {
            this.stockList = (PagedList) param;
            this.currentStock = null;
            if (this.stockList != null && !this.stockList.items.isEmpty()) {
                this.stockList.emitCurrent(new PagePresenterListener(this, 1));
            } else {
                // With a null or empty list, currentStock stays null. The charts are released and
                // buildPages keeps the existing page set, leaving every page unbound.
                this.refreshCurrentStock();
            }
        }
        // Navigation follows whatever the action was.
        navigate(origin, nextScreen, param, true);
    }

    public final void clearListeners() {
        // Clears the shared chart cache and navigator, then stops the controller without
        // discarding it.
        AppState.getInstance().chartCache = null;
        AppState.getInstance().navigator = null;
        GridHost ctrl = this.controller;
        if (ctrl != null) {
            ctrl.onStop();
        }
    }

    public final void buildPages() {
        int stockMode = -1; // -1=none, 0=stock, 1=special type
        if (currentStock != null) {
            if (AppUtils.isSpecialType((byte) currentStock.type)) {
                stockMode = 1;
            } else {
                stockMode = 0;
            }
        }
        // A page set is rebuilt only when the stock's kind differs from the set already built; a
        // stock of the same kind reuses the existing views.
        if (stockMode == 1 && this.mode != 1) {
            int pageIdx = this.savedPage;
            // The first build opens on savedPage. Later builds keep the current page, so leaving
            // page 2 of one set opens page 2 of the other.
            if (this.mode != -1 && this.viewPager.getCurrentItem() >= 0) {
                pageIdx = this.viewPager.getCurrentItem();
            }
            StockDetailView detailView = new StockDetailView(this.host.activity);
            this.chartPage = detailView;
            detailView.function = this;
            // Each detail view gets its own requester, built from the host activity and page id
            // that the view reads back through its function.
            detailView.quoteRequester = new ConfirmScreen(detailView.getFunction().host.activity,
                    detailView.getFunction().host.pageId, 20);
            this.singleMiniChart = new MiniChartMinTick(this.host.activity);
            this.singleMiniChart.initialize(this);
            QuoteCardView cardView = new QuoteCardView(this.host.activity);
            this.detailChart = cardView;
            cardView.function = this;
            cardView.quoteRequester = new ConfirmScreen(cardView.getFunction().host.activity,
                    cardView.getFunction().host.pageId, 17);
            this.chartPage.setAlwaysShowSymbolName(true);
            this.singleMiniChart.setAlwaysShowSymbolName(true);
            this.detailChart.setAlwaysShowSymbolName(true);
            this.mode = 1;
            this.viewPager.setAdapter(new PageAdapter(this, 2));
            this.viewPager.setCurrentItem(pageIdx);
            // Both sets hold three pages, so the indicator count is the same either way.
            this.pageIndicator.setPageCount(3);
            this.pageIndicator.setPagePosition(pageIdx);
            // Chart gestures are wired after the adapter is set, to the views just created.
            this.singleMiniChart.getChart().setOnLongClickListener(new ActionLongClickListener(this, 1));
            this.singleMiniChart.getChart().setOnDoubleClickListener(new PagePresenterListener(this, 5));
        } else if (stockMode == 0 && this.mode != 0) {
            int pageIdx = this.savedPage;
            if (this.mode != -1 && this.viewPager.getCurrentItem() >= 0) {
                pageIdx = this.viewPager.getCurrentItem();
            }
            this.bestFiveTick = new BestFiveTick(this.host.activity);
            this.bestFiveTick.setFunction(this);
            this.bestFiveTick.showSeparator();
            this.miniChart = new MiniChartMinTick(this.host.activity);
            this.miniChart.initialize(this);
            this.overallChart = new Overall_2031_v2(this.host.activity);
            this.overallChart.initialize(this);
            this.overallChart.setAlwaysShowSymbolName(true);
            this.mode = 0;
            this.viewPager.setAdapter(new PageAdapter(this, 2));
            this.viewPager.setCurrentItem(pageIdx);
            this.pageIndicator.setPageCount(3);
            this.pageIndicator.setPagePosition(pageIdx);
            this.miniChart.getChart().setOnLongClickListener(new ActionLongClickListener(this, 2));
            this.miniChart.getChart().setOnDoubleClickListener(new PagePresenterListener(this, 6));
            this.overallChart.getChart().setOnLongClickListener(new ActionLongClickListener(this, 0));
            this.overallChart.getChart().setOnDoubleClickListener(new PagePresenterListener(this, 0));
        }
    }

    public final void refreshCurrentStock() {
        // Nothing happens unless modeButton carries the tag "1".
        String tag = (String) this.modeButton.getTag();
        if (tag != null && tag.equals("1")) {
            this.releaseCharts();
            this.buildPages();
            if (this.currentStock != null) {
                if (this.mode == 1) {
                    // Only the visible page receives the stock. The other pages of the set stay
                    // unbound until refreshCurrentStock runs while they are shown.
                    if (this.viewPager.getCurrentItem() == 0) {
                        this.chartPage.bindStock(this.currentStock);
                    } else if (this.viewPager.getCurrentItem() == 1) {
                        this.singleMiniChart.setStock(this.currentStock);
                    } else if (this.viewPager.getCurrentItem() == 2) {
                        this.detailChart.bindStock(this.currentStock);
                    }
                } else {
                    // This else branch covers mode 0, because a non-null currentStock means
                    // buildPages has set mode to 0 or 1.
                    if (this.viewPager.getCurrentItem() == 0) {
                        this.bestFiveTick.setStock(this.currentStock);
                    } else if (this.viewPager.getCurrentItem() == 1) {
                        this.miniChart.setStock(this.currentStock);
                    } else if (this.viewPager.getCurrentItem() == 2) {
                        this.overallChart.setStock(this.currentStock);
                    }
                }
            }
        }
    }

    public final void releaseCharts() {
        // Each view of both sets is cleared if it exists, since the fields of a set built earlier
        // are kept after a rebuild.
        if (this.bestFiveTick != null) this.bestFiveTick.clearStock();
        if (this.miniChart != null) this.miniChart.reset();
        if (this.overallChart != null) {
            this.overallChart.stock = null;
            this.overallChart.clearFields();
            this.overallChart.resetChart();
        }
        StockDetailView page = this.chartPage;
        if (page != null) {
            page.stock = null;
            page.clearFields();
            ScreenSession request = page.quoteRequester;
            // Resetting the requester session and the loaded flag returns the detail page to its
            // unbound state.
            if (request != null) request.resetSession();
            page.loaded = false;
        }
        if (this.singleMiniChart != null) this.singleMiniChart.reset();
        QuoteCardView card = this.detailChart;
        if (card != null) {
            card.stock = null;
            card.clearFields();
            ScreenSession request = card.quoteRequester;
            if (request != null) request.resetSession();
            card.loaded = false;
        }
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.host.activity);
        View rootView = inflater.inflate(2131493018, container, false);

        this.switcher = (MoveSwitcher) rootView.findViewById(2131297145);
        this.hiddenButton = (ImageButton) rootView.findViewById(2131296415);
        this.toggleButton = (ImageButton) rootView.findViewById(2131296315);
        this.pagination = (Pagination2) rootView.findViewById(2131296962);
        this.modeButton = (ImageButton) rootView.findViewById(2131296316);
        this.contentContainer = (ViewGroup) rootView.findViewById(2131296780);
        this.container17 = this.contentContainer;
        this.viewPager = (ViewPager) rootView.findViewById(2131296317);
        this.pageIndicator = (PageIndicator) rootView.findViewById(2131296963);

        // Starts with the switch off and with the toggle and pagination disabled; onLoad turns the
        // switch on once the watch list has more than one item.
        this.switcher.setSwitchOn(false);
        this.switcher.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        this.switcher.setOnActionListener(new PagePresenterListener(this, 3));
        this.hiddenButton.setVisibility(View.GONE);
        this.toggleButton.setEnabled(false);
        this.pagination.pageDisplay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        this.pagination.setEnabled(false);

        ClickHandler modeListener = new ClickHandler(24, this);
        this.modeButton.setOnClickListener(modeListener);
        // Called once directly so the content area starts in the state the mode listener sets.
        modeListener.onClick(this.modeButton);

        // The checkbox menu is inflated without a parent and handed to the long-click tip listener
        // on modeButton.
        ViewGroup menu = (ViewGroup) inflater.inflate(2131493017, null, false);
        final CheckBox checkBox1 = (CheckBox) menu.findViewById(2131296492);
        final CheckBox checkBox2 = (CheckBox) menu.findViewById(2131296520);
        final CheckBox checkBox3 = (CheckBox) menu.findViewById(2131296523);

        MultiActionClickListener multiListener = new MultiActionClickListener(this,
                checkBox1, checkBox2, checkBox3, 7);
        checkBox1.setOnClickListener(multiListener);
        checkBox2.setOnClickListener(multiListener);
        checkBox3.setOnClickListener(multiListener);

        // An AppUtils.addInfoPos of 1 checks the second box, 2 the third, and any other value the
        // first, matching the page savedPage opens on.
        switch (AppUtils.addInfoPos) {
            case 1: checkBox2.setChecked(true); break;
            case 2: checkBox3.setChecked(true); break;
            default: checkBox1.setChecked(true); break;
        }

        this.modeButton.setOnLongClickListener(new TipLongClickListener(this,
                checkBox1, checkBox2, checkBox3, menu, 1));
        this.viewPager.setOnPageChangeListener(new PagePresenterListener(this, 4));

        return rootView;
    }

    @Override
    public final void refresh() {
        // The controller is reset and dropped, so the next setPendingItem makes a fresh one.
        if (this.controller != null) {
            this.controller.reset();
            this.controller = null;
        }
        this.releaseCharts();
    }

    @Override
    public final void onLoad() {
        // With a controller, no pending flag and a stored item, the controller resumes and the
        // stock is rebound; otherwise the watch list is emitted again.
        if (this.controller != null && !this.pending && this.pendingItem != null) {
            this.controller.onResume();
            this.refreshCurrentStock();
        } else if (this.watchList != null) {
            List items = this.watchList.items;
            // A null item list counts as zero: with zero or one item the switch is off, and with
            // two or more it is on.
            int count = items == null ? 0 : items.size();
            if (count <= 1) {
                this.switcher.setSwitchOn(false);
            } else {
                this.switcher.setSwitchOn(true);
            }
            this.watchList.emitCurrent(new PagePresenterListener(this, 2));
        }
    }

    @Override
    public final void onStop() {
        if (this.controller != null) this.controller.onStop();
    }

    @Override
    public final void clearData() {
        // Unlike refresh, this keeps the controller after the reset.
        if (this.controller != null) this.controller.reset();
        this.releaseCharts();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        if (event == ActionCode.Open2600) {
            // The page index is set on every Open2600, whichever branch follows.
            AppState.getInstance().pageIndex = 10;
            if (data != null) {
                // A supplied list replaces watchList as a clone; the controller is then stopped
                // and the event consumed.
                this.watchList = ((PagedList) data).clone();
                this.clearListeners();
                return true;
            }
            if (this.pendingItem == null) {
                // With no list and no stored item, the menu is rebuilt: the branch menu when the
                // account id equals this fixed literal, and the account menu otherwise.
                if ("00000000000000".equals(AppState.getInstance().accountId)) {
                    this.watchList = AppUtils.buildBranchMenu(this.host.activity, this.host.pageId);
                } else {
                    this.watchList = AppUtils.buildAccountMenu(this.host.activity, this.host.pageId, (byte) 2);
                }
                this.clearListeners();
                return true;
            }
            // With a stored item, only a pending page posts ActionTask 25, but the event is still
            // consumed.
            if (this.pending) this.handler.post(new ActionTask(25, this));
            return true;
        }
        if (event == ActionCode.OnCategory) {
            PagedList menu = (PagedList) data;
            // Pages linked to the sender share its list, and unlinked ones take a clone.
            if (!this.host.isLinked(this, source)) {
                this.watchList = menu.clone();
            } else {
                this.watchList = menu;
            }
            this.clearListeners();
            return true;
        }
        if (event == ActionCode.WatchlistSettingChanged
                || event == ActionCode.WatchlistCountChanged
                || event == ActionCode.MyFavoriteGroupChanged
                || event == ActionCode.MyFavoriteStockChanged) {
            // A group rename reaches the switcher title only while the pending item's source group
            // is still in the connector list.
            if (event == ActionCode.MyFavoriteGroupChanged
                    && this.pendingItem != null
                    && this.pendingItem.loader instanceof SourcePager) {
                SourcePager pager = (SourcePager) this.pendingItem.loader;
                if (AppState.getInstance().connector.items.contains(pager.source)) {
                    String title = this.pendingItem.title = pager.source.name;
                    this.switcher.setText(title);
                }
            }
            if (this.controller != null) {
                boolean handled = this.controller.handleAction(event, data);
                if (handled) this.pendingItem = null;
                // This is a non-short-circuit and: it is true only when the controller handled the
                // event and the page is pending. pendingItem is cleared whenever the controller
                // handles the event.
                return handled & this.pending;
            }
        }
        // Unmatched events, and watchlist events with no controller, return false.
        return false;
    }
}
