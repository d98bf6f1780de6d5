/*
 * Shows trade history rows in a panel that switches between a scrolling list and a one-record
 * detail view, and each view carries a swipeable pager with one page per currency group.
 * scheduleRefresh10 posts refreshRunnable on the handler, and bindRecords turns whatever dataSet
 * holds into records and currency groups. It then fills either the detail fields or the list,
 * depending on pagerMode, and rebuilds the group pager through updatePager. The list and detail
 * layouts are inflated the first time showList or showDetail runs. onAttach, refresh and clearData
 * cancel pending work, and onAttach also resets the shared data fields.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;

import app.values.DateValue;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.developer.ui.ItemSelectedDispatcher;
import app.codec.OptionItem;
import app.codec.RecordCodec;
import app.codec.TradeHistoryRow;
import app.records.TypeSRecord;
import refresh.PullMode;
import text.StringUtils;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.list.MonthCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import app.codec.ListsByCount;

public class TradeRecordPanel extends BaseScreen {
    /**
     * Options for the spinner, built in createView: TypeSRecord.EMPTY at index 0, then the items
     * returned by AppUtils.getOptionItems().
     */
    public ArrayList spinnerItems;
    /**
     * The date picker dialog that is currently open, or null. showDatePicker keeps only one open
     * at a time, and refresh dismisses it.
     */
    public AlertDialog dateDialog;
    /**
     * Chooses which holder bindRecords and updatePager write to. When true, they use detailHolder
     * and show one record at a time; when false, they use listHolder and its list. createView
     * starts it as false.
     */
    public boolean pagerMode;
    public Spinner spinner;
    /** spinner under the name the account listener reads. */
    public Spinner accountSpinner;
    /** spinner (the market list, TypeSRecord items) under the name BackgroundTask reads. */
    public Spinner filterSpinner;
    public ImageButton expandButton;
    public MyImageButton switchButton;
    public ImageButton closeButton;
    public TextView titleView;
    /** titleView under the name BackgroundTask writes the filter summary to (type, product, period). */
    public TextView summaryText;
    public ViewGroup summaryPanel;
    public ViewGroup detailPanel;
    public ViewGroup listPanel;
    /**
     * Views of the list layout. Null until showList first inflates it.
     */
    public ListPagerHolder listHolder;
    /**
     * Views of the detail layout. Null until showDetail first inflates it.
     */
    public DetailViewHolder detailHolder;
    /**
     * OrderSlot wrappers around the rows of dataSet, in dataSet order. selectedIndex is a 1-based
     * position in this list.
     */
    public ArrayList records;
    /**
     * Maps a currency string to its MenuNode so bindRecords can add each slot to its existing
     * group. groups keeps the same nodes in first-seen order.
     */
    public HashMap groupMap;
    /**
     * Currency groups in the order their currency first appears. updatePager makes sure this holds
     * at least one node, so the pager always has a page.
     */
    public ArrayList groups;
    /**
     * When true, the next showList or showDetail on an already inflated layout rebinds the
     * records. Both methods clear it once they finish.
     */
    public boolean needsRefresh = true;
    /**
     * Loaded rows. Null means nothing has been loaded, and bindRecords then only rebuilds the
     * pager with a placeholder page.
     */
    public ListsByCount dataSet = null;
    /**
     * 1-based position of the record shown in detail mode, or 0 when none is shown. For example, 3
     * shows records.get(2).
     */
    public int selectedIndex = 0;
    public final MultiTypeCallback sync = new MultiTypeCallback(14);
    public final DateRangeFilter listener = new DateRangeFilter(0);
    /** The same filter under the name BackgroundTask's load (kinds 9-11) reads it. */
    public final DateRangeFilter dateRange = listener;
    /**
     * Menu options: a first entry made from a string resource, followed by the items of the
     * current session. Filled in createView.
     */
    public final ArrayList menuItems = new ArrayList();
    /**
     * Loader that refresh, clearData and onAttach cancel, so a pending request is dropped when the
     * panel is reset or leaves.
     */
    public final RecordCodec loader;
    /**
     * The runnable that scheduleRefresh10 posts and that refresh, clearData and onAttach remove
     * from the handler.
     */
    public final BackgroundTask refreshRunnable;
    /**
     * One instance shared as the action listener of the list view.
     */
    public final PagerListener actionListener;
    /**
     * Builds the cells of the list view. showList hands it to the list view.
     */
    public final CellViewFactory cellBuilder;

    /**
     * The loader and listeners are assigned before createView runs, because createView calls
     * showList, which hands actionListener and cellBuilder to the list view. Creating them
     * afterwards would give the list view null values.
     */
    public TradeRecordPanel(BasePage host, ViewGroup parent, Object arg) {
        super(host, parent, arg);
        this.loader = new RecordCodec(this.host.activity, this.host.pageId, 12);
        this.refreshRunnable = new BackgroundTask(11, this);
        this.actionListener = new PagerListener(this, 4);
        this.cellBuilder = new CellViewFactory(this);
        this.view = this.createView();
    }

    /**
     * Opens a month calendar dialog to pick a date for text. The field's tag must be a DateValue;
     * its calendar gives the first selected date. Any dialog already open is dismissed first. The
     * new dialog is stored in dateDialog so refresh can close it.
     */
    public static void showDatePicker(TradeRecordPanel panel, EditText text) {
        if (panel.dateDialog != null && panel.dateDialog.isShowing()) {
            panel.dateDialog.dismiss();
        }

        // A tag that is missing or not a DateValue fails here, before any dialog is built.
        Calendar selected = ((DateValue) text.getTag()).getCalendar();
        // The latest selectable date is the current calendar from AppUtils, so no future date can
        // be picked.
        Calendar latest = AppUtils.currentCalendar();
        // the earliest selectable date is January 1 of year 1
        Calendar earliest = (Calendar) latest.clone();
        earliest.set(Calendar.YEAR, 1);
        earliest.set(Calendar.MONTH, 0);
        earliest.set(Calendar.DAY_OF_MONTH, 1);
        AlertDialog pickerDialog = new AlertDialog.Builder(panel.host.activity).create();
        MonthCalendarView picker = new MonthCalendarView(panel.host.activity);
        picker.setDateRange(earliest, latest, selected.getTime());
        // The listener receives both the dialog and the EditText that the chosen date belongs to.
        picker.setOnDateSelectedListener(new DatePickerTextListener(pickerDialog, text, 8));
        pickerDialog.setView(picker, 0, 0, 0, 0);
        pickerDialog.show();
        panel.dateDialog = pickerDialog;
    }

    /**
     * True only when the summary panel's visibility is 0, Android's View.VISIBLE. A panel that is
     * hidden or gone returns false.
     */
    public static boolean isSummaryVisible(TradeRecordPanel panel) {
        return panel.summaryPanel.getVisibility() == 0;
    }

    /**
     * Switches to the detail view. It hides the summary and list panels (8 is View.GONE) and shows
     * the close button. On the first call it inflates and wires the detail layout. When load is
     * true, it also posts a reload.
     */
    public static void showDetail(TradeRecordPanel panel, boolean load) {
        panel.summaryPanel.setVisibility(8);
        panel.detailPanel.setVisibility(0);
        panel.listPanel.setVisibility(8);
        panel.switchButton.setOn(false);
        panel.closeButton.setVisibility(0);
        // An empty detail panel means the layout was never inflated, so the holder is built here
        // exactly once. Later calls reuse it and rebind only when needsRefresh is set.
        if (panel.detailPanel.getChildCount() == 0) {
            panel.detailHolder = new DetailViewHolder();
            View detailView = LayoutInflater.from(panel.host.activity).inflate(2131493086, panel.detailPanel, true);
            panel.detailHolder.scrollView = (PullToRefreshScrollView) detailView.findViewById(2131297056);
            panel.detailHolder.typeView = (TextView) detailView.findViewById(2131297769);
            panel.detailHolder.nameView = (TextView) detailView.findViewById(2131297790);
            panel.detailHolder.dateView = (TextView) detailView.findViewById(2131297821);
            panel.detailHolder.priceView = (TextView) detailView.findViewById(2131297837);
            panel.detailHolder.amountView = (TextView) detailView.findViewById(2131297838);
            panel.detailHolder.totalView = (TextView) detailView.findViewById(2131297839);
            panel.detailHolder.balanceView = (TextView) detailView.findViewById(2131297842);
            panel.detailHolder.feeView = (TextView) detailView.findViewById(2131297845);
            panel.detailHolder.taxView = (TextView) detailView.findViewById(2131297848);
            panel.detailHolder.dueView = (TextView) detailView.findViewById(2131297770);
            panel.detailHolder.profitView = (TextView) detailView.findViewById(2131297773);
            panel.detailHolder.profitRateView = (TextView) detailView.findViewById(2131297775);
            panel.detailHolder.lossView = (TextView) detailView.findViewById(2131297776);
            panel.detailHolder.cashView = (TextView) detailView.findViewById(2131297777);
            panel.detailHolder.stockView = (TextView) detailView.findViewById(2131297780);
            panel.detailHolder.accountView = (TextView) detailView.findViewById(2131297781);
            panel.detailHolder.noteView = (TextView) detailView.findViewById(2131297782);
            panel.detailHolder.codeView = (TextView) detailView.findViewById(2131297783);
            panel.detailHolder.statusView = (TextView) detailView.findViewById(2131297784);
            panel.detailHolder.marketView = (TextView) detailView.findViewById(2131297791);
            panel.detailHolder.orderIdView = (TextView) detailView.findViewById(2131297792);
            panel.detailHolder.detailContainer = (ViewGroup) detailView.findViewById(2131296895);
            panel.detailHolder.pagination = (Pagination2) detailView.findViewById(2131296962);
            panel.detailHolder.pager = (ViewPager) detailView.findViewById(2131297880);
            panel.detailHolder.indicator = (PageIndicator) detailView.findViewById(2131296963);
            panel.detailHolder.moreButton = (ImageButton) detailView.findViewById(2131296454);
            // The expand toggle and the part it expands, under the names PanelClickListener3 reads.
            panel.detailHolder.toggleButton = panel.detailHolder.moreButton;
            panel.detailHolder.contentView = panel.detailHolder.detailContainer;
            panel.detailHolder.pager.setPageMargin(AppUtils.dpToPx(panel.host.activity, 5));
            // Each listener gets a kind number, and PagerListener, PanelClickListener3 and the
            // list listeners choose their behaviour by that number. Here: 0 for a group page
            // change, 1 for pull to refresh, 2 for a record page change.
            panel.detailHolder.pager.setOnPageChangeListener(new PagerListener(panel, 0));
            panel.detailHolder.indicator.setIndicatorSize(8);
            panel.detailHolder.moreButton.setOnClickListener(new PanelClickListener3(panel, 0));
            panel.detailHolder.scrollView.setOnRefreshListener(new PagerListener(panel, 1));
            EditText pageDisplay = panel.detailHolder.pagination.getPageDisplay();
            pageDisplay.setTextSize(2, 10.0F);
            pageDisplay.setTextColor(-16777216);
            pageDisplay.setBackgroundColor(0);
            // The page number field shows the position but can't be typed into, so the page only
            // changes through the pagination controls.
            pageDisplay.setEnabled(false);
            panel.detailHolder.pagination.setOnPageChangedListener(new PagerListener(panel, 2));
            // The holder has to be complete before bindRecords runs, because in pager mode
            // bindRecords writes to detailHolder.pagination and its fields.
            panel.bindRecords();
        } else if (panel.needsRefresh) {
            panel.bindRecords();
        }

        boolean expanded = false;
        // The more button's tag stores the expanded state as a Boolean. A missing tag counts as
        // collapsed.
        Boolean tag = (Boolean)panel.detailHolder.moreButton.getTag();
        if (tag != null) {
            expanded = tag ? true : false;
        }

        // collapse the expanded header back to its default height
        if (expanded) {
            panel.detailHolder.moreButton.setTag(false);
            panel.detailHolder.moreButton.setImageResource(2131231047);
            ViewGroup.LayoutParams params = panel.detailHolder.detailContainer.getLayoutParams();
            int h = (int)panel.host.activity.getResources().getDimension(2131165327);
            // The collapsed height is twice the dimension resource. For example, a dimension of 40
            // px gives a height of 80 px.
            params.height = h * 2;
            panel.detailHolder.detailContainer.setLayoutParams(params);
        }

        // Cleared only after the rebind, so a later show of an already inflated layout skips
        // rebinding until something sets the flag again.
        panel.needsRefresh = false;
        if (load) {
            panel.scheduleRefresh10();
        }

    }

    /**
     * Removing the pending runnable before posting it again leaves at most one queued load.
     * Several quick calls therefore lead to a single run.
     */
    public final void scheduleRefresh10() {
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.post(this.refreshRunnable);
    }

    /**
     * Rebuilds records, groupMap and groups from dataSet and shows them in the current mode. The
     * holder for that mode must already be inflated. With no dataSet, the earlier records stay as
     * they are, and only the pager is rebuilt.
     */
    public final void bindRecords() {
        if (this.dataSet == null) {
            this.updatePager();
        } else {
            ArrayList slots = new ArrayList();
            Iterator iterator = this.dataSet.items.iterator();

            while(iterator.hasNext()) {
                Object obj = iterator.next();
                // Each row gets its own OrderSlot. The list and the groups hold these slots, not
                // the rows themselves.
                OrderSlot slot = new OrderSlot();
                slot.value = (TradeHistoryRow)obj;
                slots.add(slot);
            }

            this.records = slots;
            this.groupMap = new HashMap();
            this.groups = new ArrayList();
            Iterator iter = slots.iterator();

            // group the records by currency, one pager page per group
            while(iter.hasNext()) {
                OrderSlot slot = (OrderSlot)iter.next();
                // The row's currency string is the grouping key. For example, rows in TWD, USD and
                // TWD give two groups, TWD with two slots and USD with one, in that order.
                MenuNode node = (MenuNode)this.groupMap.get(slot.value.currency);
                if (node == null) {
                    node = new MenuNode(this, slot.value.currency, slot.value.account);
                    this.groupMap.put(slot.value.currency, node);
                    this.groups.add(node);
                }

                node.children.add(slot);
            }

            // In pager mode the first record is selected whenever there is one. 0 stands for no
            // selection, which makes bindDetail clear every field.
            if (this.pagerMode) {
                if (slots.isEmpty()) {
                    this.selectedIndex = 0;
                } else {
                    this.selectedIndex = 1;
                }

                // Tells the pagination the record count and the 1-based current position. For 5
                // records that is (5, 1).
                this.detailHolder.pagination.setPageInfo(slots.size(), this.selectedIndex);
                this.bindDetail();
            } else {
                this.listHolder.listView.setBody(slots);
            }

            // Runs in both modes after the records are bound, so the group pages always match the
            // current groups.
            this.updatePager();
        }
    }

    /**
     * Rebuilds the currency group pager for the current mode, with a fresh adapter that starts on
     * page 0. The holder for that mode must exist.
     */
    public final void updatePager() {
        if (this.groups == null) {
            this.groups = new ArrayList();
        }

        // With no groups, an empty group with blank currency and account is added, so the pager
        // still shows one page.
        if (this.groups.isEmpty()) {
            MenuNode node = new MenuNode(this, "", "");
            this.groups.add(node);
        }

        byte value;
        if (this.pagerMode) {
            if (this.groups != null && !this.groups.isEmpty()) {
                this.detailHolder.pager.setAdapter(new MultiTypePagerAdapter(this));
                this.detailHolder.indicator.setPageCount(this.groups.size());
                this.detailHolder.indicator.setPagePosition(0);
            } else {
                this.detailHolder.pager.setAdapter(null);
                this.detailHolder.indicator.setPageCount(0);
            }

            PageIndicator indicator = this.detailHolder.indicator;
            // The page indicator shows (0) only with two or more group pages and is gone (8)
            // otherwise. For example, two currencies show it, while one currency or the
            // placeholder page hides it.
            if (this.detailHolder.indicator.getPageCount() >= 2) {
                value = 0;
            } else {
                value = 8;
            }

            indicator.setVisibility(value);
        } else {
            if (this.groups != null && !this.groups.isEmpty()) {
                this.listHolder.pager.setAdapter(new MultiTypePagerAdapter(this));
                this.listHolder.indicator.setPageCount(this.groups.size());
                this.listHolder.indicator.setPagePosition(0);
            } else {
                this.listHolder.pager.setAdapter(null);
                this.listHolder.indicator.setPageCount(0);
            }

            PageIndicator indicator = this.listHolder.indicator;
            if (this.listHolder.indicator.getPageCount() >= 2) {
                value = 0;
            } else {
                value = 8;
            }

            indicator.setVisibility(value);
        }

    }

    /**
     * Fills the detail fields from the record at selectedIndex, or clears them all when
     * selectedIndex is 0 or past the end of records. The scroll view goes back to the top first,
     * so a new record is shown from its start.
     */
    public final void bindDetail() {
        this.detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);
        // selectedIndex is 1-based, so the valid range is 1 to records.size(), and the row is read
        // at selectedIndex - 1.
        if (this.selectedIndex != 0 && this.selectedIndex <= this.records.size()) {
            TradeHistoryRow info = ((OrderSlot)this.records.get(this.selectedIndex - 1)).value;
            // text color follows the buy/sell side
            int color;
            if (info.side == 'B') {
                color = AppConfig.colorYellowSoft;
            } else if (info.side == 'S') {
                color = AppConfig.colorSteelDim;
            } else {
                // A side other than 'B' or 'S' gets -1 as its text color.
                color = -1;
            }

            this.detailHolder.typeView.setTextColor(color);
            this.detailHolder.nameView.setTextColor(color);
            this.detailHolder.dateView.setTextColor(color);
            this.detailHolder.priceView.setTextColor(color);
            this.detailHolder.amountView.setTextColor(color);
            this.detailHolder.totalView.setTextColor(color);
            this.detailHolder.balanceView.setTextColor(color);
            this.detailHolder.feeView.setTextColor(color);
            this.detailHolder.taxView.setTextColor(color);
            this.detailHolder.dueView.setTextColor(color);
            this.detailHolder.profitView.setTextColor(color);
            this.detailHolder.profitRateView.setTextColor(color);
            this.detailHolder.lossView.setTextColor(color);
            this.detailHolder.cashView.setTextColor(color);
            this.detailHolder.stockView.setTextColor(color);
            this.detailHolder.accountView.setTextColor(color);
            this.detailHolder.noteView.setTextColor(color);
            this.detailHolder.codeView.setTextColor(color);
            this.detailHolder.statusView.setTextColor(color);
            this.detailHolder.marketView.setTextColor(color);
            this.detailHolder.orderIdView.setTextColor(color);
            this.detailHolder.typeView.setText(info.type.toString());
            this.detailHolder.nameView.setText(info.name);
            // dateView receives the row's quantity, formatted as a whole number.
            this.detailHolder.dateView.setText(AppConfig.wholeNumberFormat.format(info.quantity));
            // price is stored in hundredths. For example, 12345 is passed to the two-decimal
            // format as 123.45.
            this.detailHolder.priceView.setText(AppConfig.twoDecimalFormat.format((double)info.price / 100.0D));
            // amounts are stored in hundredths; TWD is shown without decimals
            TextView view = this.detailHolder.amountView;
            String text;
            // A zero amount leaves the field blank instead of showing a zero. The same holds for
            // balance, fee, tax, due, cash and stock amounts.
            if (info.amount == 0L) {
                text = "";
            } else if (info.currency.equals("TWD")) {
                // Example: an amount of 123456 in TWD passes 1234.56 to the grouped integer
                // format. In any other currency, the grouped two-decimal format gets the same
                // value.
                text = AppConfig.groupedIntegerFormat.format((double)info.amount / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.amount / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.totalView;
            // The net amount has no zero check, so it is formatted even when it is 0.
            if (info.currency.equals("TWD")) {
                text = AppConfig.groupedIntegerFormat.format((double)info.netAmount / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.netAmount / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.balanceView;
            if (info.balance == 0L) {
                text = "";
            } else if (info.currency.equals("TWD")) {
                text = AppConfig.groupedIntegerFormat.format((double)info.balance / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.balance / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.feeView;
            if (info.fee == 0) {
                text = "";
            } else if (info.currency.equals("TWD")) {
                text = AppConfig.groupedIntegerFormat.format((double)info.fee / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.fee / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.taxView;
            if (info.tax == 0) {
                text = "";
            } else if (info.currency.equals("TWD")) {
                text = AppConfig.groupedIntegerFormat.format((double)info.tax / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.tax / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.dueView;
            if (info.dueAmount == 0) {
                text = "";
            } else if (info.currency.equals("TWD")) {
                text = AppConfig.groupedIntegerFormat.format((double)info.dueAmount / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.dueAmount / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.profitView;
            // Only categories 51 and 52 fill the profit, profit rate and loss fields. 51 shows
            // costA, costC and costE; 52 shows costD, costB and costE. Every other category leaves
            // all three blank.
            if (info.category == 51) {
                if (info.currency.equals("TWD")) {
                    text = AppConfig.groupedIntegerFormat.format((double)info.costA / 100.0D);
                } else {
                    text = AppConfig.groupedTwoDecimalFormat.format((double)info.costA / 100.0D);
                }
            } else if (info.category == 52) {
                if (info.currency.equals("TWD")) {
                    text = AppConfig.groupedIntegerFormat.format((double)info.costD / 100.0D);
                } else {
                    text = AppConfig.groupedTwoDecimalFormat.format((double)info.costD / 100.0D);
                }
            } else {
                text = "";
            }

            view.setText(text);
            view = this.detailHolder.profitRateView;
            if (info.category == 51) {
                if (info.currency.equals("TWD")) {
                    text = AppConfig.groupedIntegerFormat.format((double)info.costC / 100.0D);
                } else {
                    text = AppConfig.groupedTwoDecimalFormat.format((double)info.costC / 100.0D);
                }
            } else if (info.category == 52) {
                if (info.currency.equals("TWD")) {
                    text = AppConfig.groupedIntegerFormat.format((double)info.costB / 100.0D);
                } else {
                    text = AppConfig.groupedTwoDecimalFormat.format((double)info.costB / 100.0D);
                }
            } else {
                text = "";
            }

            view.setText(text);
            view = this.detailHolder.lossView;
            if (info.category != 51 && info.category != 52) {
                text = "";
            } else if (info.currency.equals("TWD")) {
                text = AppConfig.groupedIntegerFormat.format((double)info.costE / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.costE / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.cashView;
            if (info.cashAmount == 0) {
                text = "";
            } else if (info.currency.equals("TWD")) {
                text = AppConfig.groupedIntegerFormat.format((double)info.cashAmount / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.cashAmount / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.stockView;
            if (info.stockAmount == 0) {
                text = "";
            } else if (info.currency.equals("TWD")) {
                text = AppConfig.groupedIntegerFormat.format((double)info.stockAmount / 100.0D);
            } else {
                text = AppConfig.groupedTwoDecimalFormat.format((double)info.stockAmount / 100.0D);
            }

            view.setText(text);
            view = this.detailHolder.accountView;
            // The builder starts with the currency and is passed, together with the account, to
            // StringUtils.appendAndSetText, which writes the account view.
            StringBuilder builder = new StringBuilder();
            builder.append(info.currency);
            StringUtils.appendAndSetText(builder, info.account, view);
            this.detailHolder.noteView.setText(info.note);
            this.detailHolder.codeView.setText(info.code);
            view = this.detailHolder.statusView;
            // Only the status characters '1', '2' and '3' map to string resources. Any other
            // status leaves the field blank.
            switch(info.status) {
                case '1':
                    text = this.host.activity.getString(2131692680);
                    break;
                case '2':
                    text = this.host.activity.getString(2131691963);
                    break;
                case '3':
                    text = this.host.activity.getString(2131689669);
                    break;
                default:
                    text = "";
                    break;
            }

            view.setText(text);
            this.detailHolder.marketView.setText(info.market);
            this.detailHolder.orderIdView.setText(info.orderNo.toString());
        } else {
            this.detailHolder.typeView.setText("");
            this.detailHolder.nameView.setText("");
            this.detailHolder.dateView.setText("");
            this.detailHolder.priceView.setText("");
            this.detailHolder.amountView.setText("");
            this.detailHolder.totalView.setText("");
            this.detailHolder.balanceView.setText("");
            this.detailHolder.feeView.setText("");
            this.detailHolder.taxView.setText("");
            this.detailHolder.dueView.setText("");
            this.detailHolder.profitView.setText("");
            this.detailHolder.profitRateView.setText("");
            this.detailHolder.lossView.setText("");
            this.detailHolder.cashView.setText("");
            this.detailHolder.stockView.setText("");
            this.detailHolder.accountView.setText("");
            this.detailHolder.noteView.setText("");
            this.detailHolder.codeView.setText("");
            this.detailHolder.statusView.setText("");
            this.detailHolder.marketView.setText("");
            this.detailHolder.orderIdView.setText("");
        }

    }

    /**
     * Switches to the list view, mirroring showDetail: it hides the summary and detail panels,
     * shows the list panel and close button, inflates the list layout on the first call, and posts
     * a reload when load is true.
     */
    public final void showList(boolean load) {
        this.summaryPanel.setVisibility(8);
        this.detailPanel.setVisibility(8);
        this.listPanel.setVisibility(0);
        this.switchButton.setOn(false);
        this.closeButton.setVisibility(0);
        // The list layout is inflated and wired only when the panel has no children yet. Later
        // calls rebind only if needsRefresh is set.
        if (this.listPanel.getChildCount() == 0) {
            this.listHolder = new ListPagerHolder();
            View listView = LayoutInflater.from(this.host.activity).inflate(2131493084, this.listPanel, true);
            this.listHolder.listView = (KGIListView)listView.findViewById(2131296932);
            this.listHolder.container = (ViewGroup)listView.findViewById(2131296895);
            this.listHolder.pager = (ViewPager)listView.findViewById(2131297880);
            this.listHolder.indicator = (PageIndicator)listView.findViewById(2131296963);
            this.listHolder.moreButton = (ImageButton)listView.findViewById(2131296454);
            this.listHolder.toggleButton = this.listHolder.moreButton;
            this.listHolder.contentView = this.listHolder.container;
            this.listHolder.pager.setPageMargin(AppUtils.dpToPx(this.host.activity, 5));
            // Kind 3 handles group page changes in the list view, and the more button here uses
            // click kind 1.
            this.listHolder.pager.setOnPageChangeListener(new PagerListener(this, 3));
            this.listHolder.indicator.setIndicatorSize(8);
            this.listHolder.moreButton.setOnClickListener(new PanelClickListener3(this, 1));
            this.listHolder.listView.setCellMargin(0);
            this.listHolder.listView.setOnActionListener(this.actionListener);
            // One frozen column. Sorting, unselecting and reselecting the same item are all turned
            // off, so row order stays the dataSet order.
            this.listHolder.listView.setFreezeCount(1);
            this.listHolder.listView.setEnableUnselect(false);
            this.listHolder.listView.setEnableSelectTheSameItem(false);
            this.listHolder.listView.setEnableSort(false);
            this.listHolder.listView.setBuilder(this.cellBuilder);
            this.listHolder.listView.reloadHeader();
            // Pull to refresh is disabled for the list, so reloading there only happens through
            // scheduleRefresh10.
            this.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            // The list view must have its builder and header before bindRecords sets its body.
            this.bindRecords();
        } else if (this.needsRefresh) {
            this.bindRecords();
        }

        boolean expanded = false;
        // The same collapse step as in showDetail, applied to the list's header container.
        Boolean tag = (Boolean)this.listHolder.moreButton.getTag();
        if (tag != null) {
            expanded = tag ? true : false;
        }

        // collapse the expanded header back to its default height
        if (expanded) {
            this.listHolder.moreButton.setTag(false);
            this.listHolder.moreButton.setImageResource(2131231047);
            ViewGroup.LayoutParams params = this.listHolder.container.getLayoutParams();
            int h = (int)this.host.activity.getResources().getDimension(2131165327);
            params.height = h * 2;
            this.listHolder.container.setLayoutParams(params);
        }

        this.needsRefresh = false;
        if (load) {
            this.scheduleRefresh10();
        }

    }

    /**
     * Inflates the panel layout and looks up its views, then fills the spinner and menu. Every
     * view that showList uses must be looked up before showList(false) runs at the end.
     */
    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(2131493082, this.container, false);
        this.spinner = (Spinner)view.findViewById(2131297078);
        // The spinner is shared under two more names, and the title view is likewise shared as
        // summaryText. All names refer to the same view.
        this.accountSpinner = this.spinner;
        this.filterSpinner = this.spinner;
        this.expandButton = (ImageButton)view.findViewById(2131296714);
        this.switchButton = (MyImageButton)view.findViewById(2131296711);
        this.closeButton = (ImageButton)view.findViewById(2131296721);
        FrameLayout root = (FrameLayout)view.findViewById(2131296756);
        this.titleView = (TextView)view.findViewById(2131297411);
        this.summaryText = this.titleView;
        this.summaryPanel = (ViewGroup)view.findViewById(2131296759);
        this.detailPanel = (ViewGroup)view.findViewById(2131296767);
        this.listPanel = (ViewGroup)view.findViewById(2131296760);
        this.spinnerItems = AppUtils.getOptionItems();
        // The empty record is placed first, so spinner position 0 is the empty choice, and
        // position N maps to item N - 1 from AppUtils.getOptionItems().
        this.spinnerItems.add(0, TypeSRecord.EMPTY);
        ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, this.spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(adapter);
        // The selection dispatcher gets kind 16 and this panel.
        this.spinner.setOnItemSelectedListener(new ItemSelectedDispatcher(16, this));
        // Click kinds 2, 3 and 4 go to the expand, switch and close buttons.
        this.expandButton.setOnClickListener(new PanelClickListener3(this, 2));
        this.switchButton.setPerformClickWhenEnableSwitch(true);
        this.switchButton.setOnClickListener(new PanelClickListener3(this, 3));
        this.closeButton.setOnClickListener(new PanelClickListener3(this, 4));
        OptionItem item = new OptionItem(this.host.activity.getString(2131689504));
        this.menuItems.add(item);
        // Session items follow the first menu entry, so position 0 of menuItems is always the
        // entry built from the string resource.
        this.menuItems.addAll(AppState.getInstance().session.items);
        this.expandButton.setImageResource(2131231048);
        // The panel starts in list mode. showList(false) builds the list layout without loading,
        // so listHolder already exists when onAttach later calls updatePager.
        this.pagerMode = false;
        this.showList(false);
        return view;
    }

    @Override
    public final void refresh() {
        this.handler.removeCallbacks(this.refreshRunnable);
        this.loader.cancel();
        if (this.dateDialog != null && this.dateDialog.isShowing()) {
            this.dateDialog.dismiss();
        }

    }

    @Override
    public final void onLoad() {
        this.scheduleRefresh10();
    }

    @Override
    public final void clearData() {
        this.handler.removeCallbacks(this.refreshRunnable);
        this.loader.cancel();
    }

    @Override
    public final void onAttach() {
        this.dataSet = null;
        this.selectedIndex = 0;
        this.records = null;
        this.groupMap = null;
        this.groups = null;
        if (this.listHolder != null) {
            this.listHolder.listView.setBody(null);
        }

        if (this.detailHolder != null) {
            this.detailHolder.typeView.setText("");
            this.detailHolder.nameView.setText("");
            this.detailHolder.dateView.setText("");
            this.detailHolder.priceView.setText("");
            this.detailHolder.amountView.setText("");
            this.detailHolder.totalView.setText("");
            this.detailHolder.balanceView.setText("");
            this.detailHolder.feeView.setText("");
            this.detailHolder.taxView.setText("");
            this.detailHolder.dueView.setText("");
            this.detailHolder.profitView.setText("");
            this.detailHolder.profitRateView.setText("");
            this.detailHolder.lossView.setText("");
            this.detailHolder.cashView.setText("");
            this.detailHolder.stockView.setText("");
            this.detailHolder.accountView.setText("");
            this.detailHolder.noteView.setText("");
            this.detailHolder.codeView.setText("");
            this.detailHolder.statusView.setText("");
            this.detailHolder.marketView.setText("");
            this.detailHolder.orderIdView.setText("");
            // A page count of 0 at position 0 resets the pagination along with the cleared fields.
            this.detailHolder.pagination.setPageInfo(0, 0);
        }

        // With groups now null, updatePager creates the empty placeholder group, so the pager
        // keeps one blank page.
        this.updatePager();
        this.handler.removeCallbacks(this.refreshRunnable);
        this.loader.cancel();
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        return false;
    }

}
