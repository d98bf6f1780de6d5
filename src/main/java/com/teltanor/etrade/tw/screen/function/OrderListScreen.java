/*
 * Shows records that a background refreshTask load delivers, filtered by the status chosen in
 * typeSpinner. rebuildGroups wraps each match in a SelectionState and buckets the matches by
 * currency into OrderGroups that feed a pager with a page indicator. Two presentations share that
 * state: the list page, which ensureViews builds lazily and fills with every match, and the wide
 * detail page, which binds the record at the 1-based selectedIndex into detailViews. Loads are
 * queued through rescheduleRefresh, refresh and clearData cancel them, and onAttach wipes
 * everything back to one empty page.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.component.KGIListView;
import com.teltanor.component.PageIndicator;

import app.codec.ReplyListPair;
import app.codec.SessionInfo;
import app.codec.VariantCodec;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.records.TypeSRecord;
import order.OrderInput;
import order.StockCode;
import refresh.RefreshMode;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PageLoadTask;

import java.util.ArrayList;
import java.util.HashMap;
import app.codec.ListHolder;

/**
 * Lists records from replyListPair, filtered by typeSpinner and grouped by currency into pager pages.
 * In wide mode one record is shown in detailViews; otherwise all matches go to the list view.
 */
public class OrderListScreen extends BaseScreen {
    /**
     * Codec bound to the host activity and page with kind 4; refresh, clearData and onAttach
     * cancel it together with any queued refreshTask.
     */
    public final VariantCodec codec;
    /** The load task's (BackgroundTask kind 4) names for the codec session and the market list behind filterSpinner. */
    public final VariantCodec session;
    /**
     * The same list object as optionItems, assigned in createView.
     */
    public ArrayList items;
    /**
     * Starts true; ensureViews refills an already built list page only while this is true, then
     * clears it.
     */
    public boolean needsReload = true;
    public int viewMode = 1;
    /** The row layout the list cells read (CellViewFactory kind 1: 0 = a cancel button on row 0, else the selection box); like viewMode, nothing changes it. */
    public int mode = 1;
    /**
     * typeSpinner's position is the status filter rebuildGroups applies; filterSpinner shows
     * optionItems, with an empty entry at position 0.
     */
    public Spinner filterSpinner, typeSpinner;
    public ImageButton prevButton, nextButton;
    public ViewGroup placeholderPanel, listPanel;
    /**
     * Null until ensureViews inflates the list page into an empty listPanel; onAttach checks for
     * null before clearing it.
     */
    public ListHolder listHolder;
    public ArrayList optionItems;
    /**
     * Posted on the screen's handler; rescheduleRefresh removes any earlier posting before posting
     * it again.
     */
    public final BackgroundTask refreshTask;
    /**
     * Read only while isWide is true, by rebuildGroups, bindSelectedRecord and
     * updatePagerVisibility; onAttach tolerates null, but the wide paths do not.
     */
    public DetailViews detailViews;
    /**
     * Chooses the wide detail page over the list page; createView starts it false, and
     * expandDetail and collapseDetail switch it.
     */
    public boolean isWide;

    public ReplyListPair replyListPair = null;
    public SessionInfo selectedInfo = null;
    /**
     * 1-based position in filteredItems of the record shown in wide mode; 0 means nothing is
     * selected.
     */
    public int selectedIndex = 0;
    /**
     * Reset to 0 together with the selection in rebuildGroups and onAttach.
     */
    public int pendingIndex = 0;

    /**
     * rebuildGroups and onAttach put its state back to 0 whenever the selection is dropped.
     */
    public final PageLoadTask loadTask = new PageLoadTask(this, 2);
    /** The row check boxes' name for loadTask (app.list.ActionClickListener kind 7): its state is the select-all state. */
    public final PageLoadTask selectAllTask = loadTask;
    public final OrderListClickListener buttonListener;
    public final PagePositionSync positionSync;
    public final CellViewFactory cellBuilder;
    /**
     * The current matches, each record wrapped in a fresh SelectionState and rebuilt on every
     * rebuildGroups.
     */
    public ArrayList filteredItems;
    /**
     * Maps a currency code to its OrderGroup; used during grouping to find a group that already
     * exists.
     */
    public HashMap groupMap;
    /**
     * The pager's pages in order of first appearance; updatePagerVisibility keeps at least one.
     */
    public ArrayList groups;
    /** The number of ticked rows (the row check boxes, app.list.ActionClickListener 7; the select-all button clears it). */
    public int checkedCount;
    /**
     * The views OrderListClickListener switches, under its names: the view toggle (prevButton), the
     * refresh button (nextButton), the detail page's container (placeholderPanel) and the list page
     * (listPanel). Set in createView.
     */
    public ImageButton toggleButton, toolbar;
    public ViewGroup contentContainer, summaryContainer;
    /** The list's sort state; the select-all button (OrderListClickListener 5) puts it back on column 0, the records' own order. */
    public final SortInfo sortInfo = new SortInfo();

    public static final class SortInfo {
        public int sortColumn;
    }

    /**
     * positionSync and cellBuilder must exist before createView runs, because ensureViews wires
     * them into the list view, so view is assigned last.
     */
    public OrderListScreen(BasePage ctx, ViewGroup parent, Object param) {
        super(ctx, parent, param);
        this.codec = new VariantCodec(this.host.activity, this.host.pageId, 4);
        this.session = this.codec;
        this.refreshTask = new BackgroundTask(4, this);
        this.buttonListener = new OrderListClickListener(this, 5);
        this.positionSync = new PagePositionSync(this, 1);
        this.cellBuilder = new CellViewFactory(this);
        this.view = createView();
    }

    /**
     * Opens an order form for the opposite side of the selected record.
     */
    public static void openReverseOrder(OrderListScreen pge) {
        // Without a selected record there is nothing to reverse, and no order is opened.
        if (pge.selectedInfo == null) {
            return;
        }
        StockCode stockCode = new StockCode(pge.selectedInfo.code, pge.selectedInfo.name, pge.selectedInfo.market);
        OrderInput order = new OrderInput(stockCode);
        order.status = pge.selectedInfo.status;
        // A record in status 'S' becomes a buy with its status reset to '0'; any other status is
        // kept and the order becomes a sell, so status '3' gives side 'S' with status '3'.
        if (order.status == 'S') {
            order.status = '0';
            order.side = 'B';
        } else {
            order.side = 'S';
        }

        // The record's quantity is narrowed to int, and its account object is passed through as
        // the order's record.
        order.quantity = (int) pge.selectedInfo.quantity;
        order.record = pge.selectedInfo.account;
        // Hands the order to page navigation under ActionCode.Open1000.
        pge.navigate(pge, ActionCode.Open1000, order, true);
    }

    /** The list's reload (app.list.ClickHandler 26, the row-0 button in mode 0): its one pending refresh. */
    public static void reload(OrderListScreen screen) {
        screen.rescheduleRefresh();
    }

    /** openReverseOrder under the reverse-order buttons' name (OrderListClickListener 0 and 3). */
    public static void performAction(OrderListScreen pge) {
        openReverseOrder(pge);
    }

    /**
     * Fills the detail page once OrderListClickListener 6 has shown it: the matches are grouped
     * again in wide mode, so the first one is bound to detailViews.
     */
    public final void expandDetail() {
        this.isWide = true;
        this.rebuildGroups();
    }

    /** Back from the detail page to the list page (OrderListClickListener 6), refilled when a reload is due. */
    public final void collapseDetail() {
        this.isWide = false;
        this.ensureViews();
    }

    /** The refresh button (OrderListClickListener 7): loads the records again. */
    public final void applyFilter() {
        this.rescheduleRefresh();
    }

    public final void rescheduleRefresh() {
        // Removing before posting keeps at most one refreshTask queued, so repeated calls before
        // it runs collapse into a single load.
        Handler handler = this.handler;
        BackgroundTask task = this.refreshTask;
        handler.removeCallbacks(task);
        handler.post(task);
    }

    /**
     * With no replyListPair, only the pager is reset. Otherwise the selection is cleared, items are
     * filtered and grouped again, and the wide or list view is refilled.
     */
    public final void rebuildGroups() {
        if (this.replyListPair == null) {
            this.updatePagerVisibility();
        } else {
            this.selectedInfo = null;
            this.pendingIndex = 0;
            // Dropping the selection also resets pendingIndex and the load task state, so nothing
            // stays bound to a record the new filter may exclude.
            this.loadTask.state = 0;
            ArrayList filtered = new ArrayList();
            ArrayList allItems = this.replyListPair.routes;
            int size = allItems.size();

            for (int i = 0; i < size; i++) {
                SessionInfo info = (SessionInfo) allItems.get(i);
                // Spinner positions map to statuses: 0 matches all, 1 matches '0', 2 matches '3',
                // 3 matches '4' and 4 matches 'S'; any other position matches nothing.
                int filterIdx = this.typeSpinner.getSelectedItemPosition();
                char status = info.status;
                boolean match = false;
                if (filterIdx == 0) {
                    match = true;
                } else if (filterIdx == 1 && status == '0') {
                    match = true;
                } else if (filterIdx == 2 && status == '3') {
                    match = true;
                } else if (filterIdx == 3 && status == '4') {
                    match = true;
                } else if (filterIdx == 4 && status == 'S') {
                    match = true;
                }

                if (match) {
                    SelectionState state = new SelectionState();
                    state.value = info;
                    filtered.add(state);
                }
            }

            this.filteredItems = filtered;
            // A fresh map and list on every rebuild, so groups from an earlier load never linger.
            this.groupMap = new HashMap();
            this.groups = new ArrayList();

            // Group the filtered records by currency
            int filteredSize = filtered.size();
            for (int i = 0; i < filteredSize; i++) {
                SelectionState state = (SelectionState) filtered.get(i);
                // A group is created the first time its currency appears and takes that record's
                // symbol; records in TWD, USD, TWD give a TWD group with two items, then a USD
                // group with one.
                OrderGroup group = (OrderGroup) this.groupMap.get(state.value.currency);
                if (group == null) {
                    group = new OrderGroup(this, state.value.currency, state.value.currencySymbol);
                    this.groupMap.put(state.value.currency, group);
                    this.groups.add(group);
                }
                group.items.add(state);
            }

            // In wide mode the first match is selected (index 1), or none (0) when nothing
            // matched.
            if (this.isWide) {
                if (filtered.isEmpty()) {
                    this.selectedIndex = 0;
                } else {
                    this.selectedIndex = 1;
                }

                // Shows the match total and the 1-based selected position.
                this.detailViews.countSummary.setCounts(filtered.size(), this.selectedIndex);
                this.bindSelectedRecord();
            } else {
                ((KGIListView) this.listHolder.listView).setBody(filtered);
            }

            // Runs on both paths, so the pager always restarts at page 0 with the current groups.
            this.updatePagerVisibility();
        }
    }

    public final void updatePagerVisibility() {
        // A null or empty groups list gets one placeholder group with empty currency and symbol,
        // so the pager always has at least one page, for example after onAttach or when nothing
        // matched.
        if (this.groups == null) {
            this.groups = new ArrayList();
        }

        if (this.groups.isEmpty()) {
            OrderGroup group = new OrderGroup(this, "", "");
            this.groups.add(group);
        }

        // Wide mode drives the detail page's pager and indicator, list mode the list page's; in
        // both, the adapter is replaced and the position reset to page 0.
        if (this.isWide) {
            if (this.groups != null && !this.groups.isEmpty()) {
                this.detailViews.pager.setAdapter(new MultiTypePagerAdapter(this));
                this.detailViews.pageIndicator.setPageCount(this.groups.size());
                this.detailViews.pageIndicator.setPagePosition(0);
            } else {
                this.detailViews.pager.setAdapter(null);
                this.detailViews.pageIndicator.setPageCount(0);
            }

            // The indicator is GONE (8) with fewer than two pages and VISIBLE (0) otherwise, so
            // one currency hides it and two show it.
            this.detailViews.pageIndicator.setVisibility(this.detailViews.pageIndicator.getPageCount() < 2 ? 8 : 0);
        } else {
            if (this.groups != null && !this.groups.isEmpty()) {
                ((ViewPager) this.listHolder.pager).setAdapter(new MultiTypePagerAdapter(this));
                ((PageIndicator) this.listHolder.pageIndicator).setPageCount(this.groups.size());
                ((PageIndicator) this.listHolder.pageIndicator).setPagePosition(0);
            } else {
                ((ViewPager) this.listHolder.pager).setAdapter(null);
                ((PageIndicator) this.listHolder.pageIndicator).setPageCount(0);
            }

            ((PageIndicator) this.listHolder.pageIndicator).setVisibility(((PageIndicator) this.listHolder.pageIndicator).getPageCount() < 2 ? 8 : 0);
        }

    }

    public final void bindSelectedRecord() {
        // Scrolls the detail list back to the top before rebinding.
        this.detailViews.pullRefreshList.getRefreshableView().scrollTo(0, 0);
        // Valid selections run from 1 to filteredItems.size(); 0 or an index past the end clears
        // every field and selectedInfo instead.
        if (this.selectedIndex != 0 && this.selectedIndex <= this.filteredItems.size()) {
            SessionInfo info = ((SelectionState) this.filteredItems.get(this.selectedIndex - 1)).value;
            this.selectedInfo = info;
            this.detailViews.codeText.setText(info.code);
            this.detailViews.nameText.setText(info.name);
            String statusLabel = "";
            // Four statuses get a label; any other status shows an empty label.
            char status = info.status;
            if (status == '0') {
                statusLabel = this.host.activity.getString(2131692581);
            } else if (status == '3') {
                statusLabel = this.host.activity.getString(2131692582);
            } else if (status == '4') {
                statusLabel = this.host.activity.getString(2131692583);
            } else if (status == 'S') {
                statusLabel = this.host.activity.getString(2131692584);
            }

            this.detailViews.statusText.setText(statusLabel);
            this.detailViews.quantityText.setText(AppConfig.wholeNumberFormat.format(info.quantity));
            // price (the average cost of a share) is stored in hundredths, so 12345 shows as 123.45.
            this.detailViews.priceText.setText(AppConfig.twoDecimalFormat.format((double) info.price / 100.0D));
            // The amount is derived from priceRaw scaled by priceUnit through
            // AppUtils.decodePrice, not from price.
            this.detailViews.amountText.setText(AppConfig.twoDecimalFormat.format(AppUtils.decodePrice(info.priceRaw, info.priceUnit)));
            // Fee, tax and profit are stored in hundredths: TWD uses the grouped integer format
            // and other currencies two grouped decimals, so a fee of 12345 shows as 123.45 outside
            // TWD.
            this.detailViews.feeText.setText(info.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format((double) info.fee / 100.0D) : AppConfig.groupedTwoDecimalFormat.format((double) info.fee / 100.0D));
            this.detailViews.taxText.setText(info.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format((double) info.tax / 100.0D) : AppConfig.groupedTwoDecimalFormat.format((double) info.tax / 100.0D));
            this.detailViews.profitText.setText(info.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format((double) info.profit / 100.0D) : AppConfig.groupedTwoDecimalFormat.format((double) info.profit / 100.0D));
            // Profit colour: amber when positive, teal when negative, paper when zero.
            if (info.profit > 0L) {
                this.detailViews.profitText.setTextColor(AppConfig.colorAmberDim);
            } else if (info.profit < 0L) {
                this.detailViews.profitText.setTextColor(AppConfig.colorTealDim);
            } else {
                this.detailViews.profitText.setTextColor(AppConfig.colorPaper);
            }

            // profitRate is in hundredths of a percent, so 1234 shows as 12.34%.
            this.detailViews.profitRateText.setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat, (double) info.profitRate / 100.0D, new StringBuilder(), "%"));
            // The rate's colour follows the sign of profit, not of profitRate, so both fields
            // always share one colour.
            if (info.profit > 0L) {
                this.detailViews.profitRateText.setTextColor(AppConfig.colorAmberDim);
            } else if (info.profit < 0L) {
                this.detailViews.profitRateText.setTextColor(AppConfig.colorTealDim);
            } else {
                this.detailViews.profitRateText.setTextColor(AppConfig.colorPaper);
            }

            StringBuilder currencyBuilder = new StringBuilder().append(info.currency);
            // The currency label is built from the code plus its symbol by StringJoiner.setLabel.
            StringJoiner.setLabel(currencyBuilder, info.currencySymbol, this.detailViews.currencyText);
            this.detailViews.accountText.setText(info.account.toString());
        } else {
            this.selectedInfo = null;
            this.detailViews.codeText.setText("");
            this.detailViews.nameText.setText("");
            this.detailViews.statusText.setText("");
            this.detailViews.quantityText.setText("");
            this.detailViews.priceText.setText("");
            this.detailViews.amountText.setText("");
            this.detailViews.feeText.setText("");
            this.detailViews.taxText.setText("");
            this.detailViews.profitText.setText("");
            this.detailViews.profitRateText.setText("");
            this.detailViews.currencyText.setText("");
            this.detailViews.accountText.setText("");
        }

    }

    public final void ensureViews() {
        // Switches to the list page: the detail container is hidden, and the list and the refresh
        // button are shown.
        this.placeholderPanel.setVisibility(View.GONE);
        this.listPanel.setVisibility(View.VISIBLE);
        this.nextButton.setVisibility(View.VISIBLE);
        // The list page is inflated only when listPanel has no children; later calls reuse it.
        if (this.listPanel.getChildCount() == 0) {
            this.listHolder = new ListHolder(2);
            View view = LayoutInflater.from(this.host.activity).inflate(2131493079, this.listPanel, true);
            this.listHolder.listView = (KGIListView) view.findViewById(2131296932);
            // headerContainer and expandContainer are one view, as are toggleButton and
            // expandButton, so code using either name acts on the same object.
            this.listHolder.headerContainer = this.listHolder.expandContainer = (ViewGroup) view.findViewById(2131296895);
            this.listHolder.pager = (ViewPager) view.findViewById(2131297880);
            this.listHolder.pageIndicator = (PageIndicator) view.findViewById(2131296963);
            this.listHolder.toggleButton = this.listHolder.expandButton = (ImageButton) view.findViewById(2131296454);
            this.listHolder.firstButton = (Button) view.findViewById(2131296463);
            this.listHolder.secondButton = (Button) view.findViewById(2131296460);
            ((ViewPager) this.listHolder.pager).setPageMargin(AppUtils.dpToPx(this.host.activity, 5));
            ((ViewPager) this.listHolder.pager).setOnPageChangeListener(new PagePositionSync(this, 0));
            ((PageIndicator) this.listHolder.pageIndicator).setIndicatorSize(8);
            ((ImageButton) this.listHolder.toggleButton).setOnClickListener(new OrderListClickListener(this, 2));
            ((KGIListView) this.listHolder.listView).setCellMargin(0);
            ((KGIListView) this.listHolder.listView).setOnActionListener(this.positionSync);
            ((KGIListView) this.listHolder.listView).setFreezeCount(2);
            ((KGIListView) this.listHolder.listView).setEnableUnselect(false);
            ((KGIListView) this.listHolder.listView).setEnableSelectTheSameItem(false);
            ((KGIListView) this.listHolder.listView).setEnableSort(false);
            ((KGIListView) this.listHolder.listView).setBuilder(this.cellBuilder);
            ((KGIListView) this.listHolder.listView).reloadHeader();
            ((KGIListView) this.listHolder.listView).getPullToRefreshListView().setMode(RefreshMode.DISABLED);
            ((Button) this.listHolder.firstButton).setOnClickListener(new OrderListClickListener(this, 3));
            ((Button) this.listHolder.secondButton).setOnClickListener(new OrderListClickListener(this, 4));
            // A freshly built list is always filled.
            this.rebuildGroups();
        } else if (this.needsReload) {
            // An existing list is refilled only when a reload is due.
            this.rebuildGroups();
        }

        // Collapse the header if it was left expanded
        Boolean expanded = (Boolean) ((ImageButton) this.listHolder.toggleButton).getTag();
        // The toggle's tag records whether the header is expanded, and a null tag counts as
        // collapsed; an open header is shrunk back to twice the base dimension and its icon reset.
        if (expanded != null && expanded) {
            ((ImageButton) this.listHolder.toggleButton).setTag(Boolean.FALSE);
            ((ImageButton) this.listHolder.toggleButton).setImageResource(2131231047);
            ViewGroup.LayoutParams layoutParams = ((ViewGroup) this.listHolder.headerContainer).getLayoutParams();
            layoutParams.height = (int) this.host.activity.getResources().getDimension(2131165327) * 2;
            ((ViewGroup) this.listHolder.headerContainer).setLayoutParams(layoutParams);
        }

        // Any pending reload is consumed here, whether or not this call rebuilt the list.
        this.needsReload = false;
    }

    @Override
    public final View createView() {
        // Inflated without attaching; the constructor stores the result in view.
        View view = LayoutInflater.from(this.host.activity).inflate(2131493076, this.container, false);
        this.filterSpinner = (Spinner) view.findViewById(2131297078);
        this.typeSpinner = (Spinner) view.findViewById(2131297118);
        this.prevButton = (ImageButton) view.findViewById(2131296714);
        this.nextButton = (ImageButton) view.findViewById(2131296721);
        // toggleButton, toolbar, contentContainer and summaryContainer are second names for the
        // same four views, so OrderListClickListener and this class act on identical objects.
        this.toggleButton = this.prevButton;
        this.toolbar = this.nextButton;
        FrameLayout frame = (FrameLayout) view.findViewById(2131296756);
        this.placeholderPanel = (ViewGroup) view.findViewById(2131296767);
        this.listPanel = (ViewGroup) view.findViewById(2131296760);
        this.contentContainer = this.placeholderPanel;
        this.summaryContainer = this.listPanel;
        // TypeSRecord.EMPTY is put at position 0, so filterSpinner's first choice is the empty
        // entry and real options start at 1.
        this.optionItems = AppUtils.getOptionItems();
        this.optionItems.add(0, TypeSRecord.EMPTY);
        this.items = this.optionItems;
        ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, this.optionItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.filterSpinner.setAdapter(adapter);
        // Both spinners share one listener class, told apart by kinds 0 and 1; the two header
        // buttons likewise use OrderListClickListener kinds 6 and 7.
        this.filterSpinner.setOnItemSelectedListener(new ItemSelectListener(this, 0));
        this.typeSpinner.setOnItemSelectedListener(new ItemSelectListener(this, 1));
        this.prevButton.setOnClickListener(new OrderListClickListener(this, 6));
        this.nextButton.setOnClickListener(new OrderListClickListener(this, 7));
        this.prevButton.setImageResource(2131231048);
        // isWide must be false before ensureViews so that the list page is built; ensureViews then
        // calls rebuildGroups, which with no data only sets up one empty page.
        this.isWide = false;
        this.ensureViews();
        return view;
    }

    @Override
    public final boolean handleEvent(BaseScreen pge, ActionCode event, Object data) {
        // Consumes no events.
        return false;
    }

    @Override
    public final void refresh() {
        // Drops a queued load and cancels the codec; clearData does exactly the same.
        this.handler.removeCallbacks(this.refreshTask);
        this.codec.cancel();
    }

    @Override
    public final void onLoad() {
        // Loading starts through the same single-pending path the refresh button uses.
        this.rescheduleRefresh();
    }

    @Override
    public final void clearData() {
        this.handler.removeCallbacks(this.refreshTask);
        this.codec.cancel();
    }

    @Override
    public final void onAttach() {
        // Forgets the data and selection, empties the list body, and blanks the detail fields with
        // zero counts, touching each view only if it has been built.
        this.replyListPair = null;
        this.selectedInfo = null;
        this.selectedIndex = 0;
        this.pendingIndex = 0;
        this.filteredItems = null;
        this.groupMap = null;
        this.groups = null;
        this.loadTask.state = 0;
        if (this.listHolder != null) {
            ((KGIListView) this.listHolder.listView).setBody(null);
        }

        if (this.detailViews != null) {
            this.detailViews.codeText.setText("");
            this.detailViews.nameText.setText("");
            this.detailViews.statusText.setText("");
            this.detailViews.quantityText.setText("");
            this.detailViews.priceText.setText("");
            this.detailViews.amountText.setText("");
            this.detailViews.feeText.setText("");
            this.detailViews.taxText.setText("");
            this.detailViews.profitText.setText("");
            this.detailViews.profitRateText.setText("");
            this.detailViews.currencyText.setText("");
            this.detailViews.accountText.setText("");
            this.detailViews.countSummary.setCounts(0, 0);
        }

        // With groups now null, this leaves a single empty placeholder page.
        this.updatePagerVisibility();
        // The queued load and the codec are cancelled after the views are cleared.
        this.handler.removeCallbacks(this.refreshTask);
        this.codec.cancel();
    }
}
