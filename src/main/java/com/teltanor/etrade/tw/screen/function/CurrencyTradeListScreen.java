/*
 * Shows trade records grouped by currency in one of two layouts, each built on first use into its
 * own container: a list with a paged info header, or a one-record detail table stepped through by
 * a pagination control. rebuildData turns queryResult into displayItems, currency sections for the
 * pager and a currency/account spinner, then fills the layout that useWideLayout selects;
 * updatePager and showSelectedDetail read that shared state. Loading is posted through handler as
 * refreshRunnable, and refresh, clearData and onAttach remove any pending post and cancel updater.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.AccountInfo;
import app.codec.ReplyListPair;
import app.codec.TradeRecord;
import app.pages.BasePage;
import refresh.PullMode;
import app.screen.ActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import app.codec.ConfirmScreen;

public class CurrencyTradeListScreen extends BaseScreen {
    /**
     * One DataHolder4 per trade, in reply order; showSelectedDetail reads it at index
     * selectedPosition - 1.
     */
    public ArrayList displayItems;
    public final MultiTypeCallback helper;
    public final PageIndicatorListener2 listListener;
    public DetailHolder3 tableLayout;
    public ArrayList spinnerOptions;
    /**
     * Cleared at the end of each show method; while true, showing a layout that is already
     * inflated still calls rebuildData.
     */
    public boolean firstLoad = true;
    public WidgetHolder listLayout;
    /**
     * Latest reply with trades and accounts; null until loaded and again after onAttach, in which
     * case rebuildData only refreshes the pager.
     */
    public ReplyListPair queryResult;
    public TradeRecord selectedItem;
    /**
     * One-based position of the shown record in displayItems; 0 means no record is selected and
     * the detail table is blank.
     */
    public int selectedPosition;
    public TextView selectionLabel;
    public Spinner marketSpinner;
    public ImageButton leftArrow;
    public Spinner filterSpinner;
    public TextView summaryLabel;
    /**
     * Chooses which holder rebuildData and updatePager use: true for tableLayout, false for
     * listLayout. It has to match a layout that was inflated, since only that holder's views are
     * touched.
     */
    public boolean useWideLayout;
    public ViewGroup detailContainer;
    public ImageButton rightArrow;
    public ViewGroup listContainer;
    /**
     * Maps a currency code to its section; used while grouping to find a section that already
     * exists.
     */
    public HashMap groupsByKey;
    /**
     * Sections in the order their currency first appears; each one becomes a pager page.
     */
    public ArrayList groups;
    public final CellViewFactory cellBuilder;
    public final BackgroundTask refreshRunnable;
    public final ConfirmScreen updater;

    public CurrencyTradeListScreen(BasePage hostArg, ViewGroup containerArg, Object dataArg) {
        super(hostArg, containerArg, dataArg);
        queryResult = null;
        selectedItem = null;
        selectedPosition = 0;
        // The helper objects are created before createView runs, because createView shows the list
        // layout, which passes cellBuilder and listListener to the list view and calls
        // rebuildData.
        helper = new MultiTypeCallback(17);
        BasePage i = host;
        updater = new ConfirmScreen(i.activity, i.pageId, 27);
        refreshRunnable = new BackgroundTask(17, this);
        listListener = new PageIndicatorListener2(this, 1);
        cellBuilder = new CellViewFactory(this);
        view = createView();
    }

    /**
     * Removing before posting leaves at most one copy of refreshRunnable queued, so repeated calls
     * do not stack loads.
     */
    public final void scheduleRefresh20() {
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    /**
     * Sets the enabled state of the list layout's action button; does nothing until listLayout has
     * been inflated.
     */
    public final void setButtonsEnabled(boolean flag) {
        WidgetHolder widgetholder = listLayout;
        if (widgetholder != null) {
            widgetholder.actionButton.setEnabled(flag);
        }
        widgetholder = listLayout;
        if (widgetholder != null) {
            widgetholder.actionButton.setEnabled(flag);
        }
    }

    /**
     * Rebuilds every derived view from queryResult. Example: trades in TWD, USD, TWD give three
     * displayItems and groups [TWD with two items, USD with one]; in the wide layout
     * selectedPosition becomes 1, so the first TWD trade is shown.
     */
    public final void rebuildData() {
        if (queryResult == null) {
            updatePager();
            return;
        }
        // The selection is dropped and the action button is disabled first, so nothing acts on a
        // record from the previous reply.
        selectedItem = null;
        helper.getClass();
        setButtonsEnabled(false);
        ArrayList arraylist = new ArrayList();
        Iterator iterator = queryResult.trades.iterator();
        while (iterator.hasNext()) {
            TradeRecord traderecord = (TradeRecord) iterator.next();
            DataHolder4 holder = new DataHolder4();
            holder.data = traderecord;
            arraylist.add(holder);
        }

        displayItems = arraylist;
        groupsByKey = new HashMap();
        groups = new ArrayList();
        for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); ) {
            DataHolder4 holder = (DataHolder4) iterator1.next();
            // Sections are keyed by currency alone. A section takes its account name from the
            // first trade in that currency, and later trades in the same currency join it whatever
            // their account name.
            SectionHolder sectionholder = (SectionHolder) groupsByKey.get(holder.data.currency);
            if (sectionholder == null) {
                TradeRecord traderecord = holder.data;
                sectionholder = new SectionHolder(this, traderecord.currency, traderecord.accountName);
                groupsByKey.put(holder.data.currency, sectionholder);
                groups.add(sectionholder);
            }
            sectionholder.items.add(holder);
        }

        // The wide layout shows one record at a time. Position 1 selects the first record and 0
        // marks an empty reply; the pagination gets the record count and that position.
        if (useWideLayout) {
            if (arraylist.isEmpty()) {
                selectedPosition = 0;
            } else {
                selectedPosition = 1;
            }
            tableLayout.pagination.setPageInfo(arraylist.size(), selectedPosition);
            showSelectedDetail();
        } else {
            listLayout.listView.setBody(arraylist);
        }
        // Runs after grouping so the pager pages reflect the new sections.
        updatePager();
        // Spinner entries are currency/account pairs, taken from accounts first and then from
        // trades. A pair is skipped when indexOf, which compares with equals, finds a matching
        // entry already in the list.
        arraylist = new ArrayList();
        for (iterator = queryResult.accounts.iterator(); iterator.hasNext(); ) {
            AccountInfo accountinfo = (AccountInfo) iterator.next();
            KeyValueItem keyvalueitem = new KeyValueItem(accountinfo.currency, accountinfo.accountName);
            if (arraylist.indexOf(keyvalueitem) < 0) {
                arraylist.add(keyvalueitem);
            }
        }

        for (iterator = queryResult.trades.iterator(); iterator.hasNext(); ) {
            TradeRecord traderecord = (TradeRecord) iterator.next();
            KeyValueItem keyvalueitem = new KeyValueItem(traderecord.currency, traderecord.accountName);
            if (arraylist.indexOf(keyvalueitem) < 0) {
                arraylist.add(keyvalueitem);
            }
        }

        // A new adapter replaces the previous one on every rebuild.
        ArrayAdapter adapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, arraylist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marketSpinner.setAdapter(adapter);
    }

    /**
     * Gives the active pager a new MultiTypePagerAdapter over groups and resets the indicator to
     * page 0. When there are no sections, an empty section with blank currency and account is
     * added first, so the pager always has at least one page.
     */
    public final void updatePager() {
        if (groups == null) {
            groups = new ArrayList();
        }
        if (groups.isEmpty()) {
            SectionHolder sectionholder = new SectionHolder(this, "", "");
            groups.add(sectionholder);
        }
        PageIndicator pageindicator;
        if (useWideLayout) {
            if (groups != null && !groups.isEmpty()) {
                ((ViewPager)tableLayout.pager).setAdapter(new MultiTypePagerAdapter(this));
                tableLayout.indicator.setPageCount(groups.size());
                tableLayout.indicator.setPagePosition(0);
            } else {
                ((ViewPager)tableLayout.pager).setAdapter(null);
                tableLayout.indicator.setPageCount(0);
            }
            pageindicator = tableLayout.indicator;
            int i;
            // The indicator is shown only when there are two or more pages. A single section,
            // including the blank placeholder, hides it.
            if (pageindicator.getPageCount() >= 2) {
                i = View.VISIBLE;
            } else {
                i = View.GONE;
            }
            pageindicator.setVisibility(i);
        } else {
            if (groups != null && !groups.isEmpty()) {
                listLayout.pager.setAdapter(new MultiTypePagerAdapter(this));
                listLayout.indicator.setPageCount(groups.size());
                listLayout.indicator.setPagePosition(0);
            } else {
                listLayout.pager.setAdapter(null);
                listLayout.indicator.setPageCount(0);
            }
            pageindicator = listLayout.indicator;
            int i;
            if (pageindicator.getPageCount() >= 2) {
                i = View.VISIBLE;
            } else {
                i = View.GONE;
            }
            pageindicator.setVisibility(i);
        }
    }

    /**
     * Fills the detail table from the record at the one-based selectedPosition. Position 0, or any
     * position past the size of displayItems, clears every field and sets selectedItem to null.
     */
    public final void showSelectedDetail() {
        ScrollView scrollview = tableLayout.scrollView.getRefreshableView();
        // Each newly shown record starts at the top of the scroll view.
        scrollview.scrollTo(0, 0);
        if (selectedPosition == 0 || selectedPosition > displayItems.size()) {
            selectedItem = null;
            tableLayout.name.setText("");
            tableLayout.code.setText("");
            tableLayout.market.setText("");
            tableLayout.quantity.setText("");
            tableLayout.amount.setText("");
            tableLayout.price.setText("");
            tableLayout.cost.setText("");
            tableLayout.marketValue.setText("");
            tableLayout.profit.setText("");
            tableLayout.returnRate.setText("");
            tableLayout.fee.setText("");
            tableLayout.tax.setText("");
            tableLayout.netAmount.setText("");
            tableLayout.interest.setText("");
            tableLayout.dividend.setText("");
            tableLayout.allowance.setText("");
            tableLayout.id.setText("");
        } else {
            TradeRecord traderecord = ((DataHolder4)displayItems.get(selectedPosition - 1)).data;
            selectedItem = traderecord;
            tableLayout.name.setText(traderecord.name);
            tableLayout.code.setText(traderecord.code);
            TextView textview = tableLayout.market;
            // Only the codes 'W' and 'X' get a day-trading label; any other code shows an empty
            // string.
            char category = traderecord.market;
            String s;
            if (category == 'W') {
                s = "現股當沖";
            } else if (category == 'X') {
                s = "資券當沖";
            } else {
                s = "";
            }
            textview.setText(s);
            // Quantity is formatted as stored. The money fields below are stored in hundredths and
            // divided by 100 before formatting.
            tableLayout.quantity.setText(AppConfig.wholeNumberFormat.format(traderecord.quantity));
            // TWD values use the grouped integer format and other currencies use two decimals.
            // Either way, an amount of 123456 becomes 1234.56 before it is formatted.
            if (traderecord.currency.equals("TWD")) {
                tableLayout.amount.setText(AppConfig.groupedIntegerFormat.format((double)traderecord.amount / 100D));
            } else {
                tableLayout.amount.setText(AppConfig.groupedTwoDecimalFormat.format((double)traderecord.amount / 100D));
            }
            // Price and return rate always use two decimals, whatever the currency.
            tableLayout.price.setText(AppConfig.twoDecimalFormat.format((double)traderecord.price / 100D));
            if (traderecord.currency.equals("TWD")) {
                tableLayout.cost.setText(AppConfig.groupedIntegerFormat.format(traderecord.cost / 100D));
            } else {
                tableLayout.cost.setText(AppConfig.groupedTwoDecimalFormat.format(traderecord.cost / 100D));
            }
            if (traderecord.currency.equals("TWD")) {
                tableLayout.marketValue.setText(AppConfig.groupedIntegerFormat.format((double)traderecord.marketValue / 100D));
            } else {
                tableLayout.marketValue.setText(AppConfig.groupedTwoDecimalFormat.format((double)traderecord.marketValue / 100D));
            }
            if (traderecord.currency.equals("TWD")) {
                tableLayout.profit.setText(AppConfig.groupedIntegerFormat.format((double)traderecord.profit / 100D));
            } else {
                tableLayout.profit.setText(AppConfig.groupedTwoDecimalFormat.format((double)traderecord.profit / 100D));
            }
            tableLayout.returnRate.setText(AppConfig.twoDecimalFormat.format((double)traderecord.returnRate / 100D));
            if (traderecord.currency.equals("TWD")) {
                tableLayout.fee.setText(AppConfig.groupedIntegerFormat.format(traderecord.fee / 100D));
            } else {
                tableLayout.fee.setText(AppConfig.groupedTwoDecimalFormat.format(traderecord.fee / 100D));
            }
            if (traderecord.currency.equals("TWD")) {
                tableLayout.tax.setText(AppConfig.groupedIntegerFormat.format((double)traderecord.tax / 100D));
            } else {
                tableLayout.tax.setText(AppConfig.groupedTwoDecimalFormat.format((double)traderecord.tax / 100D));
            }
            if (traderecord.currency.equals("TWD")) {
                tableLayout.netAmount.setText(AppConfig.groupedIntegerFormat.format((double)traderecord.netAmount / 100D));
            } else {
                tableLayout.netAmount.setText(AppConfig.groupedTwoDecimalFormat.format((double)traderecord.netAmount / 100D));
            }
            if (traderecord.currency.equals("TWD")) {
                tableLayout.interest.setText(AppConfig.groupedIntegerFormat.format((double)traderecord.interest / 100D));
            } else {
                tableLayout.interest.setText(AppConfig.groupedTwoDecimalFormat.format((double)traderecord.interest / 100D));
            }
            if (traderecord.currency.equals("TWD")) {
                tableLayout.dividend.setText(AppConfig.groupedIntegerFormat.format((double)traderecord.dividend / 100D));
            } else {
                tableLayout.dividend.setText(AppConfig.groupedTwoDecimalFormat.format((double)traderecord.dividend / 100D));
            }
            if (traderecord.currency.equals("TWD")) {
                tableLayout.allowance.setText(AppConfig.groupedIntegerFormat.format((double)traderecord.allowance / 100D));
            } else {
                tableLayout.allowance.setText(AppConfig.groupedTwoDecimalFormat.format((double)traderecord.allowance / 100D));
            }
            tableLayout.id.setText(traderecord.id.toString());
        }
    }

    /**
     * Switches to the list layout and inflates it into listContainer the first time. An empty
     * container is the sign that the layout has not been built yet.
     */
    public final void showListLayout() {
        detailContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        if (listContainer.getChildCount() == 0) {
            listLayout = new WidgetHolder();
            BasePage screencontext = host;
            View root = LayoutInflater.from(screencontext.activity).inflate(R.layout.screen_etf_holding_list_h, listContainer, true);
            listLayout.listView = (KGIListView) root.findViewById(R.id.widget_list);
            listLayout.container = (ViewGroup) root.findViewById(R.id.pager_container);
            listLayout.pager = (ViewPager) root.findViewById(R.id.info_pager);
            listLayout.indicator = (PageIndicator) root.findViewById(R.id.indicator);
            listLayout.moreButton = (ImageButton) root.findViewById(R.id.button_more);
            listLayout.actionButton = (Button) root.findViewById(R.id.button_sell);
            // The toggle listeners read the button and the expanding pager under these names.
            listLayout.toggleButton = listLayout.moreButton;
            listLayout.expandView = listLayout.container;
            listLayout.pager.setPageMargin(AppUtils.dpToPx(host.activity, 5));
            listLayout.pager.setOnPageChangeListener(new PageIndicatorListener2(this, 0));
            listLayout.indicator.setIndicatorSize(8);
            listLayout.moreButton.setOnClickListener(new PanelToggleListener2(this, 1));
            listLayout.listView.setCellMargin(0);
            listLayout.listView.setOnActionListener(listListener);
            // The first column stays fixed. The selection cannot be cleared or re-selected on the
            // same row, and sorting and pull-to-refresh are off.
            listLayout.listView.setFreezeCount(1);
            listLayout.listView.setEnableUnselect(false);
            listLayout.listView.setEnableSelectTheSameItem(false);
            listLayout.listView.setEnableSort(false);
            listLayout.listView.setBuilder(cellBuilder);
            listLayout.listView.reloadHeader();
            listLayout.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            listLayout.actionButton.setOnClickListener(new PanelToggleListener2(this, 2));
            // Data is rebuilt right after inflation so the new list is filled from queryResult.
            rebuildData();
        } else if (firstLoad) {
            rebuildData();
        }
        // If the info panel was left expanded (tag true), it is collapsed on showing: the tag is
        // reset, the down-arrow icon is set and the height becomes twice the option panel height
        // dimension.
        Boolean boolean1 = (Boolean)listLayout.moreButton.getTag();
        if (boolean1 != null && boolean1.booleanValue()) {
            listLayout.moreButton.setTag(Boolean.valueOf(false));
            listLayout.moreButton.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24px);
            ViewGroup.LayoutParams layoutparams = listLayout.container.getLayoutParams();
            layoutparams.height = (int)host.activity.getResources().getDimension(R.dimen.screen_option_panel_height) * 2;
            listLayout.container.setLayoutParams(layoutparams);
        }
        // Cleared so that later calls on an already built layout skip the rebuild.
        firstLoad = false;
    }

    /**
     * Switches to the detail table layout in the same way as showListLayout: it is built once into
     * detailContainer on first use, and an expanded info panel is collapsed.
     */
    public final void showTableLayout() {
        detailContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);
        if (detailContainer.getChildCount() == 0) {
            tableLayout = new DetailHolder3();
            BasePage screencontext = host;
            LayoutInflater layoutinflater = LayoutInflater.from(screencontext.activity);
            ViewGroup viewgroup = detailContainer;
            View root = layoutinflater.inflate(R.layout.screen_etf_holding_detail_h, viewgroup, true);
            tableLayout.scrollView = (PullToRefreshScrollView)root.findViewById(R.id.scrollview);
            tableLayout.name = (TextView)root.findViewById(R.id.value_stock_name);
            tableLayout.code = (TextView)root.findViewById(R.id.value_stock_id);
            tableLayout.market = (TextView)root.findViewById(R.id.value_day_trading_category);
            tableLayout.quantity = (TextView)root.findViewById(R.id.value_volume);
            tableLayout.amount = (TextView)root.findViewById(R.id.value_amount);
            tableLayout.price = (TextView)root.findViewById(R.id.value_price);
            tableLayout.cost = (TextView)root.findViewById(R.id.value_cost);
            tableLayout.marketValue = (TextView)root.findViewById(R.id.value_marketvalue);
            tableLayout.profit = (TextView)root.findViewById(R.id.value_profit);
            tableLayout.returnRate = (TextView)root.findViewById(R.id.value_roi);
            tableLayout.fee = (TextView)root.findViewById(R.id.value_handling_charge);
            tableLayout.tax = (TextView)root.findViewById(R.id.value_tax);
            tableLayout.netAmount = (TextView)root.findViewById(R.id.value_net);
            tableLayout.interest = (TextView)root.findViewById(R.id.value_interest);
            tableLayout.dividend = (TextView)root.findViewById(R.id.value_dividends);
            tableLayout.allowance = (TextView)root.findViewById(R.id.value_allowance);
            tableLayout.id = (TextView)root.findViewById(R.id.value_st);
            tableLayout.pagerContainer = (ViewGroup)root.findViewById(R.id.pager_container);
            tableLayout.pagination = (Pagination2)root.findViewById(R.id.pagination);
            tableLayout.pager = (ViewPager)root.findViewById(R.id.info_pager);
            tableLayout.indicator = (PageIndicator)root.findViewById(R.id.indicator);
            tableLayout.moreButton = (ImageButton)root.findViewById(R.id.button_more);
            tableLayout.button = (Button)root.findViewById(R.id.button_sell);
            tableLayout.toggleButton = tableLayout.moreButton;
            tableLayout.expandView = tableLayout.pagerContainer;
            tableLayout.view = tableLayout.scrollView;
            ((ViewPager)tableLayout.pager).setPageMargin(AppUtils.dpToPx(host.activity, 5));
            ((ViewPager)tableLayout.pager).setOnPageChangeListener(new PageIndicatorListener2(this, 2));
            tableLayout.indicator.setIndicatorSize(8);
            tableLayout.moreButton.setOnClickListener(new PanelToggleListener2(this, 5));
            // Pull-to-refresh on the scroll view and page changes on the pagination both go
            // through PageIndicatorListener2, with codes 3 and 4.
            tableLayout.scrollView.setOnRefreshListener(new PageIndicatorListener2(this, 3));
            // The page number field is for display only: small black text on a transparent
            // background, and it cannot be edited.
            EditText pageDisplay = tableLayout.pagination.getPageDisplay();
            pageDisplay.setTextSize(2, 10F);
            pageDisplay.setTextColor(0xff000000);
            pageDisplay.setBackgroundColor(0);
            pageDisplay.setEnabled(false);
            tableLayout.pagination.setOnPageChangedListener(new PageIndicatorListener2(this, 4));
            tableLayout.button.setOnClickListener(new PanelToggleListener2(this, 0));
            rebuildData();
        } else if (firstLoad) {
            rebuildData();
        }
        Boolean boolean1 = (Boolean)tableLayout.moreButton.getTag();
        if (boolean1 != null && boolean1.booleanValue()) {
            tableLayout.moreButton.setTag(Boolean.valueOf(false));
            tableLayout.moreButton.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24px);
            ViewGroup.LayoutParams layoutparams = tableLayout.pagerContainer.getLayoutParams();
            layoutparams.height = (int)host.activity.getResources().getDimension(R.dimen.screen_option_panel_height) * 2;
            tableLayout.pagerContainer.setLayoutParams(layoutparams);
        }
        firstLoad = false;
    }

    /**
     * Inflates the outer layout without attaching it, because the constructor stores the result as
     * view. It wires both spinners and both arrow buttons, loads the filter spinner with AppUtils
     * option items and starts in the list layout.
     */
    @Override
    public final View createView() {
        BasePage screencontext = host;
        View root = LayoutInflater.from(screencontext.activity).inflate(R.layout.screen_etf_holding_h, container, false);
        filterSpinner = (Spinner)root.findViewById(R.id.spiner_option);
        leftArrow = (ImageButton)root.findViewById(R.id.arrow_left);
        rightArrow = (ImageButton)root.findViewById(R.id.arrow_right);
        FrameLayout widgetContainer = (FrameLayout)root.findViewById(R.id.widget_container);
        detailContainer = (ViewGroup)root.findViewById(R.id.detail_container);
        listContainer = (ViewGroup)root.findViewById(R.id.list_container);
        marketSpinner = (Spinner)root.findViewById(R.id.spiner_currency);
        selectionLabel = (TextView)root.findViewById(R.id.label_selected_item);
        summaryLabel = (TextView)root.findViewById(R.id.label_base_currency_total);
        spinnerOptions = AppUtils.getOptionItems();
        ArrayAdapter adapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, spinnerOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(adapter);
        filterSpinner.setOnItemSelectedListener(new AccountSpinnerListener4(this, 0));
        leftArrow.setOnClickListener(new PanelToggleListener2(this, 3));
        rightArrow.setOnClickListener(new PanelToggleListener2(this, 4));
        marketSpinner.setOnItemSelectedListener(new AccountSpinnerListener4(this, 1));
        leftArrow.setImageResource(R.drawable.ic_chevron_left_black_24px);
        // Has to be set before showListLayout, since rebuildData and updatePager choose the holder
        // by this flag.
        useWideLayout = false;
        showListLayout();
        return root;
    }

    /**
     * Removes any queued refreshRunnable and cancels updater, the same steps as clearData.
     */
    @Override
    public final void refresh() {
        handler.removeCallbacks(refreshRunnable);
        updater.cancel();
    }

    /**
     * Queues a single refresh through scheduleRefresh20.
     */
    @Override
    public final void onLoad() {
        scheduleRefresh20();
    }

    @Override
    public final void clearData() {
        handler.removeCallbacks(refreshRunnable);
        updater.cancel();
    }

    /**
     * Resets the screen to empty. It drops the reply, selection and groups and clears the spinner,
     * the labels and whichever layouts exist. updatePager then rebuilds the blank placeholder
     * page, and pending work is cancelled.
     */
    @Override
    public final void onAttach() {
        queryResult = null;
        selectedItem = null;
        selectedPosition = 0;
        displayItems = null;
        groupsByKey = null;
        groups = null;
        helper.getClass();
        setButtonsEnabled(false);
        marketSpinner.setAdapter(null);
        selectionLabel.setText("");
        summaryLabel.setText("");
        if (listLayout != null) {
            listLayout.listView.setBody(null);
        }
        if (tableLayout != null) {
            tableLayout.name.setText("");
            tableLayout.code.setText("");
            tableLayout.market.setText("");
            tableLayout.quantity.setText("");
            tableLayout.amount.setText("");
            tableLayout.price.setText("");
            tableLayout.cost.setText("");
            tableLayout.marketValue.setText("");
            tableLayout.profit.setText("");
            tableLayout.returnRate.setText("");
            tableLayout.fee.setText("");
            tableLayout.tax.setText("");
            tableLayout.netAmount.setText("");
            tableLayout.interest.setText("");
            tableLayout.dividend.setText("");
            tableLayout.allowance.setText("");
            tableLayout.id.setText("");
            tableLayout.pagination.setPageInfo(0, 0);
        }
        updatePager();
        handler.removeCallbacks(refreshRunnable);
        updater.cancel();
    }

    /**
     * Consumes no events and always returns false.
     */
    @Override
    public final boolean handleEvent(BaseScreen basescreen, ActionCode screenevent, Object obj) {
        return false;
    }
}
