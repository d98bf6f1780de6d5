/*
 * Shows query records inside a host page, either as a summary page that shows one record at a time
 * or as a grid list. The constructor creates the codec session, two posted tasks, the page
 * listener and the grid adapter, and then builds the view, which opens on the summary page.
 * showList and showDetail inflate their layout on first use and call bindResult. When loaded is
 * set, bindResult fills the summary views from the record at the 1-based selectedIndex; otherwise
 * it fills the list with every record. refresh, clearData and onAttach cancel the pending update
 * and reset the session, and onAttach also blanks every displayed value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.graphics.Color;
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

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.DateRange;
import app.codec.NoteOrder;
import app.list.MonthCalendarView;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import refresh.PullMode;
import text.StringJoiner;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;

public class DetailPanel extends BaseScreen {
    public final int mode;
    /**
     * Session created with the host's activity, its page id and the constant 7; refresh, clearData
     * and onAttach reset it.
     */
    public final RecordCodec2 session;
    public final ScreenRef loadingState;
    /**
     * Two PanelTask instances that differ only in their code: code 0 is posted by onStart, and
     * code 1 is queued by scheduleUpdate.
     */
    public final PanelTask refreshTask43;
    public final PanelTask updateTask;
    /**
     * Action listener for the grid list; showDetail creates its own PageEventListener instances
     * rather than reusing this one.
     */
    public final PageEventListener listener;
    public final GridAdapter builder;
    public Spinner spinner;
    public ImageButton toggleButton;
    public MyImageButton switchButton;
    public ImageButton refreshButton;
    public TextView titleView;
    public ViewGroup detailContainer;
    public ViewGroup summaryContainer;
    public ViewGroup listContainer;
    /**
     * Views of the list layout; null until showList first inflates it, which is why onAttach
     * checks for null.
     */
    public ListViewHolder5 listHolder;
    /** The same holder, under the name the pull-to-refresh runnables reach its list by. */
    public ListViewHolder5 loader;
    /**
     * Views of the summary layout, created by showDetail; the summary path of bindResult needs it
     * to be non-null.
     */
    public DetailViews detailHolder;
    /**
     * The last date picker shown, kept so that the next picker or refresh can dismiss it first.
     */
    public AlertDialog datePickerDialog;
    /**
     * Chooses the path bindResult takes: summary fields when true, list rows when false;
     * createView sets it before the first showDetail.
     */
    public boolean loaded;
    /**
     * When true, the next showList or showDetail rebinds result even if its layout already exists;
     * both methods clear it.
     */
    public boolean firstShow = true;
    /**
     * The latest result set; while it is null, bindResult does nothing.
     */
    public ListsByCount result = null;

    /**
     * 1-based position of the record on the summary page; 0 means that no record is shown, as with
     * an empty result.
     */
    public int selectedIndex = 0;
    /** The filter popup's type position whose pick hides the date range (SpinnerSelectionListener6); -1 = none, as OrderListPage. */
    public int hiddenIndex = -1;
    public final DateRange items = new DateRange(1);


    /**
     * createView runs last and opens the summary page with loaded set; result is still null at
     * that point, so nothing is bound yet.
     */
    public DetailPanel(BasePage host, ViewGroup container, Object context_nima) {
        super(host, container, context_nima);
        mode = 1;
        session = new RecordCodec2(this.host.activity, this.host.pageId, 7);
        loadingState = new ScreenRef(this);
        refreshTask43 = new PanelTask(this, 0);
        updateTask = new PanelTask(this, 1);
        listener = new PageEventListener(this);
        builder = new GridAdapter(this);
        view = createView();
    }


    /**
     * Checks only detailContainer, which both showList and showDetail hide.
     */
    public static boolean isDetailVisible(DetailPanel panel) {
        return panel.detailContainer.getVisibility() == View.VISIBLE;
    }


    /**
     * The EditText's tag must hold a CalendarDate, which seeds the picker's selected day; the
     * selectable range ends at today as returned by AppUtils.getAdjustedCalendar.
     */
    public static void showDatePicker(DetailPanel panel, EditText view) {
        // Any picker still showing is dismissed first, so repeated calls do not stack dialogs.
        if (panel.datePickerDialog != null && panel.datePickerDialog.isShowing()) {
            panel.datePickerDialog.dismiss();
        }
        CalendarDate date = (CalendarDate) view.getTag();
        Calendar selected = date.toCalendar();
        Calendar today = AppUtils.getAdjustedCalendar();
        // earliest selectable day: 1 January of year 1
        Calendar min = (Calendar) today.clone();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and month 0 is January.
        min.set(1, 1);
        min.set(2, 0);
        min.set(5, 1);
        AlertDialog dialog = (new AlertDialog.Builder(panel.host.activity)).create();
        MonthCalendarView calendar = new MonthCalendarView(panel.host.activity);
        calendar.setDateRange(min, today, selected.getTime());
        calendar.setOnDateSelectedListener(new DatePickerTextListener(dialog, view, 21));
        dialog.setView(calendar, 0, 0, 0, 0);
        dialog.show();
        // Stored after show so that refresh or the next call can close it.
        panel.datePickerDialog = dialog;
    }


    /**
     * The grid counterpart of showDetail; when load is true it also queues an update.
     */
    public static void showList(DetailPanel panel, boolean load) {
        panel.detailContainer.setVisibility(View.GONE);
        panel.summaryContainer.setVisibility(View.GONE);
        panel.listContainer.setVisibility(View.VISIBLE);
        panel.switchButton.setOn(false);
        panel.refreshButton.setVisibility(View.VISIBLE);
        // Inflates and configures the list only while the container is empty, that is on the first
        // call; the new list is bound at once with resetPage true.
        if (panel.listContainer.getChildCount() == 0) {
            panel.listHolder = new ListViewHolder5();
            LayoutInflater inflater = LayoutInflater.from(panel.host.activity);
            View layout = inflater.inflate(2131493262, panel.listContainer, true);
            panel.listHolder.listView = (KGIListView) layout.findViewById(2131296932);
            // handler points at the list view itself, and loader at the same holder.
            panel.listHolder.handler = panel.listHolder.listView;
            panel.loader = panel.listHolder;
            panel.listHolder.titleView = (TextView) layout.findViewById(2131297461);
            panel.listHolder.listView.setOnActionListener(panel.listener);
            panel.listHolder.listView.setFreezeCount(1);
            panel.listHolder.listView.setEnableUnselect(false);
            panel.listHolder.listView.setEnableSelectTheSameItem(false);
            panel.listHolder.listView.setEnableSort(false);
            panel.listHolder.listView.setCellMargin(AppUtils.dpToPx(panel.host.activity, 1));
            panel.listHolder.listView.setBuilder(panel.builder);
            panel.listHolder.listView.reloadHeader();
            // Pull-to-refresh is turned off for the list; only the summary page's scroll view gets
            // a refresh listener.
            panel.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            panel.listHolder.titleView.setOnClickListener(new OrderFormClickListener3(panel, 2));
            panel.bindResult(true);
        } else if (panel.firstShow) {
            panel.bindResult(true);
        }
        panel.firstShow = false;
        if (load) {
            panel.scheduleUpdate();
        }
    }


    /**
     * Removing before posting keeps at most one updateTask queued from here, so calls made before
     * it runs collapse into a single run.
     */
    public final void scheduleUpdate() {
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }


    /**
     * resetPage true moves to the first record, or to 0 for an empty result; false keeps
     * selectedIndex, which must then lie in 0..records.size().
     */
    public final void bindResult(boolean resetPage) {
        if (result != null) {
            if (loaded) {
                // Each bind scrolls the summary back to the top.
                detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);
                if (resetPage) {
                    if (result.records.isEmpty()) {
                        selectedIndex = 0;
                    } else {
                        selectedIndex = 1;
                    }
                }
                // E.g. 3 records with resetPage gives setPageInfo(3, 1) and shows records.get(0);
                // an empty result gives (0, 0) and leaves the fields as they were.
                detailHolder.pagination.setPageInfo(result.records.size(), selectedIndex);
                if (selectedIndex != 0) {
                    NoteOrder trip = (NoteOrder) result.records.get(selectedIndex - 1);
                    detailHolder.titleView.setText(trip.name);
                    TextView priceView = detailHolder.priceView;
                    // valueDate, change and margin each show -- when empty.
                    if (!trip.valueDate.isEmpty()) {
                        priceView.setText(trip.valueDate.toString());
                    } else {
                        priceView.setText("--");
                    }
                    TextView changeView = detailHolder.changeView;
                    if (!trip.change.isEmpty()) {
                        changeView.setText(trip.change.toString());
                    } else {
                        changeView.setText("--");
                    }
                    detailHolder.codeView.setText(trip.code);
                    detailHolder.marketView.setText(trip.market);
                    TextView ratioView = detailHolder.ratioView;
                    // Status 03 shows a fixed label in place of the maturity date.
                    if (trip.status.equals("03")) {
                        ratioView.setText("\u6c38\u7e8c\u50b5");
                    } else if (!trip.maturityDate.isEmpty()) {
                        ratioView.setText(trip.maturityDate.toString());
                    } else {
                        ratioView.setText("--");
                    }
                    // turnover is divided by 1000 and shown with a % sign: 12345 becomes 12.345
                    // before formatting.
                    detailHolder.turnoverView.setText(StringJoiner.appendFormatted(AppConfig.threeDecimalFormat, (double) trip.turnover / 1000.0D, new StringBuilder(), "%"));
                    TextView pairView = detailHolder.pairView;
                    StringBuilder pairText = new StringBuilder();
                    // Product code and contract month are joined with " / ", and each is passed
                    // with its own kind byte, 14 or 15.
                    ViewUtils.appendSuffixed((byte) 14, trip.productCode, pairText, " / ");
                    ViewUtils.appendAndShow((byte) 15, trip.contractMonth, pairText, pairView);
                    // Open interest and the price fields are divided by 1,000,000: a high of
                    // 1500000 becomes 1.5, formatted with a pattern built from trip.decimals.
                    detailHolder.openInterestView.setText(AppConfig.groupedOptionalSixFormat.format((double) trip.openInterest / 1000000.0D));
                    detailHolder.highView.setText(AppUtils.formatWithPattern((double) trip.high / 1000000.0D, AppUtils.buildDecimalPattern(trip.decimals)));
                    TextView settleView = detailHolder.settleView;
                    // Type 05 with a settle of zero shows -- instead of a formatted 0.
                    if (trip.typeCode.equals("05") && trip.settle == 0L) {
                        settleView.setText("--");
                    } else {
                        settleView.setText(AppUtils.formatValueByCode((byte) 14, trip.productCode, (double) trip.settle / 1000000.0D));
                    }
                    detailHolder.lowView.setText(AppUtils.formatValueByCode((byte) 14, trip.productCode, (double) trip.low / 1000000.0D));
                    TextView changePctView = detailHolder.changePctView;
                    // Categories T and P show -- for change percent, last price, limit up and
                    // limit down; changePct is divided by 100, so 250 becomes 2.5 before
                    // formatting and the % sign.
                    if (trip.category != 'T' && trip.category != 'P') {
                        changePctView.setText(StringJoiner.appendFormatted(AppConfig.twoDecimalFormat, (double) trip.changePct / 100.0D, new StringBuilder(), "%"));
                    } else {
                        changePctView.setText("--");
                    }
                    TextView lastPriceView = detailHolder.lastPriceView;
                    if (trip.category != 'T' && trip.category != 'P') {
                        // Type A01 formats the last price by contract month; all other types
                        // format it by product code.
                        if (trip.typeCode.equals("A01")) {
                            lastPriceView.setText(AppUtils.formatValueByCode((byte) 15, trip.contractMonth, (double) trip.lastPrice / 1000000.0D));
                        } else {
                            lastPriceView.setText(AppUtils.formatValueByCode((byte) 14, trip.productCode, (double) trip.lastPrice / 1000000.0D));
                        }
                    } else {
                        lastPriceView.setText("--");
                    }
                    TextView limitUpView = detailHolder.limitUpView;
                    // Limit up also shows -- when the product code equals the contract month.
                    if (trip.category != 'T' && trip.category != 'P' && !trip.productCode.equals(trip.contractMonth)) {
                        limitUpView.setText(AppConfig.groupedFourDecimalFormat.format((double) trip.limitUp / 1000000.0D));
                    } else {
                        limitUpView.setText("--");
                    }
                    TextView limitDownView = detailHolder.limitDownView;
                    if (trip.category != 'T' && trip.category != 'P') {
                        limitDownView.setText(AppUtils.formatValueByCode((byte) 15, trip.contractMonth, (double) trip.limitDown / 1000000.0D));
                    } else {
                        limitDownView.setText("--");
                    }
                    TextView marginView = detailHolder.marginView;
                    if (!trip.margin.isEmpty()) {
                        marginView.setText(trip.margin.toString());
                    } else {
                        marginView.setText("--");
                    }
                    TextView labelView = detailHolder.labelView;
                    // The label code is primaryCode, or fallbackCode when that is empty: 03 shows
                    // a fixed string; 05 shows a fixed string, a space and the label; any other
                    // code shows prefix, space and label; and an empty label shows a single -.
                    String stateCode = trip.primaryCode;
                    if (stateCode.isEmpty()) {
                        stateCode = trip.fallbackCode;
                    }
                    String labelText;
                    if (stateCode.equals("03")) {
                        labelText = host.activity.getString(2131691403);
                    } else if (stateCode.equals("05")) {
                        StringBuilder stringbuilder = new StringBuilder();
                        StringJoiner.appendString(host.activity, 2131690652, stringbuilder, " ");
                        labelText = stringbuilder.append(trip.label).toString();
                    } else if (!trip.label.isEmpty()) {
                        labelText = (new StringBuilder()).append(trip.prefix).append(" ").append(trip.label).toString();
                    } else {
                        labelText = "-";
                    }
                    labelView.setText(labelText);
                    TextView noteView = detailHolder.noteView;
                    noteView.setText(trip.note);
                    TextView remarkView = detailHolder.remarkView;
                    remarkView.setText(trip.remark);
                    TextView subtitleView = detailHolder.subtitleView;
                    subtitleView.setText(trip.subtitle);
                    TextView idView = detailHolder.idView;
                    idView.setText(trip.id.toString());
                }
            } else {
                // List mode wraps each record in a ListHolder2 row, in order, and replaces the
                // grid body; selectedIndex and the pagination are left untouched.
                ArrayList temp = new ArrayList();
                for (Iterator iterator = result.records.iterator(); iterator.hasNext(); ) {
                    NoteOrder noteOrder1 = (NoteOrder) iterator.next();
                    ListHolder2 item = new ListHolder2();
                    item.items = noteOrder1;
                    temp.add(item);
                }
                listHolder.listView.setBody(temp);
            }
        }
    }


    /**
     * Shows summaryContainer and hides the detail and list containers; on first use it inflates
     * the summary layout, wires it and binds with resetPage true.
     */
    public final void showDetail(boolean load) {
        detailContainer.setVisibility(View.GONE);
        summaryContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        switchButton.setOn(false);
        refreshButton.setVisibility(View.VISIBLE);
        if (summaryContainer.getChildCount() == 0) {
            detailHolder = new DetailViews();
            LayoutInflater inflater = LayoutInflater.from(host.activity);
            View layout = inflater.inflate(2131493263, summaryContainer, true);
            detailHolder.scrollView = (PullToRefreshScrollView) layout.findViewById(2131297056);
            // The pull-to-refresh listener posts on the holder's view.
            detailHolder.view = detailHolder.scrollView;
            detailHolder.titleView = (TextView) layout.findViewById(2131297769);
            detailHolder.priceView = (TextView) layout.findViewById(2131297790);
            detailHolder.changeView = (TextView) layout.findViewById(2131297821);
            detailHolder.codeView = (TextView) layout.findViewById(2131297837);
            detailHolder.marketView = (TextView) layout.findViewById(2131297838);
            detailHolder.ratioView = (TextView) layout.findViewById(2131297839);
            detailHolder.turnoverView = (TextView) layout.findViewById(2131297842);
            detailHolder.pairView = (TextView) layout.findViewById(2131297845);
            detailHolder.openInterestView = (TextView) layout.findViewById(2131297848);
            detailHolder.highView = (TextView) layout.findViewById(2131297770);
            detailHolder.settleView = (TextView) layout.findViewById(2131297773);
            detailHolder.lowView = (TextView) layout.findViewById(2131297775);
            detailHolder.changePctView = (TextView) layout.findViewById(2131297776);
            detailHolder.lastPriceView = (TextView) layout.findViewById(2131297777);
            detailHolder.limitUpView = (TextView) layout.findViewById(2131297780);
            detailHolder.limitDownView = (TextView) layout.findViewById(2131297781);
            detailHolder.marginView = (TextView) layout.findViewById(2131297782);
            detailHolder.labelView = (TextView) layout.findViewById(2131297783);
            detailHolder.noteView = (TextView) layout.findViewById(2131297784);
            detailHolder.remarkView = (TextView) layout.findViewById(2131297791);
            detailHolder.subtitleView = (TextView) layout.findViewById(2131297792);
            detailHolder.idView = (TextView) layout.findViewById(2131297793);
            detailHolder.backView = (TextView) layout.findViewById(2131297461);
            detailHolder.pagination = (Pagination2) layout.findViewById(2131296962);
            // Pull-to-refresh and page changes each get their own PageEventListener instance.
            detailHolder.scrollView.setOnRefreshListener(new PageEventListener(this));
            detailHolder.backView.setOnClickListener(new OrderFormClickListener3(this, 1));
            // The page number box is shown at 10sp (unit 2 is COMPLEX_UNIT_SP), black on a
            // transparent background, and disabled so that it cannot be typed into.
            EditText display = detailHolder.pagination.getPageDisplay();
            display.setTextSize(2, 10.0F);
            display.setTextColor(Color.BLACK);
            display.setBackgroundColor(0);
            display.setEnabled(false);
            detailHolder.pagination.setOnPageChangedListener(new PageEventListener(this));
            bindResult(true);
        } else if (firstShow) {
            bindResult(true);
        }
        firstShow = false;
        if (load) {
            scheduleUpdate();
        }
    }


    @Override
    public final View createView() {
        // Inflated without attaching to the container; the constructor stores the returned root as
        // view.
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        View root = inflater.inflate(2131493254, container, false);
        spinner = (Spinner) root.findViewById(2131297078);
        toggleButton = (ImageButton) root.findViewById(2131296714);
        switchButton = (MyImageButton) root.findViewById(2131296711);
        refreshButton = (ImageButton) root.findViewById(2131296721);
        FrameLayout frame = (FrameLayout) root.findViewById(2131296756);
        titleView = (TextView) root.findViewById(2131297411);
        detailContainer = (ViewGroup) root.findViewById(2131296759);
        summaryContainer = (ViewGroup) root.findViewById(2131296767);
        listContainer = (ViewGroup) root.findViewById(2131296760);
        // Spinner items come from AppUtils.getStockItemsStartingWith01, and selections are
        // dispatched with code 6.
        ArrayAdapter items = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, AppUtils.getStockItemsStartingWith01());
        items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(items);
        spinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(6, this));
        // The toolbar buttons use OrderFormClickListener3 with codes 3, 4 and 5; the summary back
        // view and the list title use codes 1 and 2.
        toggleButton.setOnClickListener(new OrderFormClickListener3(this, 3));
        switchButton.setPerformClickWhenEnableSwitch(true);
        switchButton.setOnClickListener(new OrderFormClickListener3(this, 4));
        refreshButton.setOnClickListener(new OrderFormClickListener3(this, 5));
        toggleButton.setImageResource(2131231038);
        // loaded must be set before showDetail so that later binds take the summary path.
        loaded = true;
        showDetail(false);
        return root;
    }


    @Override
    public final void refresh() {
        handler.removeCallbacks(updateTask);
        session.reset();
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
    }


    @Override
    public final void onLoad() {
        scheduleUpdate();
    }


    @Override
    public final void onStart() {
        if (!loadingState.loaded) {
            handler.post(refreshTask43);
        }
    }


    @Override
    public final void clearData() {
        handler.removeCallbacks(updateTask);
        session.reset();
    }


    @Override
    public final void onAttach() {
        result = null;
        selectedIndex = 0;
        if (listHolder != null) {
            listHolder.listView.setBody(null);
        }
        if (detailHolder != null) {
            detailHolder.titleView.setText("");
            detailHolder.priceView.setText("");
            detailHolder.changeView.setText("");
            detailHolder.codeView.setText("");
            detailHolder.marketView.setText("");
            detailHolder.ratioView.setText("");
            detailHolder.turnoverView.setText("");
            detailHolder.pairView.setText("");
            detailHolder.openInterestView.setText("");
            detailHolder.highView.setText("");
            detailHolder.settleView.setText("");
            detailHolder.lowView.setText("");
            detailHolder.changePctView.setText("");
            detailHolder.lastPriceView.setText("");
            detailHolder.limitUpView.setText("");
            detailHolder.limitDownView.setText("");
            detailHolder.marginView.setText("");
            detailHolder.labelView.setText("");
            detailHolder.noteView.setText("");
            detailHolder.remarkView.setText("");
            detailHolder.subtitleView.setText("");
            detailHolder.idView.setText("");
            detailHolder.pagination.setPageInfo(0, 0);
        }
        handler.removeCallbacks(updateTask);
        session.reset();
    }


    @Override
    public final boolean handleEvent(BaseScreen context, ActionCode event, Object data) {
        return false;
    }
}
