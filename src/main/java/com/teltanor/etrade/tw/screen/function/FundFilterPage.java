/*
 * Builds a fund-screening screen made of a condition panel and a result table, and turns the
 * chosen conditions into one binary query. createView must run first: it finds every view, creates
 * the filter items, fills the currency, issuer, fund-type and area option lists from AppState, and
 * prepares the options of the Area item. The twelve list conditions live both in conditions and in
 * conditionsByType, while the keyword and the three extras are held in separate fields.
 * updateConfirmEnabled enables confirm once any condition is set. search reads selectedConditions,
 * rebuilds the result columns, packs fixed-width fields in a set order and sends them through
 * queryHelper. collectCheckedItems later reads resultItems.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.list.MultiTypeListAdapter;
import app.codec.Label2;
import app.codec.OptionItem;
import app.codec.StockEntry;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import protocol.ProtocolHeader;
import refresh.PullMode;
import app.developer.ui.SettingToggleListener;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.autocomplete.DispatchingTextWatcher;

import com.teltanor.component.KGIListView;
import com.teltanor.etrade.tw.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import app.codec.BinaryCodec;

/**
 * 基金篩選頁面。
 * <p>使用者組合多個篩選條件（關鍵字、境內/境外、基金類型、區域、發行公司、幣別等）後
 * 查詢符合的基金清單。</p>
 *
 * 篩選欄位（{@link FundFilterField}）：
 * <ul>
 *   <li>關鍵字</li>
 *   <li>境內/境外</li>
 *   <li>基金類型/子類型</li>
 *   <li>區域 / 發行公司 / 幣別</li>
 *   <li>基金規模、配息</li>
 *   <li>報酬率、風險等級、績效1/績效2</li>
 *   <li>夏普值、Beta</li>
 *   <li>額外1/額外2/額外3</li>
 * </ul>
 */
public class FundFilterPage extends BaseScreen {

    /** ListView 與 Adapter（篩選面板） */
    public ListView filterListView;
    public MultiTypeListAdapter adapter;

    /** 篩選面板 UI 元件 */
    public EditText keywordInput;
    public Button confirmButton;
    public Button resetButton;
    public CheckBox checkBoxFirst;
    public CheckBox checkBoxSecond;
    public CheckBox checkBoxThird;

    /** 面板 ViewGroup */
    public ViewGroup filterPanel;
    public ViewGroup resultPanel;

    /** 篩選條件清單與索引 */
    public final ArrayList conditions;
    /**
     * search reads only this list, not conditions, so a condition reaches the request only once it
     * has been added here.
     */
    public final ArrayList selectedConditions;
    /**
     * Maps FilterItem.kind to its item; a second item of the same kind would replace the first,
     * because put overwrites.
     */
    public final HashMap conditionsByType;

    /** 關鍵字與額外1/2/3 條件 */
    public FilterItem keywordCondition;
    /**
     * Besides the keyword item, each of these three is checked by updateConfirmEnabled, and in
     * search each sets one bit of the extra byte.
     */
    public FilterItem extra1Condition;
    public FilterItem extra2Condition;
    public FilterItem extra3Condition;

    /** 結果面板 UI */
    public TextView resultCountText;
    public LinearLayout headerLayout;
    public KGIListView resultListView;
    public Button actionButton1;
    public Button actionButton2;
    public Button actionButton3;
    public Button actionButton4;
    public Button actionButton5;

    public AlertDialog dialog;

    /** 結果清單欄位類型 */
    public final ArrayList columnTypes;

    /**
     * Sent as the first field of every request; search always sends index 0, so only the first
     * page of up to this many rows is asked for.
     */
    public final int pageSize = 500;

    /** 查詢 helper */
    public final BinaryCodec queryHelper;
    /**
     * Installed as the builder of the result table; search passes a separate new FundTableAdapter
     * to send instead of this one.
     */
    public final FundTableAdapter tableAdapter;

    /** 可選的幣別 / 發行機構 / 基金類型 / 區域 */
    public final ArrayList currencies;
    public final ArrayList issueCompanies;
    public final ArrayList fundTypes;
    public final ArrayList areas;
    /**
     * Null until results are stored; search sets it back to null, and collectCheckedItems treats
     * null as no rows.
     */
    public ArrayList<G2Holder> resultItems;

    /**
     * The final lists and the helpers are created before createView runs, because createView fills
     * currencies, issueCompanies, fundTypes, areas and conditions straight away.
     */
    public FundFilterPage(BasePage host, ViewGroup container) {
        super(host, container);
        columnTypes = new ArrayList();
        currencies = new ArrayList();
        issueCompanies = new ArrayList();
        fundTypes = new ArrayList();
        areas = new ArrayList();
        // Uses this.host, which only exists after super has run, so it cannot move above the super
        // call.
        queryHelper = new BinaryCodec(this.host.activity, this.host.pageId, 18);
        tableAdapter = new FundTableAdapter(this);
        conditionsByType = new HashMap();
        conditions = new ArrayList();
        selectedConditions = new ArrayList();
        // Must stay last: createView needs every collection above and the result-table builder to
        // exist already.
        view = createView();
    }

    @Override
    public final void onLoad() {

    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object eventData) {
        // Returns false for every event, so this screen never consumes one.
        return false;
    }

    @Override
    public final void clearData() {
        // Only the query helper is reset; the condition items and the result table keep their
        // state.
        queryHelper.reset();
    }

    @Override
    public final void refresh() {
        // Same reset as clearData; no new query is sent here.
        queryHelper.reset();
    }

    @Override
    public final View createView() {
        // Inflates with container as the parent for layout parameters but passes false, so the
        // caller attaches the returned view.
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        View contentView = inflater.inflate(R.layout.component_fund_filter_panel, container, false);

        filterPanel = contentView.findViewById(R.id.layout_filter_conditions);
        filterListView = filterPanel.findViewById(R.id.listview_conditions);
        checkBoxFirst = filterPanel.findViewById(R.id.checkbox_first);
        checkBoxSecond = filterPanel.findViewById(R.id.checkbox_second);
        checkBoxThird = filterPanel.findViewById(R.id.checkbox_third);
        confirmButton = filterPanel.findViewById(R.id.button_confirm);
        resetButton = filterPanel.findViewById(R.id.button_reset);

        // These four items are built with their own labels but are not added to conditions, so
        // neither the map nor the loop in updateConfirmEnabled's second pass sees them.
        keywordCondition = new FilterItem(this, FundFilterField.Keyword, R.string.group_fund_query);
        extra1Condition = new FilterItem(this, FundFilterField.Extra1, R.string.fund_query_extra_option_1);
        extra2Condition = new FilterItem(this, FundFilterField.Extra2, R.string.fund_query_extra_option_2);
        extra3Condition = new FilterItem(this, FundFilterField.Extra3, R.string.fund_query_extra_option_3);

        // The order of the add calls below sets the order of conditions, and so the order in which
        // updateConfirmEnabled checks them.
        FilterItem item = null;
        item = new FilterItem(this, FundFilterField.Shore, R.string.filter_field_shore);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.FundType, R.string.filter_field_fund_type);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.Area, R.string.filter_field_area);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.IssueCompany, R.string.filter_field_issue_company);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.Currency, R.string.filter_field_currency);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.Scale, R.string.filter_field_scale);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.Dividend, R.string.filter_field_dividend);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.Risk, R.string.filter_field_risk);
        conditions.add(item);

        // Only the two performance items use the four-argument constructor, with 0 as its last
        // argument.
        item = new FilterItem(this, FundFilterField.Performance1, R.string.filter_field_performance_1, 0);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.Performance2, R.string.filter_field_performance_2, 0);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.Sharp, R.string.filter_field_sharp);
        conditions.add(item);

        item = new FilterItem(this, FundFilterField.Beta, R.string.filter_field_beta);
        conditions.add(item);

        // Indexes every list condition by kind, so later lookups such as the Area one below find
        // the same instance that sits in conditions.
        Iterator iterator = conditions.iterator();
        while (iterator.hasNext()) {
            FilterItem curr = (FilterItem) iterator.next();
            conditionsByType.put(curr.kind, curr);
        }

        // The header is inflated against the list view but not attached to it; addHeaderView
        // attaches it, and it is called before setAdapter because older Android releases reject a
        // header added after the adapter is set.
        View header = inflater.inflate(R.layout.view_filter_header, filterListView, false);
        keywordInput = header.findViewById(R.id.edittext_keyword);
        filterListView.addHeaderView(header);
        adapter = new MultiTypeListAdapter(5, this);
        filterListView.setAdapter(adapter);

        // keywordInput comes from the header, so the watcher can only be attached after the header
        // has been inflated.
        keywordInput.addTextChangedListener(new DispatchingTextWatcher(20, this));

        // Confirm and reset share one listener class and are told apart by the codes 1 and 2.
        confirmButton.setOnClickListener(new OrderActionClickListener(this, 1));
        // Sets the starting enabled state; this is only possible here, after keywordCondition and
        // the extras exist, because updateConfirmEnabled calls isUnset on them.
        updateConfirmEnabled();
        resetButton.setOnClickListener(new OrderActionClickListener(this, 2));

        // One listener instance, with code 4, serves all three check boxes.
        SettingToggleListener listener = new SettingToggleListener(4, this);
        checkBoxFirst.setOnCheckedChangeListener(listener);
        checkBoxSecond.setOnCheckedChangeListener(listener);
        checkBoxThird.setOnCheckedChangeListener(listener);

        resultPanel = contentView.findViewById(R.id.layout_fund_results);
        resultCountText = resultPanel.findViewById(R.id.textview_result_count);
        headerLayout = resultPanel.findViewById(R.id.layout_table_header);
        resultListView = resultPanel.findViewById(R.id.listview_conditions);
        actionButton1 = resultPanel.findViewById(R.id.button_action_1);
        actionButton2 = resultPanel.findViewById(R.id.button_action_2);
        actionButton3 = resultPanel.findViewById(R.id.button_action_3);
        actionButton4 = resultPanel.findViewById(R.id.button_action_4);
        actionButton5 = resultPanel.findViewById(R.id.button_action_5);

        // Shows a count of 0 until results arrive; search writes the same text again before each
        // query.
        resultCountText.setText(host.activity.getString(R.string.etfpro_item_count, 0));
        // Freezes two columns, which match the two leading columns search always puts first:
        // CheckBox and FundName.
        resultListView.setFreezeCount(2);
        resultListView.setEnableSelect(false);
        resultListView.setEnableUnselect(false);
        resultListView.setEnableSelectTheSameItem(false);
        resultListView.setEnableSort(false);
        // Converts 1 dp to pixels for the current display, so the gap between cells keeps its size
        // across screen densities.
        resultListView.setCellMargin(AppUtils.dpToPx(host.activity, 1));
        resultListView.setBuilder(tableAdapter);
        resultListView.getPullToRefreshListView().setMode(PullMode.DISABLED);

        // The five action buttons reuse the confirm/reset listener class with the codes 3 to 7.
        actionButton1.setOnClickListener(new OrderActionClickListener(this, 3));
        actionButton2.setOnClickListener(new OrderActionClickListener(this, 4));
        actionButton3.setOnClickListener(new OrderActionClickListener(this, 5));
        actionButton4.setOnClickListener(new OrderActionClickListener(this, 6));
        actionButton5.setOnClickListener(new OrderActionClickListener(this, 7));

        // Each of the currency, issuer and fund-type lists starts with one extra entry built from
        // a string resource, so selectedIndex 0 refers to that entry and the real data starts at
        // index 1.
        OptionItem option = new OptionItem(host.activity.getString(2131691224));
        currencies.add(option);
        // Session currencies follow the leading entry in their stored order.
        currencies.addAll(AppState.getInstance().session.currencies);

        StockEntry entry = new StockEntry(host.activity.getString(2131691223));
        issueCompanies.add(entry);
        // The company store is cast to ArrayList here, so the stored list must really be an
        // ArrayList.
        issueCompanies.addAll((ArrayList) AppState.getInstance().orderStore.companies);

        Label2 label = new Label2(host.activity.getString(2131691225));
        fundTypes.add(label);
        // The fund-type list is read from the shared cache map under "DJ0001"; if the key is
        // missing, get returns null and addAll throws a NullPointerException.
        fundTypes.addAll((List) ((HashMap) AppState.getInstance().cacheStore.primary).get("DJ0001"));

        // Areas come from "DJ0002" and, unlike the other three lists, get no leading entry, so
        // area index 0 is the first real area; a missing key also makes addAll throw.
        List areaData = (List) ((HashMap) AppState.getInstance().cacheStore.primary).get("DJ0002");
        areas.addAll(areaData);

        String[] stringArr = null;

        // Only the item stored under Area gets its options filled here; if no such item is in the
        // map, the view is returned without it.
        FilterItem filter = (FilterItem) conditionsByType.get(FundFilterField.Area);
        if (filter == null) {
            return contentView;
        }

        // This branch takes the option lists from string-array resources chosen by the current
        // Shore and FundType indices; needResList feeds items and savedResList feeds subItems.
        if (filter.kind == FundFilterField.FundSubType) {
            // 依境內/境外與基金類型的選擇決定子類型選項來源
            int res = 0;

            ArrayList needResList = new ArrayList();
            ArrayList savedResList = new ArrayList();

            FilterItem shoreConditon = (FilterItem) conditionsByType.get(FundFilterField.Shore);
            FilterItem fundTypeCondition = (FilterItem) conditionsByType.get(FundFilterField.FundType);

            // Shore index 0 fills both lists, 1 fills only needResList and 2 fills only
            // savedResList; any other index leaves both empty.
            switch (shoreConditon.selectedIndex) {
                case 0:
                    // Fund type 0 takes every array of both groups, and each of 1 to 7 takes at
                    // most one array per list; for example, 3 gives fund_type_yeild in items and
                    // fund_type_aggresive in subItems, 6 adds nothing to subItems and 7 adds
                    // nothing to items.
                    switch (fundTypeCondition.selectedIndex) {
                        case 0:
                            needResList.add(R.array.fund_type_etf);
                            needResList.add(R.array.fund_type_index);
                            needResList.add(R.array.fund_type_yeild);
                            needResList.add(R.array.fund_type_profession);

                            needResList.add(R.array.fund_type_guarantee);
                            needResList.add(R.array.fund_type_leverage_inverse);

                            savedResList.add(R.array.fund_type_period_invest);

                            savedResList.add(R.array.fund_type_income);
                            savedResList.add(R.array.fund_type_aggresive);
                            savedResList.add(R.array.fund_type_steady);
                            savedResList.add(R.array.fund_type_balance);

                            savedResList.add(R.array.fund_type_composition);
                            break;

                        case 1:
                            needResList.add(R.array.fund_type_etf);
                            savedResList.add(R.array.fund_type_period_invest);
                            break;

                        case 2:
                            needResList.add(R.array.fund_type_index);
                            savedResList.add(R.array.fund_type_income);
                            break;

                        case 3:
                            needResList.add(R.array.fund_type_yeild);
                            savedResList.add(R.array.fund_type_aggresive);
                            break;

                        case 4:
                            needResList.add(R.array.fund_type_profession);
                            savedResList.add(R.array.fund_type_steady);
                            break;

                        case 5:
                            needResList.add(R.array.fund_type_guarantee);
                            savedResList.add(R.array.fund_type_balance);
                            break;

                        case 6:
                            needResList.add(R.array.fund_type_leverage_inverse);
                            break;

                        case 7:
                            savedResList.add(R.array.fund_type_composition);
                            break;
                    }
                    break;

                case 1:
                    // Here only items is filled; fund type 7 adds nothing, so both lists end up
                    // empty.
                    switch (fundTypeCondition.selectedIndex) {
                        case 0:
                            needResList.add(R.array.fund_type_etf);
                            needResList.add(R.array.fund_type_index);
                            needResList.add(R.array.fund_type_yeild);
                            needResList.add(R.array.fund_type_profession);

                            needResList.add(R.array.fund_type_guarantee);
                            needResList.add(R.array.fund_type_leverage_inverse);
                            break;

                        case 1:
                            needResList.add(R.array.fund_type_etf);
                            break;

                        case 2:
                            needResList.add(R.array.fund_type_index);
                            break;

                        case 3:
                            needResList.add(R.array.fund_type_yeild);
                            break;

                        case 4:
                            needResList.add(R.array.fund_type_profession);
                            break;

                        case 5:
                            needResList.add(R.array.fund_type_guarantee);
                            break;

                        case 6:
                            needResList.add(R.array.fund_type_leverage_inverse);
                            break;

                        case 7:
                            break;
                    }
                    break;

                case 2:
                    // Only subItems is filled, and the mapping is shifted against shore 0: here 6
                    // gives fund_type_composition, while under shore 0 that array comes from 7.
                    switch (fundTypeCondition.selectedIndex) {
                        case 0:
                            savedResList.add(R.array.fund_type_period_invest);

                            savedResList.add(R.array.fund_type_income);
                            savedResList.add(R.array.fund_type_aggresive);
                            savedResList.add(R.array.fund_type_steady);
                            savedResList.add(R.array.fund_type_balance);

                            savedResList.add(R.array.fund_type_composition);
                            break;

                        case 1:
                            savedResList.add(R.array.fund_type_period_invest);
                            break;

                        case 2:
                            savedResList.add(R.array.fund_type_income);
                            break;

                        case 3:
                            savedResList.add(R.array.fund_type_aggresive);
                            break;

                        case 4:
                            savedResList.add(R.array.fund_type_steady);
                            break;

                        case 5:
                            savedResList.add(R.array.fund_type_balance);
                            break;

                        case 6:
                            savedResList.add(R.array.fund_type_composition);
                            break;
                    }
                    break;
            }

            // Each chosen array is turned into CheckOptions by parseOptions and appended in list
            // order, so every option starts checked.
            ArrayList copyList = new ArrayList();
            ArrayList saveList = new ArrayList();
            Integer id = null;

            int needResArrayLength = needResList.size();
            for (res = 0; res < needResArrayLength; res++) {
                id = (Integer) needResList.get(res);
                stringArr = host.activity.getResources().getStringArray(id);
                ArrayList tempArray = parseOptions(stringArr);
                copyList.addAll(tempArray);
            }

            int savedResArrayLength = savedResList.size();
            for (res = 0; res < savedResArrayLength; res++) {
                id = (Integer) savedResList.get(res);
                stringArr = host.activity.getResources().getStringArray(id);
                ArrayList tempArray = parseOptions(stringArr);
                saveList.addAll(tempArray);
            }

            // Replaces the item's earlier lists completely instead of merging with them.
            filter.items = copyList;
            filter.subItems = saveList;
            return contentView;
        }
        // Builds one CheckOption per area, using the area text as the label and its suffix as the
        // code, all checked, so an untouched Area item sends every area code in search.
        if (filter.kind == FundFilterField.Area) {
            ArrayList items = new ArrayList();
            int length = areas.size();
            for (int i = 0; i < length; i++) {
                Label2 area = (Label2) areas.get(i);
                items.add(new CheckOption(area.text, area.suffix, true));
            }
            filter.items = items;
            return contentView;
        }

        // Every other kind takes its options from getOptionArray, parsed as "name|key", and the
        // selection goes back to the first option.
        stringArr = getOptionArray(filter.kind);
        filter.items = parseOptions(stringArr);
        filter.selectedIndex = 0;

        return contentView;
    }

    /** The single-pick filter dialog's name (ClickActionListener3) for getOptionArray. */
    public final String[] getOptions(FundFilterField filter) {
        // Delegates directly, so both names always return the same array.
        return getOptionArray(filter);
    }

    /**
     * Builds the option labels for one single-choice field: Shore, Scale, Dividend, Rate, Risk,
     * Sharp and Beta come from string arrays, while FundType, Area, IssueCompany and Currency come
     * from the loaded lists; any other kind, for example Keyword or Performance1, gets an empty
     * array.
     */
    public final String[] getOptionArray(FundFilterField filter) {
        // 0 means no resource was chosen; every branch that builds an array itself sets 0 so that
        // it falls through to the array check.
        int resId = 0;
        String[] array = null;
        if (filter == FundFilterField.Shore) {
            resId = R.array.filter_option_shore;
        } else if (filter == FundFilterField.FundType) {
            resId = 0;
            // The array keeps list order, so a dialog index i is the same i that search later
            // passes to fundTypes.get; the other list-backed branches keep order the same way.
            int length = fundTypes.size();
            array = new String[length];
            for (int i = 0; i < length; i++) {
                Label2 label = (Label2) fundTypes.get(i);
                array[i] = label.text;
            }
        } else if (filter == FundFilterField.Area) {
            resId = 0;
            int length = areas.size();
            array = new String[length];
            for (int i = 0; i < length; i++) {
                Label2 label = (Label2) areas.get(i);
                array[i] = label.text;
            }
        } else if (filter == FundFilterField.IssueCompany) {
            resId = 0;
            int length = issueCompanies.size();
            array = new String[length];
            for (int i = 0; i < length; i++) {
                StockEntry stock = (StockEntry) issueCompanies.get(i);
                array[i] = stock.name;
            }
        } else if (filter == FundFilterField.Currency) {
            resId = 0;
            int length = currencies.size();
            array = new String[length];
            for (int i = 0; i < length; i++) {
                OptionItem option = (OptionItem) currencies.get(i);
                array[i] = option.name;
            }
        } else if (filter == FundFilterField.Scale) {
            resId = R.array.filter_option_scale;
        } else if (filter == FundFilterField.Dividend) {
            resId = R.array.filter_option_dividend;
        } else if (filter == FundFilterField.Rate) {
            resId = R.array.filter_option_rate;
        } else if (filter == FundFilterField.Risk) {
            resId = R.array.filter_option_risk;
        } else if (filter == FundFilterField.Sharp) {
            resId = R.array.filter_option_sharp;
        } else if (filter == FundFilterField.Beta) {
            resId = R.array.filter_option_beta;
        }

        // A chosen resource takes precedence over a built array.
        if (resId != 0) {
            return host.activity.getResources().getStringArray(resId);
        }

        if (array != null) {
            return array;
        }

        // Returns an empty array rather than null, so callers can read length without a null
        // check.
        return new String[0];
    }

    /**
     * Splits each label on a literal '|', because split takes a regular expression and '|' alone
     * means alternation; "Equity|E1" gives the name Equity and the code E1, a label with no '|'
     * gets an empty code, parts after the second are ignored, and every option starts checked.
     */
    public static ArrayList parseOptions(String[] optionLabel) {
        ArrayList options = new ArrayList();
        String[] parts;
        int length = optionLabel.length;
        for (int i = 0; i < length; ++i) {
            String option = optionLabel[i];
            parts = option.split("\\|"); // for "name|key"
            String first = parts[0];
            String second = parts.length > 1 ? parts[1] : "";
            CheckOption curr = new CheckOption(first, second, true);
            options.add(curr);
        }
        return options;
    }

    /**
     * Turns each result row whose enabled flag is true into an OrderKey with its code, fund name,
     * kind and Integer.MIN_VALUE, in row order; a null resultItems gives an empty list.
     */
    public static ArrayList collectCheckedItems(FundFilterPage fundFilterPage) {
        ArrayList ret = new ArrayList();

        if (fundFilterPage.resultItems != null) {
            int length = fundFilterPage.resultItems.size();
            for (int i = 0; i < length; ++i) {
                G2Holder info = fundFilterPage.resultItems.get(i);
                if (info.enabled != false) {
                    OrderKey key = new OrderKey(
                            info.info.code,
                            info.info.fundName,
                            info.info.kind,
                            Integer.MIN_VALUE);
                    ret.add(key);
                }
            }
        }

        return ret;
    }

    /** The keyword box's name (DispatchingTextWatcher 20): a typed keyword only enables confirm; the query runs on confirm. */
    public final void applyFilter() {
        updateConfirmEnabled();
    }

    /**
     * Enables confirm when the keyword, any extra or any list condition is not unset; the list is
     * scanned only if none of the four standalone items is set, and the scan stops at the first
     * one that is.
     */
    public final void updateConfirmEnabled() {
        boolean result = false;

        if (keywordCondition.isUnset() == false) {
            result = true;
        }
        if (extra1Condition.isUnset() == false) {
            result = true;
        }
        if (extra2Condition.isUnset() == false) {
            result = true;
        }
        if (extra3Condition.isUnset() == false) {
            result = true;
        }

        FilterItem item = null;
        if (result == false) {
            int size = conditions.size();
            for (int i = 0; i < size; ++i) {
                item = (FilterItem) conditions.get(i);
                if (item.isUnset() == false) {
                    result = true;
                    break;
                }
            }
        }

        // The check uses conditions, not selectedConditions, so whether confirm is enabled and
        // what search sends can differ.
        confirmButton.setEnabled(result);
    }

    public final void search() {
        // Dropping the old rows first means collectCheckedItems returns an empty list until new
        // results are stored.
        resultItems = null;
        resultListView.setBody(null);
        resultCountText.setText(host.activity.getString(R.string.etfpro_item_count, 0));

        // Clearing before re-adding keeps columns from building up over repeated searches.
        columnTypes.clear();
        columnTypes.add(FundColumn.CheckBox);
        columnTypes.add(FundColumn.FundName);
        columnTypes.add(FundColumn.Reward_1M);

        int index = 0;
        int pageSize = this.pageSize;

        // Each request field keeps the default set here unless a matching item is in
        // selectedConditions; these defaults are what gets encoded for a condition that is not
        // chosen.
        String shore = "";
        String fundType = "";
        String issueCompany = "";
        String currency = "";
        int scale = 0;

        String dividend = "";
        int rate = 0;
        byte risk = 0;
        byte performance1Type = 0;
        byte preformance1Period = 0;
        int performance1Days = 0;
        byte performance2Type = 0;
        byte preformance2Period = 0;
        int performance2Days = 0;
        byte sharp = 0;
        byte beta = 0;
        byte extra = 0;
        String keyword = "";
        ArrayList regions = new ArrayList();

        String string = null;
        ArrayList options = null;
        CheckOption option = null;

        // Items are read in list order; if two items share a kind, the later value wins and a
        // column for that kind is added twice.
        int length = selectedConditions.size();
        for (int i = 0; i < length; ++i) {
            FilterItem item = (FilterItem) selectedConditions.get(i);
            if (item.kind == FundFilterField.Keyword) {
                keyword = item.text;
            } else if (item.kind == FundFilterField.Shore) {
                // Index 0, or any index above 2, leaves shore empty.
                switch (item.selectedIndex) {
                    case 1:
                        shore = "01";
                        break;

                    case 2:
                        shore = "02";
                        break;
                }
            } else if (item.kind == FundFilterField.FundType) {
                // selectedIndex indexes fundTypes directly, including its leading entry at 0, and
                // the suffix of that entry becomes the fund-type code.
                Label2 param = (Label2) fundTypes.get(item.selectedIndex);
                fundType = param.suffix;
            } else if (item.kind == FundFilterField.FundSubType) {
            } else if (item.kind == FundFilterField.Area) {
                // Collects the code of every checked area option, in option order; with none
                // checked, zero regions are sent.
                options = item.items;
                int optionsSize = options.size();
                for (int j = 0; j < optionsSize; ++j) {
                    option = (CheckOption) options.get(j);
                    if (option.checked) {
                        regions.add(option.code);
                    }
                }
            } else if (item.kind == FundFilterField.IssueCompany) {
                // The same index convention as fund types: the chosen entry's code is what is
                // sent.
                StockEntry entry = (StockEntry) issueCompanies.get(item.selectedIndex);
                issueCompany = entry.code;
            } else if (item.kind == FundFilterField.Currency) {
                OptionItem currencyItem = (OptionItem) currencies.get(item.selectedIndex);
                currency = currencyItem.code;
            } else if (item.kind == FundFilterField.Scale) {
                columnTypes.add(FundColumn.Scale);

                // Index 1 to 5 gives 500, 100, 50, 10 or 1; index 0 or anything else leaves 0.
                switch (item.selectedIndex) {
                    case 1:
                        scale = 500;
                        break;

                    case 2:
                        scale = 100;
                        break;

                    case 3:
                        scale = 50;
                        break;

                    case 4:
                        scale = 10;
                        break;

                    case 5:
                        scale = 1;
                        break;

                }
            } else if (item.kind == FundFilterField.Dividend) {
                // Index n from 1 to 6 becomes the two-character code "0n", so index 3 gives "03";
                // any other index leaves the field empty.
                switch (item.selectedIndex) {
                    case 1:
                        dividend = "01";
                        break;

                    case 2:
                        dividend = "02";
                        break;

                    case 3:
                        dividend = "03";
                        break;

                    case 4:
                        dividend = "04";
                        break;

                    case 5:
                        dividend = "05";
                        break;

                    case 6:
                        dividend = "06";
                        break;
                }
            } else if (item.kind == FundFilterField.Rate) {
                columnTypes.add(FundColumn.Rate);

                // Index 1 to 5 gives 50, 40, 30, 20 or 10, in steps of 10; any other index leaves
                // 0.
                switch (item.selectedIndex) {
                    case 1:
                        rate = 50;
                        break;

                    case 2:
                        rate = 40;
                        break;

                    case 3:
                        rate = 30;
                        break;

                    case 4:
                        rate = 20;
                        break;

                    case 5:
                        rate = 10;
                        break;

                }
            } else if (item.kind == FundFilterField.Risk) {
                columnTypes.add(FundColumn.Risk);
                // The list index is sent unchanged, narrowed to a byte.
                risk = (byte) item.selectedIndex;
            } else if (item.kind == FundFilterField.Performance1) {
                columnTypes.add(FundColumn.Performance1);
                // The type is the main index, and the period is the sub-index plus one, so
                // sub-index 0 is sent as period 1.
                performance1Type = (byte) item.selectedIndex;
                preformance1Period = (byte) (item.selectedSubIndex + 1);

                // For sub-index 0 the day count comes from a fixed table, where extra index 0 to 5
                // gives 5, 10, 15, 20, 30 or 50 days (index 3 gives 20); any other extra index
                // leaves 0.
                if (item.selectedSubIndex == 0) {
                    switch (item.selectedExtraIndex) {
                        case 0:
                            performance1Days = 5;
                            break;

                        case 1:
                            performance1Days = 10;
                            break;

                        case 2:
                            performance1Days = 15;
                            break;

                        case 3:
                            performance1Days = 20;
                            break;

                        case 4:
                            performance1Days = 30;
                            break;

                        case 5:
                            performance1Days = 50;
                            break;
                    }
                } else {
                    // For any other sub-index the day count is parsed from the item's text; empty,
                    // null or non-numeric text throws NumberFormatException, which is caught, so
                    // the count stays 0.
                    performance1Days = 0;
                    try {
                        performance1Days = Integer.parseInt(item.text);
                    } catch (Exception e) {
                    }
                }
            } else if (item.kind == FundFilterField.Performance2) {
                // The same rules as Performance1, applied to the second set of performance fields.
                columnTypes.add(FundColumn.Performance2);
                performance2Type = (byte) item.selectedIndex;
                preformance2Period = (byte) (item.selectedSubIndex + 1);

                if (item.selectedSubIndex == 0) {
                    switch (item.selectedExtraIndex) {
                        case 0:
                            performance2Days = 5;
                            break;

                        case 1:
                            performance2Days = 10;
                            break;

                        case 2:
                            performance2Days = 15;
                            break;

                        case 3:
                            performance2Days = 20;
                            break;

                        case 4:
                            performance2Days = 30;
                            break;

                        case 5:
                            performance2Days = 50;
                            break;
                    }
                } else {
                    performance2Days = 0;
                    try {
                        performance2Days = Integer.parseInt(item.text);
                    } catch (Exception e) {
                    }
                }
            } else if (item.kind == FundFilterField.Sharp) {
                columnTypes.add(FundColumn.Sharp);
                sharp = (byte) item.selectedIndex;
            } else if (item.kind == FundFilterField.Beta) {
                columnTypes.add(FundColumn.Beta);
                beta = (byte) item.selectedIndex;
            } else if (item.kind == FundFilterField.Extra1) {
                // Each extra sets its own bit, so selecting all three gives 0x7 and selecting
                // Extra1 and Extra3 gives 0x5.
                extra |= 0x1; //01
            } else if (item.kind == FundFilterField.Extra2) {
                extra |= 0x2; //10
            } else if (item.kind == FundFilterField.Extra3) {
                extra |= 0x4; //100
            }
        }
        // Called after the loop, once columnTypes holds the complete column set for this query.
        resultListView.reloadHeader();

        // The request is a sequence of fixed-width fields in a fixed order, so adding, dropping or
        // resizing a field moves every field after it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // page size, index
            AppUtils.writeBytes(baos, ProtocolHeader.toBytes(pageSize));
            AppUtils.writeBytes(baos, ProtocolHeader.toBytes(index));

            // keyword
            byte[] bytes = new byte[80];
            // The keyword is encoded as UTF-16LE at two bytes per character into an 80-byte field,
            // which fits 40 UTF-16 units; "ABC" fills 6 bytes and the other 74 stay zero, and
            // longer text is cut at 80 bytes.
            byte[] data = keyword.getBytes("UTF-16LE");
            System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
            AppUtils.writeBytes(baos, bytes);

            // shore
            bytes = new byte[2];
            // getBytes without a charset uses the platform default, which is UTF-8 on Android;
            // "01" fills the 2-byte field exactly and an empty value leaves it as two zero bytes.
            data = shore.getBytes();
            System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
            AppUtils.writeBytes(baos, bytes);

            // fundType
            bytes = new byte[6];
            // The fund-type code gets 6 bytes; a shorter code is zero-padded and a longer one is
            // cut.
            data = fundType.getBytes();
            System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
            AppUtils.writeBytes(baos, bytes);

            // issue Company
            bytes = new byte[10];
            // The issuer code gets 10 bytes, padded or cut the same way.
            data = issueCompany.getBytes();
            System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
            AppUtils.writeBytes(baos, bytes);

            // currency
            bytes = new byte[3];
            // The currency code gets 3 bytes, so a three-letter code such as USD fills it exactly.
            data = currency.getBytes();
            System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
            AppUtils.writeBytes(baos, bytes);

            // scale
            AppUtils.writeBytes(baos, ProtocolHeader.toBytes(scale));
            // dividend
            bytes = new byte[2];
            data = dividend.getBytes();
            System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
            // After this 2-byte dividend field, rate, risk, both performance type/period pairs,
            // sharp, beta and extra are written as single bytes, and the two day counts as ints in
            // the same encoding as the page size; keeping this order keeps every later field in
            // place.
            AppUtils.writeBytes(baos, bytes);
            // rate
            AppUtils.writeByte(baos, rate);
            // risk
            AppUtils.writeByte(baos, risk);
            // performance1Type
            AppUtils.writeByte(baos, performance1Type);
            // preformance1Period
            AppUtils.writeByte(baos, preformance1Period);
            // performance1Days
            AppUtils.writeBytes(baos, ProtocolHeader.toBytes(performance1Days));
            // performance2Type
            AppUtils.writeByte(baos, performance2Type);
            // preformance2Period
            AppUtils.writeByte(baos, preformance2Period);
            // performance2Days
            AppUtils.writeBytes(baos, ProtocolHeader.toBytes(performance2Days));
            // sharp
            AppUtils.writeByte(baos, sharp);
            // beta
            AppUtils.writeByte(baos, beta);
            // extra
            AppUtils.writeByte(baos, extra);
            // region
            AppUtils.writeBytes(baos, ProtocolHeader.toBytes(regions.size()));
            {
                // The region count is written before the entries, and each region code takes a
                // 6-byte field, padded or cut; for example, two regions add the count plus 12
                // bytes.
                int regionCount = regions.size();
                for (int i = 0; i < regionCount; ++i) {
                    string = (String) regions.get(i);
                    bytes = new byte[6];
                    data = string.getBytes();
                    System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
                    AppUtils.writeBytes(baos, bytes);
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // every byte written.
            try {
                baos.close();
            } catch (Exception ee) {
            }
        }
        // If encoding threw part way, this array holds only the fields written before the
        // exception, and it is still sent.
        byte[] data = baos.toByteArray();
        // Each send gets its own new FundTableAdapter as listener, separate from the tableAdapter
        // field that builds the table.
        FundTableAdapter listener = new FundTableAdapter(this);
        queryHelper.send(data, listener);
    }
}
