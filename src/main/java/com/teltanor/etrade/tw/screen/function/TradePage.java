/*
 * A screen with three mutually exclusive panels (form, list and detail list), an account spinner,
 * toolbar buttons and a calendar dialog. The constructor builds two loaders, a refresh gate, two
 * queued tasks, an action listener and a cell factory, then calls createView. createView inflates
 * the layout, fills four option lists that each start with a please-select entry, and opens the
 * list panel. Queries start when scheduleTask is posted on the handler and stop through
 * cancelPending, which also cancels both loaders; refresh, onAttach and clearData all call it.
 * rebuildList turns the loaded report into row holders for the list adapter or the detail list,
 * and setButtonsEnabled keeps the detail buttons in step with the selected record.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.chart.util.ScreenAdapter;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.values.DateValue;
import app.developer.ui.ItemSelectedDispatcher;
import app.codec.AccountRecord3;
import app.codec.BinaryRecordCodec;
import app.codec.Label2;
import app.codec.OptionItem;
import refresh.PullMode;
import app.list.MonthCalendarView;
import app.list.ActionClickListener2;
import app.codec.PacketCodec;
import app.codec.OrderList;

public class TradePage extends BaseScreen {

    /**
     * Stays true until the first showListPage or showDetailPage call; while it is true, a panel
     * whose views already exist still rebuilds its rows.
     */
    public boolean firstShow = true;
    /**
     * When true, rebuildList feeds the list panel's adapter; when false, it feeds the detail list.
     */
    public boolean initialized;
    public AlertDialog dialog;                                                  // 日曆Dialog
    /**
     * The last loaded order list; while it is null, rebuildList does nothing.
     */
    public OrderList report = null;
    public ArrayList options;
    /**
     * The record the detail buttons are checked against; it is cleared whenever rows are rebuilt
     * or the screen attaches.
     */
    public AccountRecord3 selected = null;
    public Spinner spinner;
    /** spinner under the name the account listener reads. */
    public Spinner accountSpinner;
    public final QueryCriteria choices = new QueryCriteria();
    public ImageButton actionButton;
    public MyImageButton switchButton;
    public ImageButton backButton;

    public TextView titleView;
    public ViewGroup formPanel;
    public ViewGroup listPanel;
    public ViewGroup detailPanel;

    /**
     * Each list starts with a please-select placeholder at index 0, followed by session or cached
     * entries added in createView.
     */
    public final ArrayList optionsA = new ArrayList();
    public final ArrayList optionsB = new ArrayList();
    public final ArrayList optionsC = new ArrayList();
    public final ArrayList optionsD = new ArrayList();

    public ListItemHolder detailViews;
    public ThemedAttributes listHolder;

    public final PacketCodec primaryLoader;
    public final BinaryRecordCodec secondaryLoader;
    /**
     * onStart posts refreshTask18 only while this gate's loaded flag is false.
     */
    public final ScreenRef refreshGate;
    public final QueryRequestTask refreshTask18;
    /**
     * The query task that scheduleRefresh8 posts and cancelPending removes.
     */
    public final QueryRequestTask scheduleTask;
    public final DispatchListener actionHandler;
    public final CellViewFactory cellBuilder;


    public TradePage(BasePage host, ViewGroup container, Object arg) {
        super(host, container, arg);

        // All of these are built before createView runs on the last constructor line. The detail
        // panel later wires actionHandler and cellBuilder into its list.
        primaryLoader = new PacketCodec(this.host.activity, this.host.host, 1);
        secondaryLoader = new BinaryRecordCodec(this.host.activity, this.host.host, 29);
        refreshGate = new ScreenRef(this);
        refreshTask18 = new QueryRequestTask(this, 0);
        scheduleTask = new QueryRequestTask(this, 1);
        actionHandler = new DispatchListener(28, this);
        cellBuilder = new CellViewFactory(this);
        view = createView();
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(host.activity).inflate(R.layout.trade_full_page, container, false);

        spinner = view.findViewById(R.id.stock_options);
        // Both fields refer to the same spinner.
        accountSpinner = spinner;
        actionButton = view.findViewById(R.id.action);
        switchButton = view.findViewById(R.id.del_all);
        backButton = view.findViewById(R.id.back);
        FrameLayout currentContainer = view.findViewById(R.id.current_container);

        titleView = view.findViewById(R.id.title);
        formPanel = view.findViewById(R.id.form_container);
        listPanel = view.findViewById(R.id.list_container);
        detailPanel = view.findViewById(R.id.replace_container);

        options = AppUtils.getStockItems();
        // The adapter is given the options list itself, so the spinner's rows come straight from
        // that list.
        ArrayAdapter adapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, this.options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ItemSelectedDispatcher(26, this));

        // The codes 5, 6 and 7 tell the shared listener class which toolbar button fired. Codes 1
        // to 4 are used for the list header, the detail header and the two detail buttons.
        actionButton.setOnClickListener(new SettingsClickListener(this, 5));
        switchButton.setPerformClickWhenEnableSwitch(true);
        switchButton.setOnClickListener(new SettingsClickListener(this, 6));
        backButton.setOnClickListener(new SettingsClickListener(this, 7));

        OptionItem defaultItem = new OptionItem(host.activity.getString(R.string.please_select));
        optionsA.add(defaultItem);
        // Session items go after the placeholder, so index 0 is always the please-select entry.
        optionsA.addAll(AppState.getInstance().session.items);

        Label2 defaultLabel = new Label2(host.activity.getString(R.string.please_select));
        optionsB.add(defaultLabel);
        HashMap map = (HashMap) AppState.getInstance().cacheStore.entries;
        Object value = map.get("KSB001");
        // When the cache has no entry for a key, that list holds only the placeholder.
        if (value != null) {
            optionsB.addAll((List) value);
        }

        Label2 defaultLabel2 = new Label2(host.activity.getString(R.string.please_select));
        optionsC.add(defaultLabel2);
        Object value2 = ((HashMap) AppState.getInstance().cacheStore.entries).get("KSB003");
        if (value2 != null) {
            optionsC.addAll((List) value2);
        }

        Label2 defaultLabel3 = new Label2(host.activity.getString(R.string.please_select));
        optionsD.add(defaultLabel3);
        Object value3 = ((HashMap) AppState.getInstance().cacheStore.entries).get("KSB004");
        if (value3 != null) {
            optionsD.addAll((List) value3);
        }

        actionButton.setImageResource(R.drawable.image_page_list);
        // Set before showListPage, because the rebuildList call made there reads this flag to
        // choose its path.
        initialized = true;
        // Passing false means no query is scheduled at creation; onLoad schedules it.
        showListPage(false);
        return view;
    }

    @Override
    public final void refresh() {

        // Stops pending work and closes an open calendar, but does not start a new query.
        cancelPending();
        // 關閉顯示日曆狀態
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object arg) {
        // This screen handles no events and always reports them as not consumed.
        return false;
    }

    @Override
    public final void onStart() {

        if (!refreshGate.loaded) {
            handler.post(refreshTask18);
        }
    }

    @Override
    public final void onAttach() {
        // Drops the report and the selection, disables the buttons and empties whichever panels
        // have been built, so stale rows are not shown after attaching.
        report = null;
        selected = null;
        setButtonsEnabled(false);
        // The detail and list views are built lazily, so either may still be null here.
        if (detailViews != null) {
            detailViews.listView.setBody(null);
        }
        if (listHolder != null) {
            ((ListView) listHolder.subject).setAdapter(null);
            listHolder.attributes = null;
        }
        cancelPending();
    }

    @Override
    public final void onLoad() {
        scheduleRefresh8();
    }

    @Override
    public final void clearData() {
        cancelPending();
    }

    public static boolean isFormVisible(TradePage page) {
        return page.formPanel.getVisibility() == View.VISIBLE;
    }

    // 以欄位目前的日期開啟日期選擇對話框, 選取範圍至今日為止
    public static void showDatePicker(TradePage page, EditText text) {

        // Any open calendar is dismissed first, so only one stays open; the new one is stored in
        // page.dialog so refresh can close it.
        if (page.dialog != null && page.dialog.isShowing()) {
            page.dialog.dismiss();
        }
        // The field's tag must hold a DateValue, or the cast or the call fails.
        Calendar current = ((DateValue) text.getTag()).getCalendar();
        Calendar maxDate = AppUtils.today();
        // The range runs from January 1 of year 1 up to today, so any past date can be picked but
        // no future date.
        Calendar minDate = (Calendar) maxDate.clone();
        minDate.set(Calendar.YEAR, 1);
        minDate.set(Calendar.MONTH, 0);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        BasePage context = page.host;
        AlertDialog picker = new AlertDialog.Builder(context.activity).create();
        MonthCalendarView pickerView = new MonthCalendarView(context.activity);
        pickerView.setDateRange(minDate, maxDate, current.getTime());
        pickerView.setOnDateSelectedListener(new DatePickerTextListener(picker, text, 14));
        picker.setView(pickerView, 0, 0, 0, 0);
        picker.show();
        page.dialog = picker;
    }

    // ClickActionListener2 calls it by this name.
    public static void showConfirm(TradePage page, AccountRecord3 record) {
        showConfirmDialog(page, record);
    }

    public static void showConfirmDialog(TradePage page, AccountRecord3 record) {

        // The listener is bound to the record being confirmed; the dialog texts and icon come from
        // resources by numeric id.
        ActionClickListener2 listener = new ActionClickListener2(page, record, 16);
        BasePage context = page.host;
        Context activity = context.activity;
        String title = activity.getString(2131692689);
        AppUtils.showAlertDialog(activity, title, 2131231004, activity.getString(2131690361), activity.getString(2131691852), listener,
                activity.getString(2131689517), null, null);
    }

    // 取消待執行的查詢任務
    public final void cancelPending() {

        // removeCallbacks only drops a task that is still queued; the two loader cancel calls stop
        // their work as well.
        handler.removeCallbacks(scheduleTask);
        primaryLoader.cancel();
        secondaryLoader.cancel();
    }

    // 重新發送 pending 查詢任務
    public final void scheduleRefresh8() {

        // Removing the task before posting it keeps at most one copy queued, so repeated calls
        // merge into a single run.
        handler.removeCallbacks(scheduleTask);
        handler.post(scheduleTask);
    }

    /**
     * Has no effect until the detail panel's views exist.
     */
    public final void setButtonsEnabled(boolean enabled) {

        if (detailViews != null) {
            detailViews.firstButton.setEnabled(enabled);
            detailViews.secondButton.setEnabled(enabled);
            if (selected != null && enabled) {
                // Even when enabled, the first button needs actionFlag 'Y' and the second needs a
                // non-empty referenceNo. For example, 'N' with referenceNo "A1" leaves only the
                // second button enabled.
                if (selected.actionFlag != 'Y') {
                    detailViews.firstButton.setEnabled(false);
                }
                if (selected.referenceNo.isEmpty()) {
                    detailViews.secondButton.setEnabled(false);
                }
            }
        }
    }

    // 設定列表的資料來源
    public final void rebuildList() {

        if (report == null) {
            return;
        }
        // The old rows are being replaced, so the selection and the buttons that depend on it are
        // reset.
        selected = null;
        setButtonsEnabled(false);
        ArrayList items = new ArrayList();

        ArrayList records = report.records;
        for (Object value : records) {
            AccountRecord3 record = (AccountRecord3) value;
            SessionHolder holder = new SessionHolder();
            holder.record = record;
            // The same record goes into both holder fields.
            holder.session = record;
            items.add(holder);
        }
        if (initialized) {
            // The adapter is also kept in listHolder.attributes, which onAttach clears along with
            // the ListView's adapter.
            ScreenAdapter adapter = new ScreenAdapter(this, items,5);
            ((ListView) listHolder.subject).setAdapter(adapter);
            listHolder.attributes = adapter;
        } else {
            detailViews.listView.setBody(items);
        }
    }

    // 顯示列表頁
    public final void showListPage(boolean requiresRefresh) {

        formPanel.setVisibility(View.GONE);
        listPanel.setVisibility(View.VISIBLE);
        detailPanel.setVisibility(View.GONE);
        switchButton.setOn(false);
        backButton.setVisibility(View.VISIBLE);
        // The list view is inflated on the first showing only; later calls reuse it and rebuild
        // rows only while firstShow is true.
        if (listPanel.getChildCount() == 0) {
            // 面板為空時建立列表
            listHolder = new ThemedAttributes(1);
            LayoutInflater inflater = LayoutInflater.from(host.activity);
            View view = inflater.inflate(R.layout.list_lof, listPanel, true);
            listHolder.subject = (ListView) view.findViewById(R.id.pull_refresh_list);
            listHolder.cachedValue = (TextView) view.findViewById(R.id.header);
            ((TextView) listHolder.cachedValue).setOnClickListener(new SettingsClickListener(this, 1));
            rebuildList();
        } else if (firstShow) {
            rebuildList();
        }
        firstShow = false;
        // A query is scheduled only on request; createView passes false.
        if (requiresRefresh) {
            scheduleRefresh8();
        }
    }

    // 顯示明細頁
    public static void showDetailPage(TradePage page, boolean requiresRefresh) {

        page.formPanel.setVisibility(View.GONE);
        page.listPanel.setVisibility(View.GONE);
        page.detailPanel.setVisibility(View.VISIBLE);
        page.switchButton.setOn(false);
        page.backButton.setVisibility(View.VISIBLE);
        // The detail views are inflated and wired on the first showing only, with the same
        // firstShow rule for rebuilding as the list panel.
        if (page.detailPanel.getChildCount() == 0) {
            // 明細頁面為空
            page.detailViews = new ListItemHolder();
            BasePage context = page.host;
            LayoutInflater inflater = LayoutInflater.from(context.activity);
            View view = inflater.inflate(R.layout.trade_preserve_list, page.detailPanel, true);
            page.detailViews.listView = (KGIListView) view.findViewById(R.id.pull_refresh_list);
            page.detailViews.titleView = (TextView) view.findViewById(R.id.header);
            page.detailViews.firstButton = (Button) view.findViewById(R.id.first_button);
            page.detailViews.secondButton = (Button) view.findViewById(R.id.second_button);
            page.detailViews.listView.setOnActionListener(page.actionHandler);
            page.detailViews.listView.setFreezeCount(1);
            page.detailViews.listView.setEnableUnselect(false);
            page.detailViews.listView.setEnableSelectTheSameItem(false);
            page.detailViews.listView.setEnableSort(false);
            page.detailViews.listView.setCellMargin(AppUtils.dpToPx(context.activity, 1));
            page.detailViews.listView.setBuilder(page.cellBuilder);
            page.detailViews.listView.reloadHeader();
            page.detailViews.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            page.detailViews.titleView.setOnClickListener(new SettingsClickListener(page, 2));
            page.detailViews.firstButton.setOnClickListener(new SettingsClickListener(page, 3));
            page.detailViews.secondButton.setOnClickListener(new SettingsClickListener(page, 4));
            page.rebuildList();
        } else if (page.firstShow) {
            page.rebuildList();
        }
        page.firstShow = false;
        if (requiresRefresh) {
            page.scheduleRefresh8();
        }
    }
}
