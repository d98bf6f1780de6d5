/*
 * Shows the records of a ReplyList grouped by product code, either as a list with a pager (the
 * narrow layout, held in holder) or as a one-record detail view with a pager (the wide layout,
 * held in detailViews, chosen by isWide). createView inflates the page, fills the filter spinner
 * and calls ensureViews. On its first call, ensureViews inflates the list panel, wires its
 * controls and runs rebuildGroups. rebuildGroups turns orderData into items and per-product
 * groups, then updatePagerVisibility rebuilds the pager adapter and indicator; in the wide layout,
 * bindSelectedRecord fills the detail fields. onLoad posts refreshRunnable, while refresh,
 * clearData and onAttach drop it and cancel refreshJob, and onAttach also clears all loaded data.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.ActionCode;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.codec.DetailInfo;
import app.codec.RecentFundPanel;
import app.codec.ReplyList;
import app.codec.VariantCodec;
import app.developer.ui.ItemSelectedDispatcher;
import app.io.SettingsModel;
import refresh.PullMode;
import app.records.TypeFRecord;
import app.pages.BasePage;
import text.TextJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PageLoadTask;

import com.teltanor.component.KGIListView;
import com.teltanor.component.PageIndicator;
import com.teltanor.etrade.tw.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 依商品代碼分組的清單頁面控制器
 */
public class GroupedListScreen extends BaseScreen {
    /**
     * Chooses which view set the screen drives: true uses detailViews (pager, pagination and
     * detail fields), false uses the list panel in holder.
     */
    public boolean isWide;
    public Spinner filterSpinner;
    /** The account spinner ItemSelectedDispatcher 18 reads (= filterSpinner). */
    public Spinner accountSpinner;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ViewGroup headerPanel;
    public ViewGroup listPanel;
    /**
     * Filter spinner choices: AppUtils.getFutureItems() with TypeFRecord.EMPTY inserted at index
     * 0, so the EMPTY record is the first position.
     */
    public ArrayList filterItems;
    /**
     * One SummaryPanel per distinct product code, in first-seen order; after updatePagerVisibility
     * it holds at least one panel, a placeholder with code "" when there were no records.
     */
    public ArrayList groups;
    public RecentFundPanel holder;
    public DetailViews detailViews;
    /**
     * One SettingsHolder per record of orderData, in record order; selectedPosition indexes it
     * from 1.
     */
    public ArrayList items;
    /**
     * Starts true; ensureViews rebuilds the groups while it is true and then clears it, so later
     * ensureViews calls on a built panel keep the current groups until this is set again.
     */
    public boolean needsReload = true;
    /**
     * Maps a product code to its SummaryPanel so rebuildGroups can find an existing group; it
     * holds the same panels as groups.
     */
    public HashMap groupMap;
    public int pageIndex = 0;
    /**
     * Reply whose records are grouped; null before data is set and after onAttach, in which case
     * rebuildGroups only refreshes the pager.
     */
    public ReplyList orderData = null;
    public DetailInfo selectedRecord = null;
    /**
     * 1-based position of the shown record in items; 0 means no record, and bindSelectedRecord
     * clears the detail fields for 0 or any value above items.size().
     */
    public int selectedPosition = 0;
    public int totalCount = 0;
    /**
     * Shared load state; rebuildGroups and onAttach both reset its state to 0.
     */
    public final PageLoadTask pageState = new PageLoadTask(this, 3);
    /** pageState under the name the summary panels read it by. */
    public final PageLoadTask loadTask = pageState;
    /** pageState under the name the row checkboxes' listener reads. */
    public final PageLoadTask selectAllTask = pageState;
    public final FunctionClickListener2 clickHandler;
    public final PageIndicatorListener pageChangeListener;
    /**
     * Request codec cancelled by refresh, clearData and onAttach.
     */
    public final VariantCodec refreshJob;
    /** refreshJob under the name the reload task sends through. */
    public final VariantCodec session;
    /**
     * Task posted on handler by onLoad through scheduleRefresh4, and removed by refresh, clearData
     * and onAttach.
     */
    public final BackgroundTask refreshRunnable;
    public final CellViewFactory cellBuilder;
    public final SettingsModel settings;
    /** settings under the name the sort dialog's listener and the wide layout's range button use. */
    public final SettingsModel filterState;

    /**
     * The helpers are created before createView runs. createView calls ensureViews, which wires
     * cellBuilder and pageChangeListener into the list and reads settings for the filter button
     * text; if they were built later, those final fields would still be null there.
     */
    public GroupedListScreen(BasePage screenContext, ViewGroup parent, Object data) {
        super(screenContext, parent, data);
        settings = new SettingsModel(this);
        filterState = settings;
        refreshRunnable = new BackgroundTask(23, this);
        clickHandler = new FunctionClickListener2(this, 4);
        pageChangeListener = new PageIndicatorListener(this, 1);
        cellBuilder = new CellViewFactory(this);
        refreshJob = new VariantCodec(this.host.activity, this.host.pageId, 3);
        session = refreshJob;
        view = createView();
    }

    /**
     * Builds the sort dialog from three spinners preset from settings: the sort field (four
     * choices), an offset from -3 to 3, and the mode (ascending, descending, not sorted). The
     * field spinner's listener receives the other two spinners, and the mode adapter receives the
     * field spinner. Confirming hands all three spinners to a SpinnerClickListener for this
     * screen; the cancel button is given no listener.
     */
    public static void showSortDialog(GroupedListScreen screen) {
        BasePage screenContext = screen.host;
        View dialogView = LayoutInflater.from(screenContext.activity).inflate(R.layout.function_g_dialog_manager_sort, null);
        Spinner spinnerType = dialogView.findViewById(R.id.pb_stock);
        Spinner spinnerRange = dialogView.findViewById(R.id.pb_sort_spinner);
        Spinner spinnerMode = dialogView.findViewById(R.id.pb_modify);
        Context context = screenContext.activity;
        String[] sortModes = new String[]{context.getString(R.string.account), context.getString(R.string.c2), context.getString(R.string.c3), context.getString(R.string.c4)};
        ArrayAdapter adapterType = new ArrayAdapter(context, android.R.layout.simple_spinner_item, sortModes);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(adapterType);
        SettingsModel settings = screen.settings;
        // sortField is a position in sortModes, so 0 selects the account string.
        spinnerType.setSelection(settings.sortField);
        spinnerType.setOnItemSelectedListener(new SpinnerSelectionListener6(spinnerRange, spinnerMode));
        // settings.offset is a position in this array, not the offset itself: position 3 selects
        // "0", and position 0 selects "-3".
        String[] offsets = new String[]{"-3", "-2", "-1", "0", "1", "2", "3"};
        ArrayAdapter adapterRange = new ArrayAdapter(context, android.R.layout.simple_spinner_item, offsets);
        adapterRange.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRange.setAdapter(adapterRange);
        spinnerRange.setSelection(settings.offset);
        String[] modes = new String[]{context.getString(R.string.asc), context.getString(R.string.desc), context.getString(R.string.not_sort)};
        ArrayAdapter adapterMode = new ConditionalSpinnerAdapter(screenContext.activity, modes, spinnerType);
        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(adapterMode);
        // mode is a position in modes: 0 ascending, 1 descending, 2 not sorted.
        spinnerMode.setSelection(settings.mode);
        AppUtils.showViewDialog(context, context.getString(R.string.sort), dialogView, context.getString(R.string.confirm), new SpinnerClickListener(screen, spinnerType, spinnerRange, spinnerMode, 1), context.getString(R.string.cancel));
    }

    /**
     * Removing any pending copy before posting leaves at most one refreshRunnable queued from this
     * path, however often it is called.
     */
    public final void scheduleRefresh4() {
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    /**
     * Rebuilds items and groups from orderData and resets the selection and totalCount; with no
     * data it leaves items and groups as they are and only refreshes the pager.
     */
    public final void rebuildGroups() {
        if (orderData == null) {
            updatePagerVisibility();
        } else {
            selectedRecord = null;
            totalCount = 0;
            pageState.state = 0;
            // Each record is wrapped once in a SettingsHolder, and that same object is placed in
            // both items and its product group.
            ArrayList entries = new ArrayList();
            Iterator iterator = orderData.records.iterator();

            SettingsHolder entry;
            while (iterator.hasNext()) {
                DetailInfo record = (DetailInfo) iterator.next();
                entry = new SettingsHolder();
                entry.settings = record;
                entries.add(entry);
            }

            items = entries;
            groupMap = new HashMap();
            groups = new ArrayList();
            iterator = items.iterator();

            // Groups by productCode in first-seen order: codes A, B, A give groups [A with two
            // entries, B with one], and groupMap finds A again for the third record.
            while (iterator.hasNext()) {
                entry = (SettingsHolder) iterator.next();
                SummaryPanel group = (SummaryPanel) groupMap.get(entry.settings.productCode);
                if (group == null) {
                    group = new SummaryPanel(this, entry.settings.productCode);
                    groupMap.put(entry.settings.productCode, group);
                    groups.add(group);
                }

                group.entries.add(entry);
            }

            // The wide layout selects the first record (position 1) when there is any, and 0
            // otherwise, which clears the detail view; the narrow layout hands the same entries to
            // the list instead.
            if (isWide) {
                if (items.isEmpty()) {
                    selectedPosition = 0;
                } else {
                    selectedPosition = 1;
                }

                // Reports the record count and the 1-based selection, e.g. five records give (5,
                // 1) and none give (0, 0).
                detailViews.pagination.setPageInfo(items.size(), selectedPosition);
                bindSelectedRecord();
            } else {
                ((KGIListView) holder.host).setBody(items);
            }

            updatePagerVisibility();
        }
    }

    /**
     * Installs a fresh MultiTypePagerAdapter in the active layout's pager and resets its indicator
     * to page 0; it can be called with groups still null.
     */
    public final void updatePagerVisibility() {
        if (groups == null) {
            groups = new ArrayList();
        }

        // An empty group list gets a placeholder SummaryPanel with code "", so the pager keeps one
        // page even when there are no records.
        if (groups.isEmpty()) {
            SummaryPanel emptyGroup = new SummaryPanel(this, "");
            groups.add(emptyGroup);
        }

        if (isWide) {
            if (groups != null && !groups.isEmpty()) {
                detailViews.viewPager.setAdapter(new MultiTypePagerAdapter(this));
                detailViews.pageIndicator.setPageCount(groups.size());
                detailViews.pageIndicator.setPagePosition(0);
            } else {
                detailViews.viewPager.setAdapter(null);
                detailViews.pageIndicator.setPageCount(0);
            }

            PageIndicator indicator = detailViews.pageIndicator;
            byte visibility;
            // 0 and 8 are View.VISIBLE and View.GONE: the indicator shows only for two or more
            // groups, so one product gives GONE and two products give VISIBLE.
            if (indicator.getPageCount() >= 2) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            indicator.setVisibility(visibility);
        } else {
            if (groups != null && !groups.isEmpty()) {
                ((ViewPager) holder.chart).setAdapter(new MultiTypePagerAdapter(this));
                ((PageIndicator) holder.rootView).setPageCount(groups.size());
                ((PageIndicator) holder.rootView).setPagePosition(0);
            } else {
                ((ViewPager) holder.chart).setAdapter(null);
                ((PageIndicator) holder.rootView).setPageCount(0);
            }

            PageIndicator indicator = (PageIndicator) holder.rootView;
            byte visibility;
            // The narrow layout's indicator follows the same two-page rule.
            if (indicator.getPageCount() >= 2) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            indicator.setVisibility(visibility);
        }
    }


    /**
     * Scrolls the detail view back to the top, then fills it from the record at selectedPosition,
     * or clears every field when no valid record is selected.
     */
    public final void bindSelectedRecord() {
        detailViews.pullScroll.getRefreshableView().scrollTo(0, 0);
        // selectedPosition is 1-based: 3 reads items.get(2), while 0 or a value above items.size()
        // falls through to the clearing branch.
        if (selectedPosition != 0 && selectedPosition <= items.size()) {
            selectedRecord = ((SettingsHolder) items.get(selectedPosition - 1)).settings;
            detailViews.titleView.setText(selectedRecord.title);
            // Kind '3' records use the right panel, with the name and three texts; any other kind
            // uses the left panel, with only the summary text.
            if (selectedRecord.kind == '3') {
                detailViews.leftPanel.setVisibility(View.GONE);
                detailViews.rightPanel.setVisibility(View.VISIBLE);
                detailViews.nameView.setText(selectedRecord.title);
                TextJoiner.appendAndSet(new StringBuilder(""), selectedRecord.firstText, detailViews.firstView);
                detailViews.secondView.setText(selectedRecord.secondText);
                TextJoiner.appendAndSet(new StringBuilder(""), selectedRecord.thirdText, detailViews.thirdView);
            } else {
                detailViews.leftPanel.setVisibility(View.VISIBLE);
                detailViews.rightPanel.setVisibility(View.GONE);
                TextJoiner.appendAndSet(new StringBuilder(""), selectedRecord.firstText, detailViews.summaryView);
            }

            detailViews.dateView.setText(AppConfig.wholeNumberFormat.format(selectedRecord.count));
            DetailViews views = detailViews;
            TextView amountText = views.amountView;
            NumberFormat priceFormat = AppConfig.defaultPriceFormat;
            double amount = selectedRecord.amount;
            // The amount is divided by 10000 before formatting, so a stored 1234500 is formatted
            // as 123.45.
            amountText.setText(priceFormat.format(amount / 10000.0D));
            TextView quantityText = views.quantityView;
            StringBuilder builder;
            // Kind '3' shows both lot counts as "lots / otherLots", each formatted with its own
            // decimals; other kinds show only lots.
            if (selectedRecord.kind == '3') {
                builder = new StringBuilder();
                builder.append(AppUtils.formatPriceWithSuffix(selectedRecord.lots, selectedRecord.decimals, 0));
                builder.append(" / ");
                builder.append(AppUtils.formatPriceWithSuffix(selectedRecord.otherLots, selectedRecord.otherDecimals, 0));
                quantityText.setText(builder.toString());
            } else {
                builder = new StringBuilder();
                builder.append(AppUtils.formatPriceWithSuffix(selectedRecord.lots, selectedRecord.decimals, 0));
                builder.append("");
                quantityText.setText(builder.toString());
            }

            detailViews.productView.setText(selectedRecord.productCode);
            detailViews.accountView.setText(selectedRecord.record.account);
            detailViews.branchView.setText(selectedRecord.record.branch);
            detailViews.noteView.setText(selectedRecord.note);
        } else {
            selectedRecord = null;
            detailViews.titleView.setText("");
            detailViews.summaryView.setText("");
            detailViews.nameView.setText("");
            detailViews.firstView.setText("");
            detailViews.secondView.setText("");
            detailViews.thirdView.setText("");
            detailViews.dateView.setText("");
            detailViews.priceView.setText("");
            detailViews.amountView.setText("");
            detailViews.quantityView.setText("");
            detailViews.productView.setText("");
            detailViews.accountView.setText("");
            detailViews.branchView.setText("");
            detailViews.noteView.setText("");
        }
    }

    // Ensure ViewGroups are initialized
    public final void ensureViews() {
        // Switches to the list layout by hiding the header and showing the list panel and the next
        // button.
        headerPanel.setVisibility(View.GONE);
        listPanel.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // The list panel is inflated and wired only while listPanel has no children, which is the
        // first call; that first build always runs rebuildGroups, and later calls run it only when
        // needsReload is set.
        if (listPanel.getChildCount() == 0) {
            holder = new RecentFundPanel(3);
            View panelView = LayoutInflater.from(host.activity).inflate(R.layout.page_stop_order, listPanel, true);
            holder.host = (KGIListView) panelView.findViewById(2131296932);
            holder.watchItems = (ViewGroup) panelView.findViewById(R.id.empty_layout);
            holder.chart = (ViewPager) panelView.findViewById(R.id.chartViewPager);
            holder.rootView = (PageIndicator) panelView.findViewById(R.id.chartIndicator);
            holder.listView = (ImageButton) panelView.findViewById(R.id.pb_query);
            Button statusButton = (Button) panelView.findViewById(R.id.pb_status_text);
            holder.adapter = (Button) panelView.findViewById(R.id.pb_pre_list);
            holder.rowMap = (Button) panelView.findViewById(R.id.pb_all_select);
            holder.quoteFeed = (ImageButton) panelView.findViewById(R.id.pb_all_sel);
            // FunctionClickListener2's names for the collapse button and the panel it resizes.
            holder.toggleButton = holder.listView;
            holder.panel = holder.watchItems;
            holder.filterButton = holder.rowMap;
            holder.checkButton = statusButton;
            ((ViewPager) holder.chart).setPageMargin(AppUtils.dpToPx(host.activity, 5));
            ((ViewPager) holder.chart).setOnPageChangeListener(new PageIndicatorListener(this, 0));
            ((PageIndicator) holder.rootView).setIndicatorSize(8);
            ((ImageButton) holder.listView).setOnClickListener(new FunctionClickListener2(this, 1));
            ((KGIListView) holder.host).setCellMargin(0);
            ((KGIListView) holder.host).setOnActionListener(pageChangeListener);
            ((KGIListView) holder.host).setFreezeCount(2);
            ((KGIListView) holder.host).setEnableUnselect(false);
            ((KGIListView) holder.host).setEnableSelectTheSameItem(false);
            ((KGIListView) holder.host).setEnableSort(false);
            ((KGIListView) holder.host).setBuilder(cellBuilder);
            ((KGIListView) holder.host).reloadHeader();
            ((KGIListView) holder.host).getPullToRefreshListView().setMode(PullMode.DISABLED);
            ((Button) holder.adapter).setOnClickListener(new FunctionClickListener2(this, 2));
            ((ImageButton) holder.quoteFeed).setOnClickListener(new FunctionClickListener2(this, 3));
            // rebuildGroups runs after the holder's list and pager exist, because in the narrow
            // layout it and updatePagerVisibility write into them.
            rebuildGroups();
        } else if (needsReload) {
            rebuildGroups();
        }

        // A TRUE tag on the toggle button is reset to false, the icon is set to the up arrow and
        // the panel height is set to twice head_height; a null or false tag leaves the panel
        // unchanged.
        Boolean collapsed = (Boolean) ((ImageButton) holder.listView).getTag();
        if (collapsed != null && collapsed.booleanValue()) {
            ((ImageButton) holder.listView).setTag(false);
            ((ImageButton) holder.listView).setImageResource(R.drawable.ic_arrow_up_red);
            android.view.ViewGroup.LayoutParams layoutParams = ((ViewGroup) holder.watchItems).getLayoutParams();
            // The (int) cast applies to getDimension's float before the doubling, so a 40.5px
            // dimension gives a height of 80.
            layoutParams.height = (int) host.activity.getResources().getDimension(R.dimen.head_height) * 2;
            ((ViewGroup) holder.watchItems).setLayoutParams(layoutParams);
        }

        ((Button) holder.rowMap).setText(settings.toString());
        // Cleared last, so one reload request causes a single rebuild.
        needsReload = false;
    }

    @Override
    public final View createView() {
        // The page is inflated without attaching it to container; the constructor stores the
        // returned view.
        View view = LayoutInflater.from(host.activity).inflate(R.layout.page_manager_main, container, false);
        filterSpinner = (Spinner) view.findViewById(R.id.product_input);
        accountSpinner = filterSpinner;
        prevButton = (ImageButton) view.findViewById(R.id.pre_button);
        nextButton = (ImageButton) view.findViewById(R.id.next_button);
        FrameLayout layout = (FrameLayout) view.findViewById(2131296756);
        headerPanel = (ViewGroup) view.findViewById(R.id.layout_header);
        listPanel = (ViewGroup) view.findViewById(R.id.layout_list);

        filterItems = AppUtils.getFutureItems();
        filterItems.add(0, TypeFRecord.EMPTY);
        ArrayAdapter adapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, filterItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(adapter);
        filterSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(18, this));

        prevButton.setOnClickListener(new FunctionClickListener2(this, 5));
        nextButton.setOnClickListener(new FunctionClickListener2(this, 6));

        prevButton.setImageResource(R.drawable.ic_arrow_down_red);
        // isWide must be false before ensureViews, since ensureViews builds only the narrow list
        // panel, and the rebuild it triggers then writes into holder rather than detailViews.
        isWide = false;
        ensureViews();
        return view;
    }

    @Override
    public final void refresh() {
        // Drops the queued refreshRunnable and cancels refreshJob; clearData does the same.
        handler.removeCallbacks(refreshRunnable);
        refreshJob.cancel();
    }

    @Override
    public final void onLoad() {
        scheduleRefresh4();
    }

    @Override
    public final void clearData() {
        handler.removeCallbacks(refreshRunnable);
        refreshJob.cancel();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Handles no events and returns false for every one.
        return false;
    }

    @Override
    public final void onAttach() {
        // Returns the screen to its no-data state. Clearing groups before updatePagerVisibility
        // makes it show a single placeholder page with the indicator hidden, and any queued
        // refresh and running request are stopped.
        orderData = null;
        selectedRecord = null;
        selectedPosition = 0;
        totalCount = 0;
        items = null;
        groupMap = null;
        groups = null;
        pageState.state = 0;
        // Each view set is cleared only if it has been built.
        if (holder != null) {
            ((KGIListView) holder.host).setBody(null);
        }

        if (detailViews != null) {
            detailViews.titleView.setText("");
            detailViews.summaryView.setText("");
            detailViews.nameView.setText("");
            detailViews.firstView.setText("");
            detailViews.secondView.setText("");
            detailViews.thirdView.setText("");
            detailViews.dateView.setText("");
            detailViews.priceView.setText("");
            detailViews.amountView.setText("");
            detailViews.quantityView.setText("");
            detailViews.productView.setText("");
            detailViews.accountView.setText("");
            detailViews.branchView.setText("");
            detailViews.noteView.setText("");
            detailViews.pagination.setPageInfo(0, 0);
        }

        updatePagerVisibility();
        handler.removeCallbacks(refreshRunnable);
        refreshJob.cancel();
    }
}
