/*
 * Shows bond dividend records either as a detail page, one record per page with a pager, or as a
 * grid of every record, switching between two layouts that are inflated the first time each is
 * shown. A reply stored in result is turned into dividend records in data by loadList, and
 * updateContent then draws the grid or the current page, depending on listMode. Refreshes run as
 * refreshTask on the screen's handler. onAttach, clearData and refresh each remove that task and
 * cancel the record codec. The fields at the end expose the same views and helpers under the names
 * the click listener and load task read.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.TypedValue;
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

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.codec.BinaryRecordCodec;
import app.codec.ConfigTable;
import app.codec.ListsByCount;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.list.MonthCalendarView;
import refresh.PullMode;
import text.StringUtils;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.Calendar;
import app.codec.BondRecord;

public class BondDividendScreen extends BaseScreen {

    public Spinner spinner;
    public ImageButton filterButton;
    public MyImageButton switchButton;
    public ImageButton functionButton;
    public TextView currentDateText;
    public ViewGroup loadingLayout, detailLayout, listLayout;
    public ListViewHolder4 listHolder;
    /**
     * Holder for the detail layout's views, filled on the first showDetailView; null until then,
     * so every user checks it or runs after that call.
     */
    public BondDetailViews detailTable;
    /** detailTable, as DelayedAction 14/15 page it. */
    public BondDetailViews binding;
    /**
     * The month picker opened by showDatePicker; kept so a second open or refresh() can dismiss
     * it.
     */
    public AlertDialog dateDialog;

    /**
     * Starts true so the first show draws; each show method sets it to false after drawing, and an
     * already-inflated layout is redrawn only while it is true.
     */
    public boolean contentDirty = true;
    /**
     * The records being shown; null until loadList runs and set back to null by onAttach, which
     * makes updateContent draw nothing.
     */
    public ListsByCount data = null;

    /**
     * The record on the current detail page, or null when there is none; the purchase and detail
     * actions depend on it.
     */
    public BondRecord selected = null;
    /**
     * One-based page in data.items, with 0 meaning no record; page n shows items.get(n - 1).
     */
    public int pageIndex = 0;
    /**
     * True draws the detail page and false the grid in updateContent.
     */
    public boolean listMode;

    public final PagedListLoader pagedLoader = new PagedListLoader(1);

    /**
     * Field initializers run after super returns, so host is already set when the codec is built
     * from it.
     */
    public final BinaryRecordCodec recordCodec = new BinaryRecordCodec(host.activity, host.pageId, 7);
    public final ScreenRef hintState = new ScreenRef(this);
    /**
     * Two instances of one runnable class; the second argument selects the start work (0) or the
     * refresh work (1).
     */
    public final BondDividendRunnable startTask = new BondDividendRunnable(this, 0);
    public final BondDividendRunnable refreshTask = new BondDividendRunnable(this, 1);
    public final RefreshCallbacks refreshCallbacks = new RefreshCallbacks(this);
    public final GridAdapter gridAdapter = new GridAdapter(this);

    public BondDividendScreen(BasePage host, ViewGroup container, Object param) {
        super(host, container, param);

        // Runs after every field initializer above, so the listeners created inside createView can
        // reach the tasks and adapters.
        view = createView();
    }

    /**
     * Either holder may still be null if its layout has not been inflated yet.
     */
    public final void setButtonsEnabled(boolean enabled) {

        if (listHolder != null)
            listHolder.purchaseButton.setEnabled(enabled);
        if (detailTable != null)
            ((Button) detailTable.purchaseButton).setEnabled(enabled);
    }

    /**
     * Removing before posting keeps at most one refresh queued, however often this is called.
     */
    public final void scheduleRefresh2() {

        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    @Override
    public final View createView() {

        View root = LayoutInflater.from(host.activity).inflate(R.layout.fragment_3651, container, false);
        this.spinner = (Spinner) root.findViewById(R.id.spinner_dividend_detail);
        this.filterButton = (ImageButton) root.findViewById(R.id.ibtn_filter);
        this.switchButton = (MyImageButton) root.findViewById(R.id.ibtn_switch);
        this.functionButton = (ImageButton) root.findViewById(R.id.ibtn_function);
        FrameLayout frameLayout = (FrameLayout) root.findViewById(R.id.dividend_date_picker_area);
        this.currentDateText = (TextView) root.findViewById(R.id.dividend_current_date);
        this.loadingLayout = (ViewGroup) root.findViewById(R.id.layout_loading);
        this.detailLayout = (ViewGroup) root.findViewById(R.id.layout_detail);
        this.listLayout = (ViewGroup) root.findViewById(R.id.layout_list);
        // These alias assignments must run before any listener fires, because the listeners read
        // the alias names rather than the originals.
        this.summaryContainer = this.loadingLayout;
        this.detailContainer = this.detailLayout;
        this.listContainer = this.listLayout;
        this.actionButton = this.filterButton;
        this.toggleButton = this.switchButton;
        this.backButton = this.functionButton;
        this.titleView = this.currentDateText;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(host.activity, android.R.layout.simple_spinner_item, AppUtils.getSpinnerItems());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The listener's first argument selects which handling it does for this screen.
        spinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(7, this));
        this.filterButton.setOnClickListener(new SettingsClickListener2(this, 5));
        // The switch button delivers a click whenever its switch state is toggled, so both routes
        // reach the same listener.
        this.switchButton.setPerformClickWhenEnableSwitch(true);
        this.switchButton.setOnClickListener(new SettingsClickListener2(this, 6));
        this.functionButton.setOnClickListener(new SettingsClickListener2(this, 7));

        this.filterButton.setImageResource(R.drawable.ic_action_list);

        // Neither show method changes listMode, yet updateContent picks the view to draw by it.
        // It must match the layout being shown before either is called.
        this.listMode = true;
        // Inflates the detail layout now; no refresh is scheduled here because onLoad schedules
        // one.
        showDetailView(false);
        return root;
    }

    /**
     * Makes the detail layout the only visible one, inflating and wiring it on first use; refresh
     * additionally queues a reload.
     */
    public final void showDetailView(boolean refresh) {

        loadingLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        switchButton.setOn(false);
        functionButton.setVisibility(View.VISIBLE);

        // An empty container means the detail layout has not been inflated yet; the views are
        // built once and reused after that.
        if (detailLayout.getChildCount() == 0) {
            this.detailTable = new BondDetailViews();
            // Both names point to the same holder, so code reading either sees the same views.
            this.binding = this.detailTable;
            View view = LayoutInflater.from(host.activity).inflate(R.layout.include_3651_detail, detailLayout, true);
            detailTable.scrollView = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_bond_detail);
            detailTable.nameText = (TextView) view.findViewById(R.id.tv_bond_name);
            detailTable.letterText = (TextView) view.findViewById(R.id.tv_bond_letter);
            detailTable.sharesText = (TextView) view.findViewById(R.id.tv_bond_pub_shares_format);
            detailTable.totalText = (TextView) view.findViewById(R.id.tv_bond_given_new_total);
            detailTable.floatText = (TextView) view.findViewById(R.id.tv_bond_given_new_float);
            detailTable.quotaText = (TextView) view.findViewById(R.id.tv_bond_issue_quota);
            detailTable.parAmountText = (TextView) view.findViewById(R.id.tv_bond_par_price_amount);
            detailTable.bookPriceText = (TextView) view.findViewById(R.id.tv_bond_par_price_book);
            detailTable.marketPriceText = (TextView) view.findViewById(R.id.tv_bond_par_price_market);
            detailTable.sharesPerUnitText = (TextView) view.findViewById(R.id.tv_bond_shares_per_10000);
            detailTable.dividendText = (TextView) view.findViewById(R.id.tv_bond_dividend_kind);
            detailTable.issueKindText = (TextView) view.findViewById(R.id.tv_bond_convertible_date);
            detailTable.convertPriceText = (TextView) view.findViewById(R.id.tv_bond_convertible_price);
            detailTable.codeText = (TextView) view.findViewById(R.id.tv_bond_convertible_underwriter);
            detailTable.agentText = (TextView) view.findViewById(R.id.tv_bond_convertible_agent);
            detailTable.switchText = (TextView) view.findViewById(R.id.tvbtn_switch_view);
            detailTable.purchaseButton = (Button) view.findViewById(R.id.btn_to_purchase);
            detailTable.pagination = (Pagination2) view.findViewById(R.id.pagination2);
            ((PullToRefreshScrollView) detailTable.scrollView).setOnRefreshListener(new RefreshCallbacks(this));
            ((TextView) detailTable.switchText).setOnClickListener(new SettingsClickListener2(this, 1));
            ((Button) detailTable.purchaseButton).setOnClickListener(new SettingsClickListener2(this, 2));

            // The page number box only displays the page; disabling it stops the user from typing
            // a page.
            EditText divideDetailEditText = ((Pagination2) detailTable.pagination).getPageDisplay();
            divideDetailEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            divideDetailEditText.setTextColor(Color.BLACK);
            divideDetailEditText.setBackgroundColor(Color.TRANSPARENT);
            divideDetailEditText.setEnabled(false);
            ((Pagination2) detailTable.pagination).setOnPageChangedListener(new RefreshCallbacks(this));
            // Draws immediately after inflation whether or not contentDirty is set, resetting to
            // page 1.
            updateContent(true);
        } else if (contentDirty)
            updateContent(true);

        contentDirty = false;
        if (refresh)
            scheduleRefresh2();
    }

    /**
     * Draws data into whichever view listMode selects. resetPage moves the pager back to page 1,
     * or to 0 when there are no records. Example with 3 records and resetPage true: pageIndex
     * becomes 1, the pager shows 1 of 3, and selected is items.get(0).
     */
    public final void updateContent(boolean resetPage) {

        // 尚無資料時不繪製
        if (data == null) {
            return;
        }

        // 清空檔次資料與暫存按鈕狀態
        selected = null;
        // The buttons stay disabled unless a record is actually found for the page below.
        setButtonsEnabled(false);

        // 檢查目前是否處於列表模式
        if (!listMode) {

            // 建立列表畫面所需圖格資料
            ArrayList<ResultHolder> grid = new ArrayList<ResultHolder>();
            // Each record is wrapped so the grid's builder can read it from result.
            for (Object item : data.items) {
                BondRecord obj = (BondRecord) item;
                ResultHolder val = new ResultHolder();
                val.result = obj;
                grid.add(val);
            }

            // 將列表資料提供至圖格元件
            listHolder.listView.setBody(grid);
            return;
        }

        // 檢查是否須重設頁數游標
        PullToRefreshScrollView scrollView = (PullToRefreshScrollView) detailTable.scrollView;
        // Returns the scroll view to the top so a new page is not shown part-way down.
        scrollView.getRefreshableView().scrollTo(0, 0);
        if (resetPage)
            pageIndex = data.items.isEmpty() ? 0 : 1;

        // 更新分頁元件頁數狀態
        ((Pagination2) detailTable.pagination).setPageInfo(data.items.size(), pageIndex);

        // 依目前頁數取得指定檔次資料
        int position = pageIndex;
        // Page 0 means the list is empty, so no record is shown and the buttons stay disabled.
        if (position == 0) {
            return;
        }

        // 保存選中檔次並允許顯示用按鈕
        selected = (BondRecord) data.items.get(position - 1);
        setButtonsEnabled(true);

        // 設定UI需要顯示的文字內容
        ((TextView) detailTable.nameText).setText(selected.name);
        TextView divideCode = (TextView) detailTable.letterText;
        // Records with an empty letter show a placeholder instead of a blank.
        if (!selected.letter.isEmpty()) {
            divideCode.setText(selected.letter.toString());
        } else {
            divideCode.setText("--");
        }

        TextView divideDetail = (TextView) detailTable.sharesText;
        StringBuilder sb = new StringBuilder();
        // The price type and share type are formatted by type code 14 and 15 respectively and
        // joined with " / " into the shares text.
        ViewUtils.appendSuffixed((byte) 14, selected.priceType, sb, " / ");
        // The amounts set below are stored as scaled integers: totals and prices are divided by
        // 1,000,000 (2,500,000 becomes 2.5), and the float rate by 10,000 before the % suffix
        // (12,345 becomes 1.2345%).
        ViewUtils.appendAndShow((byte) 15, selected.shareType, sb, divideDetail);

        ((TextView) detailTable.totalText).setText(AppConfig.groupedOptionalSixFormat.format(selected.totalAmount / 1000000d));
        ((TextView) detailTable.floatText).setText(StringUtils.formatWithSuffix(AppConfig.fourDecimalFormat, selected.floatRate / 10000d, new StringBuilder(), "%"));
        ((TextView) detailTable.quotaText).setText(selected.issueQuota);
        ((TextView) detailTable.parAmountText).setText(AppUtils.formatAmount((byte) 14, selected.priceType, selected.parAmount / 1000000d));
        ((TextView) detailTable.bookPriceText).setText(AppUtils.formatAmount((byte) 14, selected.priceType, selected.bookPrice / 1000000d));
        ((TextView) detailTable.marketPriceText).setText(AppUtils.formatAmount((byte) 14, selected.priceType, selected.marketPrice / 1000000d));
        ((TextView) detailTable.sharesPerUnitText).setText(AppUtils.formatUnit((byte) 15, selected.shareType));
        ((TextView) detailTable.dividendText).setText(AppUtils.formatAmount((byte) 15, selected.shareType, selected.dividendAmount / 1000000d));

        TextView issueKindView = (TextView) detailTable.issueKindText;
        String issueKindLabel;
        // Issue kinds "03" and "05" get fixed labels, with "05" followed by the record's date; any
        // other kind shows its own date label and date, or "-" when there is no date.
        if (selected.issueKind.equals("03")) {
            issueKindLabel = host.activity.getString(R.string.telesales_convertible_3);
        } else if (selected.issueKind.equals("05")) {
            StringBuilder labelBuilder = new StringBuilder();
            StringUtils.appendString(host.activity, R.string.issue_for_rsp, labelBuilder, " ");
            issueKindLabel = labelBuilder.append(selected.dateText).toString();
        } else {
            issueKindLabel = !selected.dateText.isEmpty() ? selected.dateLabel + " " + selected.dateText : "-";
        }
        issueKindView.setText(issueKindLabel);

        TextView duiHuaDetail = (TextView) detailTable.convertPriceText;
        // The conversion price, scaled down by 1,000,000, is shown only when a conversion date
        // exists, with that date on a second line in brackets.
        if (!selected.convertDate.isEmpty()) {
            duiHuaDetail.setText(AppConfig.fourDecimalFormat.format(selected.convertPrice / 1000000d) + "\n(" + selected.convertDate.toString() + ")");
        } else {
            duiHuaDetail.setText("--");
        }
        ((TextView) detailTable.codeText).setText(selected.code);
        ((TextView) detailTable.agentText).setText(selected.agent.toString());
    }

    /** The dividend reply as ResponseDispatcher 2 stores it (TradeRecords, ResponseDispatcher 3). */
    public app.codec.ListHolder result;

    /** Shows the reply's dividends (ResponseDispatcher 2), each under the names the list and the detail read. */
    public final void loadList(boolean resetPage) {
        // Replaces data on every call rather than appending, so the view always reflects only the
        // latest reply.
        data = new ListsByCount(0);
        // Each reply item is converted with toDividend; the cast fails if an item is not a
        // TradeRecord.
        for (Object trade : result.items) data.items.add(((app.codec.TradeRecord) trade).toDividend());
        updateContent(resetPage);
    }

    @Override
    public final void onAttach() {
        // Resets to the empty state before the screen is shown again: with data null, later
        // updateContent calls draw nothing until loadList runs.
        data = null;
        selected = null;
        pageIndex = 0;
        setButtonsEnabled(false);
        if (listHolder != null)
            listHolder.listView.setBody(null);
        if (detailTable != null) {
            ((TextView) detailTable.nameText).setText("");
            ((TextView) detailTable.letterText).setText("");
            ((TextView) detailTable.sharesText).setText("");
            ((TextView) detailTable.totalText).setText("");
            ((TextView) detailTable.floatText).setText("");
            ((TextView) detailTable.quotaText).setText("");
            ((TextView) detailTable.parAmountText).setText("");
            ((TextView) detailTable.bookPriceText).setText("");
            ((TextView) detailTable.marketPriceText).setText("");
            ((TextView) detailTable.sharesPerUnitText).setText("");
            ((TextView) detailTable.dividendText).setText("");
            ((TextView) detailTable.issueKindText).setText("");
            ((TextView) detailTable.convertPriceText).setText("");
            ((TextView) detailTable.codeText).setText("");
            ((TextView) detailTable.agentText).setText("");
            ((Pagination2) detailTable.pagination).setPageInfo(0, 0);
        }

        // Stops a queued refresh and an in-flight request so a late reply cannot fill the cleared
        // views.
        handler.removeCallbacks(refreshTask);
        recordCodec.cancel();
    }

    @Override
    public final void onLoad() {
        scheduleRefresh2();
    }

    @Override
    public final void onStart() {
        // The start task is skipped while the hint state is active.
        if (!hintState.active)
            handler.post(startTask);
    }

    @Override
    public final void clearData() {

        handler.removeCallbacks(refreshTask);
        recordCodec.cancel();
    }

    @Override
    public final boolean handleEvent(BaseScreen fromScreen, ActionCode event, Object param) {
        // Returns false for every event, so this screen handles none itself.
        return false;
    }

    @Override
    public final void refresh() {

        handler.removeCallbacks(refreshTask);
        recordCodec.cancel();
        // Also closes an open date picker, since it would otherwise outlive the screen's refresh.
        if (dateDialog != null && dateDialog.isShowing())
            dateDialog.dismiss();
    }

    /**
     * The filter panel is visible only when both content layouts are hidden by the filter action.
     */
    public static boolean isLoadingVisible(BondDividendScreen screen) {
        return screen.loadingLayout.getVisibility() == View.VISIBLE;
    }

    /** The filter panel (loadingLayout) is open. */
    public static boolean isContainerVisible(BondDividendScreen screen) {
        return isLoadingVisible(screen);
    }

    /**
     * Gathers every record that shares the selected record's code and opens the detail screen with
     * that group. Nothing happens when no record is selected. A selected record is only set after
     * data is loaded, so data is non-null here.
     */
    public static void showDividendDetail(BondDividendScreen screen) {
        if (screen.selected != null) {
            ArrayList<BondRecord> temp = new ArrayList<BondRecord>();
            for (BondRecord item : (ArrayList<BondRecord>) screen.data.items) {
                if (item.code.equals(screen.selected.code))
                    temp.add(item);
            }
            screen.navigate(screen, ActionCode.Open3651_Bond_Dividend_Detail, temp, true);
        }
    }

    /**
     * The grid counterpart of showDetailView, with the same lazy inflation, contentDirty handling
     * and optional refresh.
     */
    public static void showList(BondDividendScreen screen, boolean refresh) {

        screen.loadingLayout.setVisibility(View.GONE);
        screen.detailLayout.setVisibility(View.GONE);
        screen.listLayout.setVisibility(View.VISIBLE);
        screen.switchButton.setOn(false);
        screen.functionButton.setVisibility(View.VISIBLE);

        if (screen.listLayout.getChildCount() == 0) {
            screen.listHolder = new ListViewHolder4();
            View view = LayoutInflater.from(screen.host.activity).inflate(R.layout.include_3651_list, screen.listLayout, true);
            screen.listHolder.listView = (KGIListView) view.findViewById(R.id.lv);
            screen.listHolder.switchText = (TextView) view.findViewById(R.id.tvbtn_switch_view);
            screen.listHolder.purchaseButton = (Button) view.findViewById(R.id.btn_to_purchase);
            screen.listHolder.listView.setOnActionListener(screen.refreshCallbacks);
            // The first grid column stays frozen while the rest scroll; selecting, unselecting,
            // sorting and pull-to-refresh are all turned off for this grid.
            screen.listHolder.listView.setFreezeCount(1);
            screen.listHolder.listView.setEnableUnselect(false);
            screen.listHolder.listView.setEnableSelectTheSameItem(false);
            screen.listHolder.listView.setEnableSort(false);
            screen.listHolder.listView.setCellMargin(AppUtils.dpToPx(screen.host.activity, 1));
            screen.listHolder.listView.setBuilder(screen.gridAdapter);
            screen.listHolder.listView.reloadHeader();
            screen.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            screen.listHolder.switchText.setOnClickListener(new SettingsClickListener2(screen, 3));
            screen.listHolder.purchaseButton.setOnClickListener(new SettingsClickListener2(screen, 4));
            // As with the detail layout, the first inflation always draws and resets the page.
            screen.updateContent(true);
        } else if (screen.contentDirty)
            screen.updateContent(true);

        screen.contentDirty = false;
        if (refresh)
            screen.scheduleRefresh2();
    }

    /**
     * Opens a month calendar for the EditText. The calendar starts at the date in the EditText's
     * tag, which must be a CalendarDate, and spans 1 January of year 1 up to the adjusted current
     * date. Any previous dialog is dismissed first and the new one is stored in dateDialog.
     */
    public static void showDatePicker(BondDividendScreen screen, EditText tv) {
        if (screen.dateDialog != null && screen.dateDialog.isShowing()) {
            screen.dateDialog.dismiss();
        }

        Calendar currentlySelectedDate = ((CalendarDate) tv.getTag()).toCalendar();
        Calendar now = AppUtils.getAdjustedCalendar();
        Calendar minDate = (Calendar) now.clone();
        minDate.set(Calendar.YEAR, 1);
        minDate.set(Calendar.MONTH, 0);
        minDate.set(Calendar.DATE, 1);

        AlertDialog alertDialog = new AlertDialog.Builder(screen.host.activity).create();
        MonthCalendarView calendarView = new MonthCalendarView(screen.host.activity);
        calendarView.setDateRange(minDate, now, currentlySelectedDate.getTime());
        // The listener writes the chosen date back into tv and closes alertDialog, using the mode
        // argument 22.
        calendarView.setOnDateSelectedListener(new DatePickerTextListener(alertDialog, tv, 22));
        alertDialog.setView(calendarView, 0, 0, 0, 0);
        alertDialog.show();
        screen.dateDialog = alertDialog;
    }

    // The same views and parts under the names the click listener (SettingsClickListener2) and the
    // load task (BondDividendRunnable) use: the filter panel, detail and list containers, the
    // mode button, the toggle, the function button, the title text, the filter state, the request
    // codec and the empty-list hint state.
    public ViewGroup summaryContainer, detailContainer, listContainer;
    public ImageButton actionButton, backButton;
    public MyImageButton toggleButton;
    public TextView titleView;
    /**
     * Each of these refers to the same object as the field it is assigned from; they are not
     * separate instances.
     */
    public final PagedListLoader pendingTask = pagedLoader;
    public final BinaryRecordCodec loader = recordCodec;
    public final ScreenRef visibilityWatcher = hintState;
}
