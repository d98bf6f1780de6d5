/*
 * Shows a list of condition alerts in one of two panels: a plain ListView in detailContainer or a
 * KGIListView in editContainer. Both panels hide listContainer when shown. createView wires the
 * header buttons and opens the plain list. Data is held in orderList, and refreshList wraps each
 * ConditionAlert in a DataHolder3 for whichever panel usingSimpleList selects. Queries run through
 * refreshTask29, posted on the handler; pausing, clearing and attaching cancel it and stop
 * refreshTimer. The static helpers open a date picker, an action menu for one alert, or a copy of
 * an alert on the Open2688 first tab.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.codec.ConditionAlert;
import app.codec.RecordLayout;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import app.list.ActionClickListener2;
import app.list.MonthCalendarView;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import model.CopyItem;
import model.EntryCopy;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import app.records.RecordBase;
import app.records.TypeNullRecord;
import refresh.PullMode;
import request.RequestParams;
import app.chart.util.AppUtils;
import app.chart.util.ItemPager;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;

public class ConditionFunction extends BaseScreen
{

    /**
     * Chooses the panel that refreshList fills and applyParams reopens; createView sets it to
     * true.
     */
    public boolean usingSimpleList;
    public ImageButton filterButton;
    public MyImageButton toggleButton;
    public ImageButton sortButton;
    public TextView titleView;
    public ViewGroup listContainer;
    public ViewGroup detailContainer;
    public ViewGroup editContainer;
    /**
     * Null until showSimpleList first inflates detailContainer.
     */
    public ListHolder simpleListPanel;
    /**
     * Null until showEditPanel first inflates editContainer, which is why setEditButtonsEnabled
     * and onAttach check it.
     */
    public ListViewHolder3 editPanel;
    /**
     * Kept so that the next showDatePicker call can dismiss a dialog that is still open.
     */
    public AlertDialog dateDialog;
    /**
     * Built for this activity and page with 25; clearData, refresh, onPause and onAttach stop it.
     */
    public final RecordCodec2 refreshTimer;
    /** The same session, under the name the alert-record query (BackgroundTask 0) sends on. */
    public final RecordCodec2 session;
    /**
     * The query task (BackgroundTask kind 0 bound to this screen), posted only through
     * scheduleRefresh14.
     */
    public final BackgroundTask refreshTask29;
    /**
     * Listener set on the edit panel's KGIListView when that panel is inflated.
     */
    public final CallbackDispatcher listActionListener;
    public final CellViewFactory listBuilder;
    /**
     * Makes the next show of an already inflated panel rebuild its rows; both show methods clear
     * it after every show.
     */
    public boolean firstShow = true;
    /**
     * Null means no data yet: refreshList then does nothing, and onAttach resets it to null.
     */
    public ListsByCount orderList = null;
    /**
     * Cleared whenever the rows are rebuilt or the screen is attached, since no row is selected
     * then.
     */
    public ConditionAlert selectedOrder = null;
    public final QueryFilter cellAdapterState = new QueryFilter();
    /** The same settings, under the name the tab panel fills from a notification (Open2688). */
    public final QueryFilter params = cellAdapterState;

    /**
     * Every final field is assigned before createView runs. createView calls showSimpleList, which
     * can reach refreshList.
     */
    public ConditionFunction(BasePage contextVar, ViewGroup viewGroup, Object obj) {
        super(contextVar, viewGroup, obj);
        this.refreshTimer = new RecordCodec2(this.host.activity, this.host.pageId, 25);
        this.session = this.refreshTimer;
        this.refreshTask29 = new BackgroundTask(0, this);
        this.listActionListener = new CallbackDispatcher(14, this);
        this.listBuilder = new CellViewFactory(this);
        this.view = createView();
    }

    /**
     * Reads the CalendarDate stored as the EditText's tag, so the field must carry one or the cast
     * fails.
     */
    public static void showDatePicker(ConditionFunction conditionFunction, EditText editText) {
        if (conditionFunction.dateDialog != null && conditionFunction.dateDialog.isShowing()) {
            conditionFunction.dateDialog.dismiss();
        }
        Calendar selectedDate = ((CalendarDate) editText.getTag()).toCalendar();
        Calendar adjustedCalendar = AppUtils.getAdjustedCalendar();
        // The clone becomes the lower bound; the original stays as the upper bound, the adjusted
        // current date.
        Calendar calendar = (Calendar) adjustedCalendar.clone();
        // Dates can be picked from up to one year back
        calendar.add(1, -1);
        AlertDialog dialog = new AlertDialog.Builder(conditionFunction.host.activity).create();
        MonthCalendarView monthCalendarView = new MonthCalendarView(conditionFunction.host.activity);
        // The picker opens on the field's current date, within the range from one year back to the
        // adjusted current date.
        monthCalendarView.setDateRange(calendar, adjustedCalendar, selectedDate.getTime());
        monthCalendarView.setOnDateSelectedListener(new DatePickerTextListener(dialog, editText, 7));
        dialog.setView(monthCalendarView, 0, 0, 0, 0);
        dialog.show();
        conditionFunction.dateDialog = dialog;
    }

    /**
     * Does nothing for a null alert. Otherwise it lists five actions, and ActionClickListener2
     * (kind 15) receives the chosen index together with currentOrder.
     */
    public static void showActionDialog(ConditionFunction conditionFunction, ConditionAlert currentOrder) {
        if (currentOrder != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(conditionFunction.host.activity);
            builder.setTitle(2131690711);
            Context context = conditionFunction.host.activity;
            String[] items = new String[]{context.getString(2131690706), context.getString(2131690707), context.getString(2131690708), context.getString(2131690709), context.getString(2131690710)};
            builder.setItems(items, new ActionClickListener2(conditionFunction, currentOrder, 15));
            // The negative button has no listener, so it only closes the dialog.
            builder.setNegativeButton(2131689517, null);
            builder.create().show();
        }
    }

    /**
     * Copies every field of the alert into an EntryCopy, then opens the Open2688 first tab with a
     * single CopyItem whose copySource is that copy.
     */
    public static void copyCondition(ConditionFunction conditionFunction, ConditionAlert conditionAlert) {
        if (conditionAlert != null) {
            byte market = conditionAlert.marketType;
            String stockId = conditionAlert.stockId;
            String stockName = conditionAlert.stockName;
            short quantity = conditionAlert.quantity;
            String remark = conditionAlert.remark;
            RecordBase record = conditionAlert.conditionRecord;
            CalendarDate calendarDate = conditionAlert.date;
            short period = conditionAlert.period;
            List layouts = Arrays.asList(new RecordLayout[]{conditionAlert.layout});
            EntryCopy entryCopy = new EntryCopy(market, stockId, stockName, quantity, remark, record, calendarDate, period, layouts);
            // An alert whose record is a TypeNullRecord is sent with RequestParams holding its one
            // OrderKey. Any other alert is sent with an ItemPager for this page built with 2.
            if (conditionAlert.conditionRecord instanceof TypeNullRecord) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new OrderKey(market, stockId, stockName));
                List arrayList2 = new ArrayList();
                RequestParams params = new RequestParams(1, arrayList);
                CopyItem copyItem = new CopyItem("複製條件", params, (byte) 5);
                copyItem.copySource = entryCopy;
                arrayList2.add(copyItem);
                conditionFunction.navigate(conditionFunction, ActionCode.Open2688_Tab1, new PagedList(arrayList2, 0), true);
                return;
            }
            List arrayList3 = new ArrayList();
            ItemPager pager = new ItemPager(conditionFunction.host.activity, conditionFunction.host.pageId, (byte) 2);
            CopyItem copyItem2 = new CopyItem("複製條件", pager, (byte) 5);
            copyItem2.copySource = entryCopy;
            arrayList3.add(copyItem2);
            conditionFunction.navigate(conditionFunction, ActionCode.Open2688_Tab1, new PagedList(arrayList3, 0), true);
        }
    }

    /**
     * Visibility 0 is View.VISIBLE. Both show methods hide this container, so this is true only
     * before either has run or after other code shows it.
     */
    public static boolean isListVisible(ConditionFunction conditionFunction) {
        return conditionFunction.listContainer.getVisibility() == 0;
    }

    /**
     * Switches to the edit panel, building it on first use. When refresh is true it also schedules
     * a query.
     */
    public static void showEditPanel(ConditionFunction conditionFunction, boolean refresh) {
        conditionFunction.listContainer.setVisibility(View.GONE);
        conditionFunction.detailContainer.setVisibility(View.GONE);
        conditionFunction.editContainer.setVisibility(View.VISIBLE);
        conditionFunction.toggleButton.setOn(false);
        conditionFunction.sortButton.setVisibility(View.VISIBLE);
        // The panel is inflated on first use only
        if (conditionFunction.editContainer.getChildCount() == 0) {
            conditionFunction.editPanel = new ListViewHolder3();
            BasePage contextVar = conditionFunction.host;
            View inflate = LayoutInflater.from(contextVar.activity).inflate(2131493065, conditionFunction.editContainer, true);
            conditionFunction.editPanel.listView = (KGIListView) inflate.findViewById(2131296932);
            conditionFunction.editPanel.firstButton = (Button) inflate.findViewById(2131296348);
            conditionFunction.editPanel.secondButton = (Button) inflate.findViewById(2131296389);
            conditionFunction.editPanel.listView.setOnActionListener(conditionFunction.listActionListener);
            // Column and selection settings must be applied before initialize(), which builds the
            // list with them.
            conditionFunction.editPanel.listView.setFreezeCount(1);
            conditionFunction.editPanel.listView.setEnableUnselect(false);
            conditionFunction.editPanel.listView.setEnableSelectTheSameItem(false);
            conditionFunction.editPanel.listView.setEnableSort(false);
            conditionFunction.editPanel.listView.setCellMargin(AppUtils.dpToPx(contextVar.activity, 1));
            conditionFunction.editPanel.listView.setBuilder(conditionFunction.listBuilder);
            conditionFunction.editPanel.listView.initialize();
            // Pull-to-refresh is turned off, so new data comes only from scheduled queries.
            conditionFunction.editPanel.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            conditionFunction.editPanel.firstButton.setOnClickListener(new FormActionClickListener(conditionFunction, 0));
            conditionFunction.editPanel.secondButton.setOnClickListener(new FormActionClickListener(conditionFunction, 1));
            // A freshly inflated panel is filled at once from whatever orderList holds.
            conditionFunction.refreshList();
        } else if (conditionFunction.firstShow) {
            conditionFunction.refreshList();
        }
        conditionFunction.firstShow = false;
        if (refresh) {
            conditionFunction.scheduleRefresh14();
        }
    }

    /**
     * Queries again with the settings in params, in whichever list is shown, as applying the
     * filter form does.
     */
    public final void applyParams() {
        if (this.usingSimpleList) {
            showSimpleList(true);
        } else {
            showEditPanel(this, true);
        }
    }

    /**
     * Removing the task before posting it keeps at most one run pending, so several quick calls
     * lead to a single query.
     */
    public final void scheduleRefresh14() {
        this.handler.removeCallbacks(this.refreshTask29);
        this.handler.post(this.refreshTask29);
    }

    /**
     * Does nothing while the edit panel has not been inflated.
     */
    public final void setEditButtonsEnabled(boolean enabled) {
        if (this.editPanel != null) {
            this.editPanel.firstButton.setEnabled(enabled);
            this.editPanel.secondButton.setEnabled(enabled);
        }
    }

    /**
     * Rebuilds the rows of the active panel from orderList. The active panel must already be
     * inflated, which both show methods ensure before they call it.
     */
    public final void refreshList() {
        if (this.orderList != null) {
            // The rebuilt rows carry no selection, so the selected alert is dropped and the edit
            // buttons are disabled until a row is chosen again.
            this.selectedOrder = null;
            setEditButtonsEnabled(false);
            ArrayList arrayList = new ArrayList();
            Iterator it = this.orderList.items.iterator();
            while (it.hasNext()) {
                ConditionAlert conditionAlert = (ConditionAlert) it.next();
                DataHolder3 listModel = new DataHolder3();
                listModel.quoteSource = conditionAlert;
                arrayList.add(listModel);
            }
            if (this.usingSimpleList) {
                // The plain list gets a new ScreenAdapter (kind 2) on every rebuild; the edit list
                // instead replaces its body.
                ScreenAdapter adapter = new ScreenAdapter(this, arrayList, 2);
                this.simpleListPanel.listView.setAdapter(adapter);
                return;
            }
            this.editPanel.listView.setBody(arrayList);
        }
    }

    /**
     * Mirrors showEditPanel for the plain list. The first inflation only finds the ListView and
     * adds no listeners.
     */
    public final void showSimpleList(boolean refresh) {
        this.listContainer.setVisibility(View.GONE);
        this.detailContainer.setVisibility(View.VISIBLE);
        this.editContainer.setVisibility(View.GONE);
        this.toggleButton.setOn(false);
        this.sortButton.setVisibility(View.VISIBLE);
        if (this.detailContainer.getChildCount() == 0) {
            this.simpleListPanel = new ListHolder();
            View inflate = LayoutInflater.from(this.host.activity).inflate(2131493066, this.detailContainer, true);
            this.simpleListPanel.listView = (ListView) inflate.findViewById(2131296932);
            refreshList();
        } else if (this.firstShow) {
            refreshList();
        }
        this.firstShow = false;
        if (refresh) {
            scheduleRefresh14();
        }
    }

    @Override
    public final View createView() {
        // Not attached on inflation; the constructor stores the returned view as this.view.
        View view = LayoutInflater.from(this.host.activity).inflate(2131493064, this.container, false);
        this.filterButton = (ImageButton) view.findViewById(2131296714);
        this.toggleButton = (MyImageButton) view.findViewById(2131296711);
        this.sortButton = (ImageButton) view.findViewById(2131296721);
        FrameLayout importButton = (FrameLayout) view.findViewById(2131296756);
        this.titleView = (TextView) view.findViewById(2131297411);
        this.listContainer = (ViewGroup) view.findViewById(2131296759);
        this.detailContainer = (ViewGroup) view.findViewById(2131296767);
        this.editContainer = (ViewGroup) view.findViewById(2131296760);
        // FormActionClickListener kinds 2, 3 and 4 handle the filter, toggle and sort buttons;
        // kinds 0 and 1 belong to the edit panel's buttons.
        this.filterButton.setOnClickListener(new FormActionClickListener(this, 2));
        this.toggleButton.setPerformClickWhenEnableSwitch(true);
        this.toggleButton.setOnClickListener(new FormActionClickListener(this, 3));
        this.sortButton.setOnClickListener(new FormActionClickListener(this, 4));
        this.filterButton.setImageResource(2131231038);
        this.usingSimpleList = true;
        // Passes false, so building the view schedules no query; onLoad does that.
        showSimpleList(false);
        return view;
    }

    @Override
    public final void onLoad() {
        scheduleRefresh14();
    }

    @Override
    public final void clearData() {
        // Drops a queued query and stops the timer, the same as refresh and onPause.
        this.handler.removeCallbacks(this.refreshTask29);
        this.refreshTimer.stop();
    }

    /** Its page is paused (BasePage.pauseAll): the pending refresh and the timer stop. */
    @Override
    public final void refresh() {
        this.handler.removeCallbacks(this.refreshTask29);
        this.refreshTimer.stop();
    }

    @Override
    public final void onPause() {
        this.handler.removeCallbacks(this.refreshTask29);
        this.refreshTimer.stop();
    }

    /**
     * Forgets all loaded alerts and any selection, empties whichever panels exist, and cancels
     * queued work. The next query starts from an empty screen.
     */
    @Override
    public final void onAttach() {
        this.orderList = null;
        this.selectedOrder = null;
        setEditButtonsEnabled(false);
        if (this.editPanel != null) {
            this.editPanel.listView.setBody(null);
        }
        if (this.simpleListPanel != null) {
            this.simpleListPanel.listView.setAdapter(null);
        }
        this.handler.removeCallbacks(this.refreshTask29);
        this.refreshTimer.stop();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode screenEvent, Object obj) {
        return false;
    }

}
