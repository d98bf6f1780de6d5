/*
 * A search screen with three mutually exclusive panels: a filter panel, a plain ListView and a
 * grid list. Each show method hides the other panels and inflates its own list the first time it
 * is used. Results in resultData are wrapped in ResultHolder3 objects and handed either to a
 * ScreenAdapter or to the grid's setBody, depending on simpleMode. Queries run through two
 * QueryRunnables posted on the handler: startQuery from onStart while emptyHint is not loaded, and
 * refreshQuery from onLoad or from a show call with the refresh flag set. refresh, clearData and
 * onAttach remove any queued refreshQuery and cancel the parser.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.etrade.tw.R;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.codec.ItemRecord2;
import app.codec.Label2;
import app.codec.OptionItem;
import app.pages.BasePage;
import refresh.PullMode;
import app.developer.ui.ItemSelectedDispatcher;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.chart.util.ScreenAdapter;
import app.list.ListViewHolder;
import app.list.MonthCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import app.codec.RecordCodec2;

public class SearchPanelView extends BaseScreen {
    /**
     * Chooses which list populateList fills. createView sets it false, so the grid list is used
     * unless something switches it.
     */
    public boolean simpleMode;
    /**
     * Cleared by any show call. When a panel already has children at its first show, this flag
     * still lets populateList run once for it.
     */
    public boolean firstShow = true;
    public Spinner sortSpinner;
    public ImageButton searchButton;
    public MyImageButton filterButton;
    public ImageButton closeButton;
    public TextView titleText;
    public AlertDialog dateDialog;
    public ViewGroup filterPanel;
    public ViewGroup listPanel;
    public ViewGroup kgiListPanel;
    public ListViewHolder kgiListHolder;
    public ListHolder simpleListHolder;
    /**
     * Latest results. While this is null, populateList returns without touching either list.
     */
    public app.codec.ListHolder resultData = null;
    public final SearchCriteria criteria = new SearchCriteria(2);
    public final RecordCodec2 parser;
    public final ScreenRef emptyHint;
    public final QueryRunnable startQuery;
    public final QueryRunnable refreshQuery;
    public final MultiTypeCallback actionCallback;
    public final CellViewFactory cellFactory;
    public final ArrayList sortLabels = new ArrayList();
    public final ArrayList optionItems = new ArrayList();
    /** The query task's names: the empty-list notice, the type (sortLabels) and period (optionItems) options and the request session (parser). */
    public final ScreenRef hintState;
    /**
     * Aliases of sortLabels and optionItems: the same list objects, so an addition through one
     * name is visible through the other.
     */
    public final ArrayList typeItems = sortLabels, periodItems = optionItems;
    public final RecordCodec2 requestSender;

    public SearchPanelView(BasePage ctx, ViewGroup pane, Object item) {
        super(ctx, pane, item);
        this.parser = new RecordCodec2(this.host.activity, this.host.pageId, 26);
        this.emptyHint = new ScreenRef(this);
        this.hintState = emptyHint;
        this.requestSender = parser;
        this.startQuery = new QueryRunnable(this, 0);
        this.refreshQuery = new QueryRunnable(this, 1);
        this.actionCallback = new MultiTypeCallback(25);
        this.cellFactory = new CellViewFactory(this);
        // createView must run last because it calls showKgiList, which uses actionCallback and
        // cellFactory, both assigned just above.
        this.view = this.createView();
    }

    public static boolean isFilterVisible(SearchPanelView fragment) {
        // The filter panel counts as shown only when VISIBLE; INVISIBLE and GONE both count as
        // hidden.
        return fragment.filterPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object payload) {
        return false;
    }

    public static void showDatePicker(SearchPanelView panel, EditText field) {
        // Any open picker is closed first, so dateDialog refers to at most one live dialog.
        if (panel.dateDialog != null && panel.dateDialog.isShowing()) {
            panel.dateDialog.dismiss();
        }

        // The field's Tag must hold a CalendarDate; a null Tag throws NullPointerException here.
        Calendar current = ((CalendarDate) field.getTag()).toCalendar();
        Calendar today = AppUtils.getAdjustedCalendar();
        // Cloned so that setting the lower bound leaves today unchanged for use as the upper
        // bound.
        Calendar calendar = (Calendar) today.clone();
        // java.util.Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the lower
        // bound becomes 1 January of year 1. The picker therefore spans from then up to today,
        // with the field's date preselected.
        calendar.set(1, 1);
        calendar.set(2, 0);
        calendar.set(5, 1);
        panel.dateDialog = (new AlertDialog.Builder(panel.host.activity)).create();
        MonthCalendarView calendarView = new MonthCalendarView(panel.host.activity);
        calendarView.setDateRange(calendar, today, current.getTime());
        calendarView.setOnDateSelectedListener(new DatePickerTextListener(panel.dateDialog, field, 17));
        panel.dateDialog.setView(calendarView, 0, 0, 0, 0);
        panel.dateDialog.show();
    }

    public static void showSimpleList(SearchPanelView search, boolean refreshFlag) {
        search.filterPanel.setVisibility(View.GONE);
        search.listPanel.setVisibility(View.VISIBLE);
        search.kgiListPanel.setVisibility(View.GONE);
        search.filterButton.setOn(false);
        search.closeButton.setVisibility(View.VISIBLE);
        // A panel with no children has never been inflated. The inflate call attaches the layout
        // to listPanel, and the list view is then looked up inside it.
        if (search.listPanel.getChildCount() == 0) {
            search.simpleListHolder = new ListHolder();
            View view = LayoutInflater.from(search.host.activity).inflate(R.layout.searchpanel_list_group, search.listPanel, true);
            search.simpleListHolder.listView = (ListView) view.findViewById(R.id.listView);
            search.populateList();
        } else if (search.firstShow) {
            search.populateList();
        }

        search.firstShow = false;
        if (refreshFlag) {
            search.scheduleRefresh5();
        }
    }

    public final void scheduleRefresh5() {
        // Removing before posting keeps at most one refreshQuery queued, so repeated calls
        // collapse into a single run.
        this.handler.removeCallbacks(this.refreshQuery);
        this.handler.post(this.refreshQuery);
    }

    public final void populateList() {
        if (resultData == null) {
            return;
        }
        ArrayList list = new ArrayList();
        ArrayList records = resultData.records;

        // Each record is cast to ItemRecord2 and wrapped in order; three records give three
        // ResultHolder3 rows in the same sequence.
        for (int idx = 0, size = records.size(); idx < size; ++idx) {
            Object o = records.get(idx);
            ItemRecord2 record = (ItemRecord2) o;
            ResultHolder3 holder = new ResultHolder3();
            holder.result = record;
            list.add(holder);
        }

        // simpleMode must match a panel that has been inflated, because each holder stays null
        // until its show method first runs.
        if (this.simpleMode) {
            ScreenAdapter adapter = new ScreenAdapter(this, list, 7);
            this.simpleListHolder.listView.setAdapter(adapter);
        } else {
            this.kgiListHolder.listView.setBody(list);
        }

    }

    public final void showKgiList(boolean refreshFlag) {
        this.filterPanel.setVisibility(View.GONE);
        this.listPanel.setVisibility(View.GONE);
        this.kgiListPanel.setVisibility(View.VISIBLE);
        this.filterButton.setOn(false);
        this.closeButton.setVisibility(View.VISIBLE);
        if (this.kgiListPanel.getChildCount() == 0) {
            this.kgiListHolder = new ListViewHolder();
            View view = LayoutInflater.from(host.activity).inflate(R.layout.searchpanel_kgi_group, this.kgiListPanel, true);
            this.kgiListHolder.listView = (KGIListView) view.findViewById(R.id.listView);
            // Sets up the grid once, at inflation: action callback, cell builder and header, with
            // sorting, unselecting, reselecting the same item and pull-to-refresh turned off.
            this.kgiListHolder.listView.setOnActionListener(this.actionCallback);
            this.kgiListHolder.listView.setFreezeCount(1);
            this.kgiListHolder.listView.setEnableUnselect(false);
            this.kgiListHolder.listView.setEnableSelectTheSameItem(false);
            this.kgiListHolder.listView.setEnableSort(false);
            this.kgiListHolder.listView.setCellMargin(AppUtils.dpToPx(host.activity, 1));
            this.kgiListHolder.listView.setBuilder(this.cellFactory);
            this.kgiListHolder.listView.reloadHeader();
            this.kgiListHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            this.populateList();
        } else if (this.firstShow) {
            this.populateList();
        }

        this.firstShow = false;
        if (refreshFlag) {
            this.scheduleRefresh5();
        }
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(R.layout.searchpanel, container, false);

        sortSpinner = view.findViewById(R.id.stock_filter_sort);
        searchButton = view.findViewById(R.id.searchpanel_img);
        filterButton = view.findViewById(R.id.searchpanel_searchimg);
        closeButton = view.findViewById(R.id.searchpanel_close);
        FrameLayout searchLayout = view.findViewById(R.id.searchpanel_search);

        titleText = view.findViewById(R.id.searchpanel_title);
        filterPanel = view.findViewById(R.id.searchpanel_search2_group);
        listPanel = view.findViewById(R.id.searchpanel_group);
        kgiListPanel = view.findViewById(R.id.stockfilter_type);

        ArrayAdapter arrayAdapter = new ArrayAdapter<>(
                host.activity,
                android.R.layout.simple_spinner_item,
                AppUtils.getStockItems()
        );
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(arrayAdapter);
        sortSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(29, this));

        searchButton.setOnClickListener(new FilterPanelClickListener(this, 0));

        this.filterButton.setPerformClickWhenEnableSwitch(true);
        this.filterButton.setOnClickListener(new FilterPanelClickListener(this, 1));
        this.closeButton.setOnClickListener(new FilterPanelClickListener(this, 2));
        // The All label goes first, so position 0 of sortLabels is always that entry. Cached
        // entries follow it.
        this.sortLabels.add(new Label2(host.activity.getString(R.string.all)));

        // When the cache has no entry under this key, only the All label remains. Any entries
        // found are cast to Label2.
        List codeItems = (List) ((HashMap) AppState.getInstance().cacheStore.primary).get("8018");
        if (codeItems != null) {
            for (int idx = 0, sz = codeItems.size(); idx < sz; ++idx) {
                Object o = codeItems.get(idx);
                this.sortLabels.add((Label2) o);
            }
        }

        this.optionItems.add(new OptionItem(host.activity.getString(R.string.all)));
        // The session's items are appended after the All option, in their stored order.
        this.optionItems.addAll(AppState.getInstance().session.items);

        this.searchButton.setImageResource(R.drawable.btn_market_background);
        this.simpleMode = false;
        // Starts in grid mode without a refresh. After this call firstShow is false, so later
        // showKgiList calls on the already-inflated grid do not run populateList themselves.
        this.showKgiList(false);

        return view;
    }

    @Override
    public final void refresh() {
        this.handler.removeCallbacks(this.refreshQuery);
        // Stops any queued refresh and cancels any request in flight, then closes an open date
        // picker.
        this.parser.cancel();
        if (this.dateDialog != null && this.dateDialog.isShowing()) {
            this.dateDialog.dismiss();
        }
    }

    @Override
    public final void onLoad() {
        this.scheduleRefresh5();
    }

    @Override
    public final void onStart() {
        // emptyHint.loaded guards startQuery, so it is posted only until something marks the hint
        // as loaded.
        if (!this.emptyHint.loaded) {
            this.handler.post(this.startQuery);
        }
    }

    @Override
    public final void clearData() {
        this.handler.removeCallbacks(this.refreshQuery);
        this.parser.cancel();
    }

    @Override
    public final void onAttach() {
        // Drops the results and empties both lists. The null checks are needed because either
        // holder may not exist yet.
        this.resultData = null;
        if (this.kgiListHolder != null) {
            this.kgiListHolder.listView.setBody(null);
        }

        if (this.simpleListHolder != null) {
            this.simpleListHolder.listView.setAdapter(null);
        }

        this.handler.removeCallbacks(this.refreshQuery);
        this.parser.cancel();
    }
}
