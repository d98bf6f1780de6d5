/*
 * Shows account rows from a ReplyListPair, either as a table (list mode) or one row at a time in a
 * scrollable detail panel with a page control (paginated mode). createView inflates the outer
 * shell, wires the spinners and buttons, and opens list mode; showListView and showDetailView
 * inflate their own sub-layout on first use and then call reloadData. reloadData wraps each
 * account in a row, groups the rows by currency for the pager, feeds the rows to the list or the
 * page control, and fills the currency spinner from both accounts and trades. Background work runs
 * through refreshTask posted on handler, and refresh, clearData and onAttach remove it and cancel
 * lifecycleObserver.
 */
package com.teltanor.etrade.tw.screen.function;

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

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.codec.AccountInfo;
import app.codec.ReplyListPair;
import app.codec.TradeRecord;
import refresh.RefreshMode;
import text.TextViewUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import app.codec.ConfirmScreen;

public class BatchOrderScreen extends BaseScreen {

    /**
     * Null until showListView first inflates the list layout, which is why setControlsEnabled and
     * onAttach check it before use.
     */
    public WidgetHolder listHolder;
    public ViewGroup listContainer;
    /**
     * Null until showDetailView first inflates the detail layout; reloadData, updatePager and
     * bindSelectedItem use it only on the paginated path.
     */
    public DetailHolder detailHolder;
    /** The detail holder under the name the pull-to-refresh runnable reads. */
    public DetailHolder contentHolder;
    public ViewGroup detailContainer;
    public ImageButton searchButton;
    public ImageButton toggleButton;
    public Spinner typeSpinner;
    public Spinner symbolSpinner;
    /** The account spinner (typeSpinner) under the name the load task reads. */
    public Spinner filterSpinner;
    public TextView summaryText;
    public TextView statusText;
    /**
     * Cancelled, together with removing refreshTask, by refresh, clearData and onAttach.
     */
    public final ConfirmScreen lifecycleObserver;
    /**
     * Starts true; a show call that finds its layout already inflated reloads only while this is
     * set, and every show call clears it at the end.
     */
    public boolean needsReload = true;
    /**
     * Chooses which holder reloadData and updatePager drive: detailHolder when true, listHolder
     * when false. createView sets it to false before the first showListView.
     */
    public boolean paginated;
    /**
     * Null means no data; reloadData then only rebuilds the pager and leaves the rows and spinners
     * alone.
     */
    public ReplyListPair result = null;
    public AccountInfo selectedItem = null;
    /**
     * One-based index into rows for the detail panel; 0 means no row is selected. bindSelectedItem
     * reads rows[currentPage - 1].
     */
    public int currentPage = 0;
    /**
     * One wrapper per account, in the same order as result.accounts.
     */
    public ArrayList<ValueHolder6> rows;
    /**
     * Maps a currency code to its group; groups holds the same group objects in first-seen order
     * and sets the pager's page count.
     */
    public HashMap<String, GroupHolder> groupsByKey;
    public ArrayList<GroupHolder> groups;
    public ArrayList categories;
    public final MultiTypeCallback itemCache = new MultiTypeCallback(15);
    /**
     * Posted on handler by scheduleRefresh and removed again by refresh, clearData and onAttach.
     */
    public final BackgroundTask refreshTask;
    public final PagerListener2 actionListener;
    public final CellViewFactory cellBuilder;

    /**
     * The listeners and cellBuilder must exist before createView runs, because createView calls
     * showListView, which hands actionListener and cellBuilder to the list view; moving createView
     * earlier would pass nulls.
     */
    public BatchOrderScreen(BasePage context, ViewGroup parent, Object argument) {
        super(context, parent, argument);
        this.lifecycleObserver = new ConfirmScreen(this.host.activity, this.host.pageId, 27);
        this.refreshTask = new BackgroundTask(13, this);
        this.actionListener = new PagerListener2(this, 1);
        this.cellBuilder = new CellViewFactory(this);
        this.view = this.createView();
    }

    /**
     * Removing first leaves at most one copy of the task pending, so repeated calls re-queue it
     * instead of stacking runs.
     */
    public final void scheduleRefresh() {
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.post(this.refreshTask);
    }

    /**
     * Either holder may not be inflated yet, so each one is touched only if it exists.
     */
    public final void setControlsEnabled(boolean enabled) {
        if (this.listHolder != null) {
            this.listHolder.actionButton.setEnabled(enabled);
        }

        if (this.detailHolder != null) {
            this.detailHolder.actionButton.setEnabled(enabled);
        }

    }

    /**
     * Builds all derived state from result. The action buttons are turned off here and nothing in
     * this method turns them back on. In paginated mode bindSelectedItem sets selectedItem again
     * for the first row.
     */
    public final void reloadData() {
        if (this.result == null) {
            this.updatePager();
        } else {
            this.selectedItem = null;
            this.setControlsEnabled(false);
            // Each account is wrapped in a ValueHolder6 so the list and the groups share one row
            // object per account.
            ArrayList newRows = new ArrayList();
            Iterator accountIterator = this.result.accounts.iterator();

            while (accountIterator.hasNext()) {
                AccountInfo account = (AccountInfo) accountIterator.next();
                ValueHolder6 row = new ValueHolder6();
                row.value = account;
                newRows.add(row);
            }

            // Assigned before pagination because bindSelectedItem reads this.rows, not the local
            // list.
            this.rows = newRows;
            // Fresh map and list on every reload so groups from an earlier result never carry
            // over. Example: accounts in TWD, USD, TWD give groups [TWD with 2 rows, USD with 1
            // row].
            this.groupsByKey = new HashMap();
            this.groups = new ArrayList();
            Iterator rowIterator = newRows.iterator();

            // Group the rows by currency, keeping first-seen order
            while (rowIterator.hasNext()) {
                ValueHolder6 row = (ValueHolder6) rowIterator.next();
                GroupHolder group = this.groupsByKey.get(row.value.currency);
                if (group == null) {
                    group = new GroupHolder(this, row.value.currency, row.value.currencyName);
                    this.groupsByKey.put(row.value.currency, group);
                    this.groups.add(group);
                }

                group.children.add(row);
            }

            // The page control holds one page per row. Example: 3 rows give setPageInfo(3, 1) and
            // the first row shown; no rows give setPageInfo(0, 0) and a cleared panel.
            if (this.paginated) {
                if (newRows.isEmpty()) {
                    this.currentPage = 0;
                } else {
                    this.currentPage = 1;
                }

                this.detailHolder.pagination.setPageInfo(newRows.size(), this.currentPage);
                this.bindSelectedItem();
            } else {
                // In list mode the whole row list becomes the table body at once.
                this.listHolder.listView.setBody(newRows);
            }

            // Runs after the groups are rebuilt, so the page count and indicator match the new
            // result.
            this.updatePager();
            // Currency options come from accounts first, then trades, in first-seen order.
            // Duplicates are found with indexOf, which compares entries through NamedValue.equals.
            ArrayList currencies = new ArrayList();

            for (Iterator accountIt = this.result.accounts.iterator(); accountIt.hasNext(); ) {
                AccountInfo account = (AccountInfo) accountIt.next();
                NamedValue entry = new NamedValue(account.currency, account.currencyName);
                if (currencies.indexOf(entry) < 0) {
                    currencies.add(entry);
                }
            }

            for (Iterator tradeIt = this.result.trades.iterator(); tradeIt.hasNext(); ) {
                TradeRecord trade = (TradeRecord) tradeIt.next();
                NamedValue entry = new NamedValue(trade.currency, trade.currencyName);
                if (currencies.indexOf(entry) < 0) {
                    currencies.add(entry);
                }
            }

            // A new adapter replaces the spinner's previous choices each time a result is loaded.
            ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, currencies);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.symbolSpinner.setAdapter(adapter);
        }
    }

    /** Rebuilds the rows from the result the load task just set. */
    public final void rebuildData() {
        reloadData();
    }

    /**
     * Rebuilds the group pager for the active mode. A null or empty group list becomes one
     * placeholder group with empty code and name, so the pager always has at least one page.
     */
    public final void updatePager() {
        if (this.groups == null) {
            this.groups = new ArrayList();
        }

        if (this.groups.isEmpty()) {
            GroupHolder emptyGroup = new GroupHolder(this, "", "");
            this.groups.add(emptyGroup);
        }

        if (this.paginated) {
            if (this.groups != null && !this.groups.isEmpty()) {
                // A new adapter on every call puts the pager back on its first page, and the
                // indicator is reset to position 0 to match.
                this.detailHolder.pager.setAdapter(new MultiTypePagerAdapter(this));
                this.detailHolder.indicator.setPageCount(this.groups.size());
                this.detailHolder.indicator.setPagePosition(0);
            } else {
                this.detailHolder.pager.setAdapter(null);
                this.detailHolder.indicator.setPageCount(0);
            }

            // The indicator shows only when there are two or more pages. Example: groups [TWD,
            // USD] give count 2 and a visible indicator; the single placeholder group hides it.
            this.detailHolder.indicator.setVisibility(this.detailHolder.indicator.getPageCount() >= 2 ? View.VISIBLE : View.GONE);
        } else {
            if (this.groups != null && !this.groups.isEmpty()) {
                this.listHolder.pager.setAdapter(new MultiTypePagerAdapter(this));
                this.listHolder.indicator.setPageCount(this.groups.size());
                this.listHolder.indicator.setPagePosition(0);
            } else {
                this.listHolder.pager.setAdapter(null);
                this.listHolder.indicator.setPageCount(0);
            }

            this.listHolder.indicator.setVisibility(this.listHolder.indicator.getPageCount() >= 2 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Fills the detail panel from the row at currentPage, or clears it. Scrolling to the top first
     * makes every newly shown row start at its header rather than keeping the old scroll offset.
     */
    public final void bindSelectedItem() {
        this.detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);
        // Valid pages run from 1 to rows.size(); page 0 stops the check before rows is read, so it
        // falls to the clearing branch.
        if (this.currentPage != 0 && this.currentPage <= this.rows.size()) {
            AccountInfo item = this.rows.get(this.currentPage - 1).value;
            this.selectedItem = item;
            this.detailHolder.nameText.setText(item.name);
            this.detailHolder.codeText.setText(item.code);
            this.detailHolder.priceText.setText(item.price);
            // 'B' and 'S' get their own colours; any other side gets -1, which is opaque white as
            // an Android colour int.
            if (item.side == 'B') {
                this.detailHolder.priceText.setTextColor(AppConfig.colorYellowSoft);
            } else if (item.side == 'S') {
                this.detailHolder.priceText.setTextColor(AppConfig.colorSteelDim);
            } else {
                this.detailHolder.priceText.setTextColor(-1);
            }

            // Quantity is shown unscaled. Open is divided by 100 and always shown with two
            // decimals whatever the currency. Example: a stored 12345 shows as 123.45.
            this.detailHolder.quantityText.setText(AppConfig.wholeNumberFormat.format(item.quantity));
            this.detailHolder.openText.setText(AppConfig.twoDecimalFormat.format((double) item.open / 100.0D));
            // Values are stored in hundredths; TWD shows whole units, other currencies two decimals
            TextView target = this.detailHolder.highText;
            // Each price field below is divided by 100 first, then formatted by currency. Example:
            // a stored 150050 is 1500.50 before formatting; TWD uses the grouped integer format
            // and other currencies the grouped two-decimal format.
            String formatted;
            if (item.currency.equals("TWD")) {
                formatted = AppConfig.groupedIntegerFormat.format((double) item.high / 100.0D);
            } else {
                formatted = AppConfig.groupedTwoDecimalFormat.format((double) item.high / 100.0D);
            }

            target.setText(formatted);
            target = this.detailHolder.lowText;
            if (item.currency.equals("TWD")) {
                formatted = AppConfig.groupedIntegerFormat.format((double) item.low / 100.0D);
            } else {
                formatted = AppConfig.groupedTwoDecimalFormat.format((double) item.low / 100.0D);
            }

            target.setText(formatted);
            target = this.detailHolder.closeText;
            if (item.currency.equals("TWD")) {
                formatted = AppConfig.groupedIntegerFormat.format((double) item.close / 100.0D);
            } else {
                formatted = AppConfig.groupedTwoDecimalFormat.format((double) item.close / 100.0D);
            }

            target.setText(formatted);
            target = this.detailHolder.prevCloseText;
            if (item.currency.equals("TWD")) {
                formatted = AppConfig.groupedIntegerFormat.format((double) item.prevClose / 100.0D);
            } else {
                formatted = AppConfig.groupedTwoDecimalFormat.format((double) item.prevClose / 100.0D);
            }

            target.setText(formatted);
            target = this.detailHolder.limitUpText;
            if (item.currency.equals("TWD")) {
                formatted = AppConfig.groupedIntegerFormat.format((double) item.limitUp / 100.0D);
            } else {
                formatted = AppConfig.groupedTwoDecimalFormat.format((double) item.limitUp / 100.0D);
            }

            target.setText(formatted);
            target = this.detailHolder.limitDownText;
            if (item.currency.equals("TWD")) {
                formatted = AppConfig.groupedIntegerFormat.format((double) item.limitDown / 100.0D);
            } else {
                formatted = AppConfig.groupedTwoDecimalFormat.format((double) item.limitDown / 100.0D);
            }

            target.setText(formatted);
            // Starts at 0, so rows of any other kind show a formatted zero instead of a blank
            // field.
            long amount = 0L;
            target = this.detailHolder.referenceText;
            // Only kinds '3' and '4' carry reference and amount values
            if (item.kind == '3') {
                amount = item.referenceForKind3;
            } else if (item.kind == '4') {
                amount = item.referenceForKind4;
            }

            String formattedValue;
            if (item.currency.equals("TWD")) {
                formattedValue = AppConfig.groupedIntegerFormat.format((double) amount / 100.0D);
            } else {
                formattedValue = AppConfig.groupedTwoDecimalFormat.format((double) amount / 100.0D);
            }

            target.setText(formattedValue);
            target = this.detailHolder.amountText;
            // Reset before the amount field so that, for kinds other than '3' and '4', the
            // reference value is not shown again as the amount.
            amount = 0L;
            if (item.kind == '3') {
                amount = item.amountForKind3;
            } else if (item.kind == '4') {
                amount = item.amountForKind4;
            }

            if (item.currency.equals("TWD")) {
                formattedValue = AppConfig.groupedIntegerFormat.format((double) amount / 100.0D);
            } else {
                formattedValue = AppConfig.groupedTwoDecimalFormat.format((double) amount / 100.0D);
            }

            target.setText(formattedValue);
            target = this.detailHolder.ratioText;
            // The ratio uses the same hundredths scale and currency-based format as the price
            // fields, and is 0 for other kinds.
            int ratio = 0;
            if (item.kind == '3' || item.kind == '4') {
                ratio = item.ratio;
            }

            if (item.currency.equals("TWD")) {
                formattedValue = AppConfig.groupedIntegerFormat.format((double) ratio / 100.0D);
            } else {
                formattedValue = AppConfig.groupedTwoDecimalFormat.format((double) ratio / 100.0D);
            }

            target.setText(formattedValue);
            // Fee and tax are read for every kind, with the same divide-by-100 and currency
            // formatting.
            target = this.detailHolder.feeText;
            if (item.currency.equals("TWD")) {
                formattedValue = AppConfig.groupedIntegerFormat.format((double) item.fee / 100.0D);
            } else {
                formattedValue = AppConfig.groupedTwoDecimalFormat.format((double) item.fee / 100.0D);
            }

            target.setText(formattedValue);
            target = this.detailHolder.taxText;
            if (item.currency.equals("TWD")) {
                formattedValue = AppConfig.groupedIntegerFormat.format((double) item.tax / 100.0D);
            } else {
                formattedValue = AppConfig.groupedTwoDecimalFormat.format((double) item.tax / 100.0D);
            }

            target.setText(formattedValue);
            // Shows the currency code with currencyName added by TextViewUtil.
            TextViewUtil.appendAndSetText(new StringBuilder().append(item.currency), item.currencyName, this.detailHolder.typeText);
            this.detailHolder.dateText.setText(item.date);
            this.detailHolder.remarkText.setText(item.remark.toString());
        } else {
            // Clearing every field, and selectedItem too, makes sure no earlier row stays visible
            // when the page is 0 or out of range.
            this.selectedItem = null;
            this.detailHolder.nameText.setText("");
            this.detailHolder.codeText.setText("");
            this.detailHolder.priceText.setText("");
            this.detailHolder.quantityText.setText("");
            this.detailHolder.openText.setText("");
            this.detailHolder.highText.setText("");
            this.detailHolder.lowText.setText("");
            this.detailHolder.closeText.setText("");
            this.detailHolder.prevCloseText.setText("");
            this.detailHolder.limitUpText.setText("");
            this.detailHolder.limitDownText.setText("");
            this.detailHolder.referenceText.setText("");
            this.detailHolder.amountText.setText("");
            this.detailHolder.ratioText.setText("");
            this.detailHolder.feeText.setText("");
            this.detailHolder.taxText.setText("");
            this.detailHolder.typeText.setText("");
            this.detailHolder.dateText.setText("");
            this.detailHolder.remarkText.setText("");
        }

    }

    /**
     * Switches to the table. A container with no children marks a layout that has not been
     * inflated yet, so it is inflated and wired once and then reused on later switches.
     */
    public final void showListView() {
        this.detailContainer.setVisibility(View.GONE);
        this.listContainer.setVisibility(View.VISIBLE);
        this.toggleButton.setVisibility(View.VISIBLE);
        if (this.listContainer.getChildCount() == 0) {
            this.listHolder = new WidgetHolder();
            View layout = LayoutInflater.from(this.host.activity).inflate(R.layout.screen_layout_7_2, this.listContainer, true);
            this.listHolder.listView = (KGIListView) layout.findViewById(R.id.screen_layout_7_2_listView);
            this.listHolder.container = (ViewGroup) layout.findViewById(R.id.screen_layout_container);
            this.listHolder.pager = (ViewPager) layout.findViewById(R.id.screen_layout_view_pager);
            this.listHolder.indicator = (PageIndicator) layout.findViewById(R.id.screen_layout_page_indicator);
            this.listHolder.moreButton = (ImageButton) layout.findViewById(R.id.screen_layout_more);
            this.listHolder.actionButton = (Button) layout.findViewById(R.id.screen_layout_action);
            // The pager gets a 5 dp gap between pages, converted to pixels for the current screen.
            this.listHolder.pager.setPageMargin(AppUtils.dpToPx(this.host.activity, 5));
            this.listHolder.pager.setOnPageChangeListener(new PagerListener2(this, 0));
            this.listHolder.indicator.setIndicatorSize(8);
            this.listHolder.moreButton.setOnClickListener(new CalculatorClickListener(this, 1));
            this.listHolder.listView.setCellMargin(0);
            this.listHolder.listView.setOnActionListener(this.actionListener);
            // The table freezes one column, cannot be sorted, allows neither unselect nor
            // reselecting the same row, and has pull-to-refresh turned off below.
            this.listHolder.listView.setFreezeCount(1);
            this.listHolder.listView.setEnableUnselect(false);
            this.listHolder.listView.setEnableSelectTheSameItem(false);
            this.listHolder.listView.setEnableSort(false);
            this.listHolder.listView.setBuilder(this.cellBuilder);
            this.listHolder.listView.reloadHeader();
            this.listHolder.listView.getPullToRefreshListView().setMode(RefreshMode.DISABLED);
            this.listHolder.actionButton.setOnClickListener(new CalculatorClickListener(this, 2));
            // A freshly inflated table is empty, so it always reloads here whatever needsReload
            // says.
            this.reloadData();
        } else if (this.needsReload) {
            this.reloadData();
        }

        // Collapse the expanded header area when switching in
        Boolean expanded = (Boolean) this.listHolder.moreButton.getTag();
        if (expanded != null && expanded) {
            this.listHolder.moreButton.setTag(false);
            this.listHolder.moreButton.setImageResource(R.mipmap.arrow_scroll_down);
            ViewGroup.LayoutParams params = this.listHolder.container.getLayoutParams();
            // The collapsed height is twice the spinner_paddingLR dimension. getDimension returns
            // float pixels and the cast drops the fraction before doubling. Example: 12.5 px
            // becomes 12, giving 24.
            params.height = (int) this.host.activity.getResources().getDimension(R.dimen.spinner_paddingLR) * 2;
            this.listHolder.container.setLayoutParams(params);
        }

        // Cleared on both paths, so showing the other view next does not reload again unless
        // something sets the flag.
        this.needsReload = false;
    }

    /**
     * Switches to the one-row detail panel, with the same inflate-once check, reload rule and
     * header collapse as showListView.
     */
    public final void showDetailView() {
        this.detailContainer.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.GONE);
        this.toggleButton.setVisibility(View.VISIBLE);
        if (this.detailContainer.getChildCount() == 0) {
            this.detailHolder = new DetailHolder();
            // Both names point to the same holder object, so code that reads either one sees the
            // same widgets.
            this.contentHolder = this.detailHolder;
            View layout = LayoutInflater.from(this.host.activity).inflate(R.layout.screen_layout_8_5, this.detailContainer, true);
            this.detailHolder.scrollView = (PullToRefreshScrollView) layout.findViewById(R.id.screen_layout_8_5_pullToRefreshScrollView);
            this.detailHolder.nameText = (TextView) layout.findViewById(R.id.screen_layout_8_5_title_fields_field_value_stockName);
            this.detailHolder.codeText = (TextView) layout.findViewById(R.id.screen_layout_8_5_title_fields_field_value_stockNo);
            this.detailHolder.priceText = (TextView) layout.findViewById(R.id.screen_layout_8_5_title_fields_field_value_price);
            this.detailHolder.quantityText = (TextView) layout.findViewById(R.id.screen_layout_8_5_stock_fields_field_value_stockCount);
            this.detailHolder.openText = (TextView) layout.findViewById(R.id.screen_layout_8_5_stock_fields_field_value_open);
            this.detailHolder.highText = (TextView) layout.findViewById(R.id.screen_layout_8_5_stock_fields_field_value_high);
            this.detailHolder.lowText = (TextView) layout.findViewById(R.id.screen_layout_8_5_stock_fields_field_value_low);
            this.detailHolder.closeText = (TextView) layout.findViewById(R.id.screen_layout_8_5_stock_fields_field_value_close);
            this.detailHolder.prevCloseText = (TextView) layout.findViewById(R.id.screen_layout_8_5_stock_fields_field_value_lastClose);
            this.detailHolder.limitUpText = (TextView) layout.findViewById(R.id.screen_layout_8_5_price_fields_field_value_upLL);
            this.detailHolder.limitDownText = (TextView) layout.findViewById(R.id.screen_layout_8_5_price_fields_field_value_downLL);
            this.detailHolder.referenceText = (TextView) layout.findViewById(R.id.screen_layout_8_5_price_fields_field_value_refPrice);
            this.detailHolder.amountText = (TextView) layout.findViewById(R.id.value_amount);
            this.detailHolder.ratioText = (TextView) layout.findViewById(R.id.screen_layout_8_5_price_fields_field_value_ratio);
            this.detailHolder.feeText = (TextView) layout.findViewById(R.id.txt_fee);
            this.detailHolder.taxText = (TextView) layout.findViewById(R.id.txt_tax);
            this.detailHolder.typeText = (TextView) layout.findViewById(R.id.txt_type);
            this.detailHolder.dateText = (TextView) layout.findViewById(R.id.txt_date);
            this.detailHolder.remarkText = (TextView) layout.findViewById(R.id.txt_remark);
            this.detailHolder.container = (ViewGroup) layout.findViewById(R.id.screen_layout_container);
            this.detailHolder.pagination = (Pagination2) layout.findViewById(R.id.screen_layout_8_5_pagination2);
            this.detailHolder.pager = (ViewPager) layout.findViewById(R.id.screen_layout_view_pager);
            this.detailHolder.indicator = (PageIndicator) layout.findViewById(R.id.screen_layout_page_indicator);
            this.detailHolder.moreButton = (ImageButton) layout.findViewById(R.id.screen_layout_more);
            this.detailHolder.actionButton = (Button) layout.findViewById(R.id.screen_layout_action);
            this.detailHolder.pager.setPageMargin(AppUtils.dpToPx(this.host.activity, 5));
            this.detailHolder.pager.setOnPageChangeListener(new PagerListener2(this, 2));
            this.detailHolder.indicator.setIndicatorSize(8);
            this.detailHolder.moreButton.setOnClickListener(new CalculatorClickListener(this, 5));
            this.detailHolder.scrollView.setOnRefreshListener(new PagerListener2(this, 3));
            // The page number box is display-only: 10 sp text (unit 2 is scaled pixels), opaque
            // black text (-16777216 is 0xFF000000), a transparent background, and disabled so it
            // cannot be edited.
            EditText pageDisplay = this.detailHolder.pagination.getPageDisplay();
            pageDisplay.setTextSize(2, 10.0F);
            pageDisplay.setTextColor(-16777216);
            pageDisplay.setBackgroundColor(0);
            pageDisplay.setEnabled(false);
            this.detailHolder.pagination.setOnPageChangedListener(new PagerListener2(this, 4));
            this.detailHolder.actionButton.setOnClickListener(new CalculatorClickListener(this, 0));
            // First inflation always reloads, because the new detail widgets start empty.
            this.reloadData();
        } else if (this.needsReload) {
            this.reloadData();
        }

        // Collapses the expanded header area to the same doubled spinner_paddingLR height that
        // showListView uses.
        Boolean expanded = (Boolean) this.detailHolder.moreButton.getTag();
        if (expanded != null && expanded) {
            this.detailHolder.moreButton.setTag(false);
            this.detailHolder.moreButton.setImageResource(R.mipmap.arrow_scroll_down);
            ViewGroup.LayoutParams params = this.detailHolder.container.getLayoutParams();
            params.height = (int) this.host.activity.getResources().getDimension(R.dimen.spinner_paddingLR) * 2;
            this.detailHolder.container.setLayoutParams(params);
        }

        this.needsReload = false;
    }

    /**
     * Inflates the outer shell without attaching it; the constructor stores the returned view. The
     * account spinner is filled with the option items from AppUtils, and the currency spinner
     * stays empty until a result is loaded.
     */
    @Override
    public final View createView() {
        View layout = LayoutInflater.from(this.host.activity).inflate(R.layout.screen_layout_7_8, this.container, false);
        this.typeSpinner = (Spinner) layout.findViewById(R.id.left_body_container_top_container_spinner);
        this.filterSpinner = this.typeSpinner;
        this.searchButton = (ImageButton) layout.findViewById(R.id.left_body_container_top_container_image_search);
        this.toggleButton = (ImageButton) layout.findViewById(R.id.right_header_container_image_layoutSwitch);
        FrameLayout headerFrame = (FrameLayout) layout.findViewById(R.id.right_header_container_frameLayout_left);
        this.detailContainer = (ViewGroup) layout.findViewById(R.id.right_body_container);
        this.listContainer = (ViewGroup) layout.findViewById(R.id.right_body_container_listView);
        this.symbolSpinner = (Spinner) layout.findViewById(R.id.right_header_container_spinner_category);
        this.summaryText = (TextView) layout.findViewById(R.id.summary_text);
        this.statusText = (TextView) layout.findViewById(R.id.status_text);
        this.categories = AppUtils.getOptionItems();
        ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, this.categories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.typeSpinner.setAdapter(adapter);
        this.typeSpinner.setOnItemSelectedListener(new CurrencySelectionListener(this, 0));
        this.searchButton.setOnClickListener(new CalculatorClickListener(this, 3));
        this.toggleButton.setOnClickListener(new CalculatorClickListener(this, 4));
        this.symbolSpinner.setOnItemSelectedListener(new CurrencySelectionListener(this, 1));
        this.searchButton.setImageResource(R.mipmap.search);
        // Starts in list mode. result is still null when showListView calls reloadData, so only
        // updatePager runs and shows the single placeholder page.
        this.paginated = false;
        this.showListView();
        return layout;
    }

    @Override
    public final void refresh() {
        this.handler.removeCallbacks(this.refreshTask);
        this.lifecycleObserver.cancel();
    }

    @Override
    public final void onLoad() {
        this.scheduleRefresh();
    }

    @Override
    public final void clearData() {
        this.handler.removeCallbacks(this.refreshTask);
        this.lifecycleObserver.cancel();
    }

    @Override
    public final void onAttach() {
        this.result = null;
        this.selectedItem = null;
        this.currentPage = 0;
        this.rows = null;
        this.groupsByKey = null;
        this.groups = null;
        this.setControlsEnabled(false);
        this.symbolSpinner.setAdapter(null);
        this.summaryText.setText("");
        this.statusText.setText("");
        if (this.listHolder != null) {
            this.listHolder.listView.setBody(null);
        }

        if (this.detailHolder != null) {
            this.detailHolder.nameText.setText("");
            this.detailHolder.codeText.setText("");
            this.detailHolder.priceText.setText("");
            this.detailHolder.quantityText.setText("");
            this.detailHolder.openText.setText("");
            this.detailHolder.highText.setText("");
            this.detailHolder.lowText.setText("");
            this.detailHolder.closeText.setText("");
            this.detailHolder.prevCloseText.setText("");
            this.detailHolder.limitUpText.setText("");
            this.detailHolder.limitDownText.setText("");
            this.detailHolder.referenceText.setText("");
            this.detailHolder.amountText.setText("");
            this.detailHolder.ratioText.setText("");
            this.detailHolder.feeText.setText("");
            this.detailHolder.taxText.setText("");
            this.detailHolder.typeText.setText("");
            this.detailHolder.dateText.setText("");
            this.detailHolder.remarkText.setText("");
            this.detailHolder.pagination.setPageInfo(0, 0);
        }

        this.updatePager();
        this.handler.removeCallbacks(this.refreshTask);
        this.lifecycleObserver.cancel();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        return false;
    }
}
