/*
 * Shows account records as per-symbol asset totals above a record list, in either a summary tab or
 * a list tab that share a title bar with period spinner, refresh, options and back buttons. Each
 * tab is inflated into its container the first time it is shown and drawn by refreshList from
 * orders. orders stays null until loaded, so refreshList returns without drawing until then.
 * onStart posts loadTask if screenRef is not yet loaded, while onLoad and scheduleRefresh9 queue
 * refreshTask. clearData, refresh and onAttach cancel that task and the codec, and onAttach also
 * wipes the data and both tabs.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ScreenAdapter;
import app.chart.util.ScreenRef;
import app.codec.AccountRecord2;
import app.codec.BinaryRecordCodec;
import app.screen.ActionCode;
import app.dispatch.FunctionScreenHelper;
import app.list.MonthCalendarView;
import refresh.PullMode;
import app.pages.BasePage;
import app.task.TaskChain;
import app.values.DateValue;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import app.codec.OrderList;

public class SummaryFunction extends BaseScreen {
    public Spinner periodSpinner;
    public ImageButton refreshButton;
    public MyImageButton settingsButton;
    public ImageButton backButton;
    public TextView titleText;

    public ViewGroup listContainer;
    public ViewGroup summaryContainer;
    public ViewGroup detailContainer;

    /**
     * Created on the first showListView, so it is null until then; refreshList and onAttach check
     * for that.
     */
    public FunctionScreenHelper listPanel;
    /** listPanel under the name the account list callback (IndexedCallback) enables its button by; set with it. */
    public FunctionScreenHelper helper;
    /**
     * Created on the first showSummaryView: attributes holds the per-symbol rows, subject the
     * record ListView and cachedValue the update-time text.
     */
    public ThemedAttributes summaryHelper;
    /**
     * Chooses which tab refreshList draws into; createView sets it to true.
     */
    public boolean useSummaryLayout;

    /**
     * Makes the first show redraw even if the tab is already inflated; cleared after any show.
     */
    public boolean firstLoad = true;
    /**
     * Records to display; refreshList does nothing while it is null, and onAttach resets it.
     */
    public OrderList orders = null;
    public AccountRecord2 lastRecord = null;
    public final TaskChain chain = new TaskChain(4);
    // The date filter the options form edits (FormClickListener writes it, FunctionActionListener
    // fills the form from it, QueryTask2 builds the query title and range from it): periodIndex 0-4
    // (4 = the custom startDate-endDate range). Starts like the other period forms: today and six
    // months back.
    public final SearchCriteria periodSelection = new SearchCriteria(2);
    public final SearchCriteria filter = periodSelection;
    public final BinaryRecordCodec codec;
    // QueryTask2 sends the period query on it.
    public final BinaryRecordCodec sender;
    public final ScreenRef screenRef;
    // QueryTask2 keeps its one-shot "no period" hint flag on it.
    public final ScreenRef emptyHintState;
    /**
     * The open date picker; a new picker dismisses the old one, and refresh dismisses it too.
     */
    public AlertDialog dialog;

    public final QueryTask2 loadTask;
    public final QueryTask2 refreshTask;
    public final IndexedCallback actionCallback;
    public final GridAdapter gridAdapter;

    public SummaryFunction(BasePage screenContext, ViewGroup parentContainer, Object data) {
        super(screenContext, parentContainer, data);
        this.codec = new BinaryRecordCodec(this.host.activity, this.host.pageId, 28);
        // sender is the same object as codec, so cancelling codec also stops the period query.
        this.sender = this.codec;
        this.screenRef = new ScreenRef(this);
        this.emptyHintState = this.screenRef;
        this.loadTask = new QueryTask2(this, 0);
        this.refreshTask = new QueryTask2(this, 1);
        this.actionCallback = new IndexedCallback(6, this);
        this.gridAdapter = new GridAdapter(this);

        // Built after every final field is set, since createView wires listeners to this screen
        // and shows the summary tab at once.
        this.view = this.createView();
    }

    public static boolean isListVisible(SummaryFunction screen) {
        // 0 is View.VISIBLE.
        return screen.listContainer.getVisibility() == 0;
    }

    public static void showDatePicker(SummaryFunction screen, EditText dateField) {
        Dialog current = screen.dialog;
        if (current != null && current.isShowing()) {
            screen.dialog.dismiss();
        }

        // The field's tag must hold a DateValue, which gives the preselected date.
        Calendar selected = ((DateValue) dateField.getTag()).getCalendar();
        Calendar maxDate = AppUtils.getToday();
        // Selectable range runs from the start of year 1 up to today.
        Calendar minDate = (Calendar) maxDate.clone();
        // earliest selectable date: 1 January of year 1
        minDate.set(Calendar.YEAR, 1);
        minDate.set(Calendar.MONTH, 0);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        BasePage host = screen.host;
        AlertDialog pickerDialog = new AlertDialog.Builder(host.activity).create();
        MonthCalendarView calendarView = new MonthCalendarView(host.activity);
        calendarView.setDateRange(minDate, maxDate, selected.getTime());
        calendarView.setOnDateSelectedListener(new DatePickerTextListener(pickerDialog, dateField, 18));
        pickerDialog.setView(calendarView, 0, 0, 0, 0);
        pickerDialog.show();
        // Stored so the next call or refresh can dismiss it.
        screen.dialog = pickerDialog;
    }

    /**
     * Sums assets per symbol, keeping symbols in order of first appearance, and wraps every record
     * in an AccountHolder in the original order. Example: entries A 1,500,000, B 2,000,000 and A
     * 500,000 give the symbols [A, B], both totalling 2,000,000, each shown as 2.0 after division
     * by 1E06. The summary tab needs summaryHelper and the list tab needs listPanel to exist.
     */
    public final void refreshList() {
        if (this.orders == null) {
            return;
        }

        this.lastRecord = null;
        if (this.listPanel != null) {
            // Redrawing drops the selected record, so the list tab's alert button is disabled
            // again.
            Button button = (Button) this.listPanel.task;
            button.setEnabled(false);
        }

        final ArrayList<String> symbols = new ArrayList<>();
        final Map<String, Long> totalAssets = new HashMap<>();
        final ArrayList<AccountHolder> orderList = new ArrayList<>();

        for (Object entry : this.orders.entries) {
            // Every entry must be an AccountRecord2 or the cast throws.
            AccountRecord2 orderWrapper = (AccountRecord2) entry;
            Long assets = totalAssets.get(orderWrapper.symbol);
            if (assets == null) {
                symbols.add(orderWrapper.symbol);
                totalAssets.put(orderWrapper.symbol, orderWrapper.assets);
            } else {
                totalAssets.put(orderWrapper.symbol, assets + orderWrapper.assets);
            }

            AccountHolder holder = new AccountHolder();
            holder.record = orderWrapper;
            orderList.add(holder);
        }

        if (this.useSummaryLayout) {
            ((LinearLayout) this.summaryHelper.attributes).removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.host.activity);

            for (int i = 0; i < symbols.size(); i++) {
                // Inflated without attaching so the row takes the LinearLayout's layout params,
                // then added explicitly on the next line.
                View child = inflater.inflate(R.layout.item_table, ((LinearLayout) this.summaryHelper.attributes), false);
                TextView nameView = child.findViewById(R.id.tv_SIT_Name1);
                TextView valueView = child.findViewById(R.id.tv_SIT_Value1);
                ((LinearLayout) this.summaryHelper.attributes).addView(child);

                String name = symbols.get(i);
                nameView.setText(name);
                valueView.setText(AppConfig.groupedOptionalSixFourFormat.format(totalAssets.get(name) / 1E06));
            }

            ScreenAdapter adapter = new ScreenAdapter(this, orderList, 8);
            ((ListView) this.summaryHelper.subject).setAdapter(adapter);
        } else {
            ((LinearLayout) this.listPanel.host).removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(this.host.activity);

            for (int i = 0; i < symbols.size(); i++) {
                View child = inflater.inflate(R.layout.item_table, ((LinearLayout) this.listPanel.host), false);
                TextView nameView = child.findViewById(R.id.tv_SIT_Name1);
                TextView valueView = child.findViewById(R.id.tv_SIT_Value1);
                ((LinearLayout) this.listPanel.host).addView(child);

                String name = symbols.get(i);
                nameView.setText(name);
                valueView.setText(AppConfig.groupedOptionalSixFourFormat.format(totalAssets.get(name) / 1E06));
            }

            ((KGIListView) this.listPanel.store).setBody(orderList);
        }
    }

    /**
     * Shows only the summary container. On first use the container is empty, so the tab is
     * inflated into it (attached at once) and drawn. Later calls redraw only while firstLoad is
     * still true. Passing true also queues refreshTask.
     */
    public final void showSummaryView(boolean isRefresh) {
        this.listContainer.setVisibility(View.GONE);
        this.summaryContainer.setVisibility(View.VISIBLE);
        this.detailContainer.setVisibility(View.GONE);
        this.settingsButton.setOn(false);
        this.backButton.setVisibility(View.VISIBLE);

        if (this.summaryContainer.getChildCount() == 0) {
            this.summaryHelper = new ThemedAttributes(2);

            LayoutInflater inflater = LayoutInflater.from(this.host.activity);
            View rootView = inflater.inflate(R.layout.function_0320_summary_tab, this.summaryContainer, true);
            this.summaryHelper.attributes = (LinearLayout) rootView.findViewById(R.id.ll_AcctInfo);
            this.summaryHelper.subject = (ListView) rootView.findViewById(R.id.lv_AcctInfoList);
            this.summaryHelper.cachedValue = (TextView) rootView.findViewById(R.id.tv_updatetime);
            ((TextView) this.summaryHelper.cachedValue).setOnClickListener(new FunctionActionListener(this, 1));

            this.refreshList();
        } else if (this.firstLoad) {
            this.refreshList();
        }

        this.firstLoad = false;
        if (isRefresh) {
            this.scheduleRefresh9();
        }
    }

    /**
     * Shows only the detail container and, on the first call, inflates the list tab, storing its
     * account-info layout, KGIListView, update-time text and alert button in listPanel. The list
     * is configured with one frozen column, no unselect, no reselect of the same item, no sorting,
     * 1 dp cell margins and gridAdapter as its builder, with pull-to-refresh disabled. Later calls
     * redraw only while firstLoad is true.
     */
    public static void showListView(SummaryFunction screen, boolean isRefresh) {
        screen.listContainer.setVisibility(View.GONE);
        screen.summaryContainer.setVisibility(View.GONE);
        screen.detailContainer.setVisibility(View.VISIBLE);
        screen.settingsButton.setOn(false);
        screen.backButton.setVisibility(View.VISIBLE);

        if (screen.detailContainer.getChildCount() == 0) {
            screen.listPanel = new FunctionScreenHelper(11);
            screen.helper = screen.listPanel;
            BasePage host = screen.host;
            LayoutInflater inflater = LayoutInflater.from(host.activity);
            View rootView = inflater.inflate(R.layout.function_0320_list_tab, screen.detailContainer, true);
            screen.listPanel.host = (LinearLayout) rootView.findViewById(R.id.ll_AcctInfo);
            screen.listPanel.store = (KGIListView) rootView.findViewById(R.id.lv_AcctInfoList);
            screen.listPanel.holder = (TextView) rootView.findViewById(R.id.tv_updatetime);
            screen.listPanel.task = (Button) rootView.findViewById(R.id.btnSetAlert);
            ((KGIListView) screen.listPanel.store).setOnActionListener(screen.actionCallback);
            ((KGIListView) screen.listPanel.store).setFreezeCount(1);
            ((KGIListView) screen.listPanel.store).setEnableUnselect(false);
            ((KGIListView) screen.listPanel.store).setEnableSelectTheSameItem(false);
            ((KGIListView) screen.listPanel.store).setEnableSort(false);
            ((KGIListView) screen.listPanel.store).setCellMargin(AppUtils.dpToPx(host.activity, 1));
            ((KGIListView) screen.listPanel.store).setBuilder(screen.gridAdapter);
            ((KGIListView) screen.listPanel.store).build();
            ((KGIListView) screen.listPanel.store).getPullToRefreshListView().setMode(PullMode.DISABLED);
            ((TextView) screen.listPanel.holder).setOnClickListener(new FunctionActionListener(screen, 2));
            ((Button) screen.listPanel.task).setOnClickListener(new FunctionActionListener(screen, 3));

            screen.refreshList();
        } else if (screen.firstLoad) {
            screen.refreshList();
        }

        screen.firstLoad = false;
        if (isRefresh) {
            screen.scheduleRefresh9();
        }
    }

    /**
     * Removing before posting leaves at most one pending refreshTask, however often this is
     * called.
     */
    public final void scheduleRefresh9() {
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.post(this.refreshTask);
    }

    @Override
    public final void clearData() {
        this.handler.removeCallbacks(this.refreshTask);
        this.codec.cancel();
    }

    @Override
    public final void onLoad() {
        this.scheduleRefresh9();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        return false;
    }

    @Override
    public final void onStart() {
        // Unlike refreshTask, loadTask is posted without first removing an earlier copy.
        if (!this.screenRef.loaded) {
            this.handler.post(this.loadTask);
        }
    }

    @Override
    public final void onAttach() {
        // Both tabs are only cleared if they were inflated; the pending refresh and any request on
        // the codec are then cancelled.
        this.orders = null;
        this.lastRecord = null;
        if (this.listPanel != null) {
            Button button = (Button) this.listPanel.task;
            button.setEnabled(false);
        }

        if (this.listPanel != null) {
            ((LinearLayout) this.listPanel.host).removeAllViews();
            ((KGIListView) this.listPanel.store).setBody(null);
        }

        if (this.summaryHelper != null) {
            ((LinearLayout) this.summaryHelper.attributes).removeAllViews();
            ((ListView) this.summaryHelper.subject).setAdapter(null);
        }

        this.handler.removeCallbacks(this.refreshTask);
        this.codec.cancel();
    }

    @Override
    public final void refresh() {
        this.handler.removeCallbacks(this.refreshTask);
        this.codec.cancel();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.host.activity);
        View rootView = inflater.inflate(R.layout.function_0320, this.container, false);
        this.periodSpinner = rootView.findViewById(R.id.spn_Option);
        this.refreshButton = rootView.findViewById(R.id.ib_Refresh);
        this.settingsButton = rootView.findViewById(R.id.ib_Option);
        this.backButton = rootView.findViewById(R.id.ib_Back);
        FrameLayout titleFrame = rootView.findViewById(R.id.fl_Title);
        this.titleText = rootView.findViewById(R.id.tv_Title);
        this.listContainer = rootView.findViewById(R.id.ll_Title);
        this.summaryContainer = rootView.findViewById(R.id.ll_Summary);
        this.detailContainer = rootView.findViewById(R.id.ll_Detail);
        // The period spinner lists AppUtils.getStockItems; SpinnerSelectionDispatcher handles the
        // choice.
        ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, AppUtils.getStockItems());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.periodSpinner.setAdapter(adapter);
        this.periodSpinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(0, this));
        this.refreshButton.setOnClickListener(new FunctionActionListener(this, 4));
        this.settingsButton.setPerformClickWhenEnableSwitch(true);
        this.settingsButton.setOnClickListener(new FunctionActionListener(this, 5));
        this.backButton.setOnClickListener(new FunctionActionListener(this, 6));
        this.refreshButton.setImageResource(2131231038);
        this.useSummaryLayout = true;
        // orders is still null here, so this only inflates the summary tab and clears firstLoad.
        this.showSummaryView(false);

        return rootView;
    }
}
