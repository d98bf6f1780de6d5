/*
 * Builds a filter panel whose results show either in a plain ListView inside calendarContainer or
 * in a KGIListView inside listContainer. createView inflates the layout, wires the spinner and
 * buttons, fills leftItems and rightItems from the session and cache, and starts in simple-list
 * mode. Both modes are inflated lazily on first display and fed by refreshList, which wraps each
 * record of itemSource for the active view. Refreshes go through the shared handler as
 * refreshRunnable. refresh, clearData and onAttach cancel any pending refresh and stop updater.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.codec.BinaryRecordCodec;
import app.codec.Label2;
import app.codec.OptionItem;
import app.codec.OrderRecord2;
import app.developer.ui.ItemSelectedDispatcher;
import app.screen.ActionCode;
import app.io.ItemCache;
import app.list.MonthCalendarView;
import app.pages.BasePage;
import refresh.PullMode;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.chart.util.ScreenAdapter;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.codec.ListsByCount;

public class FilterPanel2 extends BaseScreen {
    /**
     * Codec bound to the host activity and page; the lifecycle methods stop it whenever pending
     * refresh work is cancelled.
     */
    public final BinaryRecordCodec updater;
    /**
     * Its active flag decides in onStart whether showRunnable is posted.
     */
    public final ScreenRef refresher;
    /**
     * The two runnables share one class and differ only by the kind number; only refreshRunnable
     * is ever removed from the handler.
     */
    public final OrderQueryRunnable showRunnable;
    public final OrderQueryRunnable refreshRunnable;
    public final MultiTypeCallback actionListener;
    public final CellViewFactory cellBuilder;
    public Spinner spinner;
    public ImageButton addButton;
    public MyImageButton switchButton;
    public ImageButton expandButton;
    public TextView titleText;
    public ViewGroup defaultContainer;
    public ViewGroup calendarContainer;
    public ViewGroup listContainer;
    public ListViewHolder5 listHolder;
    /**
     * A CellViewFactory used only as a holder: data keeps the ListView and source keeps the title
     * TextView.
     */
    public CellViewFactory simpleListHolder;
    public AlertDialog datePickerDialog;
    /**
     * Shared by both display modes and cleared by whichever shows first; createView calls
     * showSimpleList, so it is already false once construction ends.
     */
    public boolean firstShow = true;
    /**
     * Null until assigned; while null, refreshList does nothing and the views keep their current
     * rows.
     */
    public ListsByCount itemSource = null;
    public final ItemCache itemCache = new ItemCache();
    public final ArrayList leftItems = new ArrayList<>();
    public final ArrayList rightItems = new ArrayList<>();
    /**
     * Chooses which holder refreshList fills; createView sets it to true.
     */
    public boolean useSimpleList;

    public FilterPanel2(BasePage screenContext, ViewGroup group, Object o) {
        super(screenContext, group, o);
        BasePage screen;
        updater = new BinaryRecordCodec((screen = host).activity, screen.pageId, 26);
        refresher = new ScreenRef(this);
        showRunnable = new OrderQueryRunnable(this, 0);
        refreshRunnable = new OrderQueryRunnable(this, 1);
        actionListener = new MultiTypeCallback(24);
        cellBuilder = new CellViewFactory(this);
        // Runs after every final field is assigned, because createView and showSimpleList build
        // listeners from this panel.
        view = createView();
    }

    /**
     * True only while defaultContainer is VISIBLE (0); both show methods set it to GONE (8).
     */
    public static boolean isContainerVisible(FilterPanel2 panel) {
        return panel.defaultContainer.getVisibility() == 0;
    }

    /**
     * The EditText's tag must be a CalendarDate, which supplies the initially selected date.
     */
    public static void showDatePicker(FilterPanel2 panel, EditText text) {
        Dialog current = panel.datePickerDialog;
        // Dismisses any open picker first, so at most one is shown and the field always holds the
        // current one.
        if (current != null && current.isShowing()) {
            panel.datePickerDialog.dismiss();
        }
        Calendar calendar = ((CalendarDate) text.getTag()).toCalendar();
        Calendar today = AppUtils.getAdjustedCalendar();
        // Earliest selectable date: 1 January of year 1
        Calendar minDate = (Calendar) today.clone();
        // Works on a clone, so today still serves as the upper bound of the range.
        minDate.set(1, 1);
        minDate.set(2, 0);
        minDate.set(5, 1);
        BasePage screen;
        AlertDialog dialog = new AlertDialog.Builder((screen = panel.host).activity).create();
        MonthCalendarView calendarView = new MonthCalendarView(screen.activity);
        calendarView.setDateRange(minDate, today, calendar.getTime());
        calendarView.setOnDateSelectedListener(new DatePickerTextListener(dialog, text, 15));
        dialog.setView(calendarView, 0, 0, 0, 0);
        dialog.show();
        // Stored so that refresh() can dismiss it later.
        panel.datePickerDialog = dialog;
    }

    /**
     * Shows the grid list and hides the other two containers; refreshNow also queues a refresh
     * after the list is filled.
     */
    public static void showListView(FilterPanel2 panel, boolean refreshNow) {
        panel.defaultContainer.setVisibility(8);
        panel.calendarContainer.setVisibility(8);
        panel.listContainer.setVisibility(0);
        panel.switchButton.setOn(false);
        panel.expandButton.setVisibility(0);
        // An empty container means the layout has never been inflated, so the holder is built and
        // configured once here.
        if (panel.listContainer.getChildCount() == 0) {
            panel.listHolder = new ListViewHolder5();
            BasePage screen = panel.host;
            View view = LayoutInflater.from(screen.activity).inflate(2131493164, panel.listContainer, true);
            panel.listHolder.listView = (KGIListView) view.findViewById(2131296932);
            panel.listHolder.titleView = (TextView) view.findViewById(2131297461);
            panel.listHolder.listView.setOnActionListener(panel.actionListener);
            panel.listHolder.listView.setFreezeCount(1);
            panel.listHolder.listView.setEnableUnselect(false);
            panel.listHolder.listView.setEnableSelectTheSameItem(false);
            panel.listHolder.listView.setEnableSort(false);
            panel.listHolder.listView.setCellMargin(AppUtils.dpToPx(screen.activity, 1));
            panel.listHolder.listView.setBuilder(panel.cellBuilder);
            panel.listHolder.listView.initialize();
            panel.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            panel.listHolder.titleView.setOnClickListener(new ConditionPanelClickListener(panel, 2));
            panel.refreshList();
        } else if (panel.firstShow) {
            panel.refreshList();
        }
        panel.firstShow = false;
        if (refreshNow) {
            panel.postRefresh();
        }
    }

    /**
     * Removing before posting leaves at most one queued refreshRunnable, so three quick calls
     * cause one run.
     */
    public final void postRefresh() {
        Handler handler1 = handler;
        OrderQueryRunnable task = refreshRunnable;
        handler1.removeCallbacks(task);
        handler1.post(task);
    }

    /**
     * Precondition: the holder for the active mode exists (simpleListHolder when useSimpleList is
     * set, listHolder otherwise).
     */
    public final void refreshList() {
        if (itemSource == null) {
            return;
        }
        ArrayList list = new ArrayList<>();
        ArrayList results = itemSource.items;
        int size = results.size();
        int i = 0;
        while (i < size) {
            Object o = results.get(i);
            i++;
            // Every item must be an OrderRecord2; order is kept, so three records become three
            // holders in the same order.
            OrderRecord2 record = (OrderRecord2) o;
            ValueHolder5 holder = new ValueHolder5();
            holder.value = record;
            list.add(holder);
        }
        // Simple mode gets a new adapter on every call instead of updating the old one.
        if (useSimpleList) {
            ScreenAdapter adapter = new ScreenAdapter(this, list, 6);
            ((ListView) simpleListHolder.data).setAdapter(adapter);
            return;
        }
        listHolder.listView.setBody(list);
    }

    /**
     * Same flow as showListView, but for the plain ListView in calendarContainer.
     */
    public final void showSimpleList(boolean refreshNow) {
        defaultContainer.setVisibility(8);
        calendarContainer.setVisibility(0);
        listContainer.setVisibility(8);
        switchButton.setOn(false);
        expandButton.setVisibility(0);
        if (calendarContainer.getChildCount() == 0) {
            simpleListHolder = new CellViewFactory();
            View view = LayoutInflater.from(host.activity).inflate(2131493165, calendarContainer, true);
            simpleListHolder.data = (ListView) view.findViewById(2131296932);
            simpleListHolder.source = (TextView) view.findViewById(2131297461);
            ((TextView) simpleListHolder.source).setOnClickListener(new ConditionPanelClickListener(this, 1));
            refreshList();
        } else if (firstShow) {
            refreshList();
        }
        firstShow = false;
        if (refreshNow) {
            postRefresh();
        }
    }

    @Override
    public final View createView() {
        BasePage screen = host;
        // Inflated without attaching; the caller stores the returned view.
        View view = LayoutInflater.from(screen.activity).inflate(2131493163, container, false);
        spinner = (Spinner) view.findViewById(2131297078);
        addButton = (ImageButton) view.findViewById(2131296714);
        switchButton = (MyImageButton) view.findViewById(2131296711);
        expandButton = (ImageButton) view.findViewById(2131296721);
        FrameLayout layout = (FrameLayout) view.findViewById(2131296756);
        titleText = (TextView) view.findViewById(2131297411);
        this.defaultContainer = (ViewGroup) view.findViewById(2131296759);
        calendarContainer = (ViewGroup) view.findViewById(2131296767);
        listContainer = (ViewGroup) view.findViewById(2131296760);
        // Spinner choices come from AppUtils.getStockItemsStartingWith01().
        ArrayAdapter adapter = new ArrayAdapter<>(screen.activity, android.R.layout.simple_spinner_item, AppUtils.getStockItemsStartingWith01());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ItemSelectedDispatcher(27, this));
        addButton.setOnClickListener(new ConditionPanelClickListener(this, 3));
        switchButton.setPerformClickWhenEnableSwitch(true);
        switchButton.setOnClickListener(new ConditionPanelClickListener(this, 4));
        expandButton.setOnClickListener(new ConditionPanelClickListener(this, 5));
        // Both item lists start with an entry built from the same string resource, ahead of the
        // real entries.
        OptionItem firstItem = new OptionItem(screen.activity.getString(2131689504));
        ArrayList left = this.leftItems;
        left.add(firstItem);
        left.addAll(AppState.getInstance().session.entries);
        Label2 label = new Label2(screen.activity.getString(2131689504));
        ArrayList right = this.rightItems;
        right.add(label);
        // If the cache has no list under "2028", rightItems holds only the leading label.
        List list = (List) ((HashMap) AppState.getInstance().cacheStore.entriesByKey).get("2028");
        if (list != null) {
            right.addAll(list);
        }
        addButton.setImageResource(2131231038);
        // itemSource is still null here, so the nested refreshList call returns at once.
        useSimpleList = true;
        showSimpleList(false);
        return view;
    }

    /**
     * Cancels the queued refresh, stops updater and closes an open date picker.
     */
    @Override
    public final void refresh() {
        handler.removeCallbacks(refreshRunnable);
        updater.stop();
        Dialog current = this.datePickerDialog;
        if (current != null && current.isShowing()) {
            this.datePickerDialog.dismiss();
        }
    }

    @Override
    public final void onLoad() {
        postRefresh();
    }

    @Override
    public final void onStart() {
        // showRunnable is posted only when the refresher is not active.
        if (!refresher.active) {
            handler.post(showRunnable);
        }
    }

    @Override
    public final void clearData() {
        handler.removeCallbacks(refreshRunnable);
        updater.stop();
    }

    /**
     * Resets the data source and clears both views, so no stale rows remain; later refreshList
     * calls do nothing until itemSource is set again.
     */
    @Override
    public final void onAttach() {
        itemSource = null;
        ListViewHolder5 holder = this.listHolder;
        if (holder != null) {
            holder.listView.setBody(null);
        }
        CellViewFactory simple = this.simpleListHolder;
        if (simple != null) {
            ((ListView) simple.data).setAdapter(null);
        }
        handler.removeCallbacks(refreshRunnable);
        updater.stop();
    }

    /**
     * Returns false for every event.
     */
    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        return false;
    }
}
