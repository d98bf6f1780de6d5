/*
 * Shows holding details for a quote page in three alternative panels: summary, paged detail and
 * list. showDetailPanel and showList each make one of them visible and inflate its layout on first
 * use. quoteData holds the reply items as EtfHolding objects. bindDetail renders them as list rows
 * when dataLoaded is false, or else as the single item at the 1-based selectedIndex in the detail
 * holder. Requests go out through listRequest and detailRequest; scheduleRefresh19 queues a
 * refresh and cancelRefresh drops it along with both requests. Controls report back through
 * ClickRouter, SpinnerSelectionDispatcher and ResultCallbacks objects that carry this panel and an
 * integer kind.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.teltanor.etrade.tw.R;

import app.dispatch.ConfigSet;
import app.dispatch.MultiBinder;
import app.screen.ActionCode;
import app.records.ClientRequestItem;
import app.pages.BasePage;
import app.codec.ConfigTable;
import app.codec.OptionItem;
import app.codec.ReplyList;
import app.codec.SymbolEntry;
import app.codec.EtfHolding;
import app.codec.VariantCodec;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import refresh.PullMode;
import app.list.DualTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import app.codec.SaveFileCodec;

public class QuoteDetailPanel extends BaseScreen {

    /**
     * Cleared after the first showDetailPanel or showList. While it is set, showing an already
     * inflated panel rebinds with forceToList true.
     */
    public boolean firstShow = true;

    /**
     * Selects the bindDetail path: false fills the list, true fills the detail panel. createView
     * sets it to true.
     */
    public boolean dataLoaded;

    public Spinner typeSpinner;
    public ImageButton refreshButton;
    public MyImageButton favoriteToggle;
    public ImageButton expandButton;
    public TextView priceLabel;
    public ViewGroup summaryPanel;
    public ViewGroup detailPanel;
    public ViewGroup listPanel;

    public ArrayList typeItems;
    /**
     * Reply data read by bindDetail. It is null until a reply arrives and is reset to null by
     * onAttach; while null, bindDetail draws nothing.
     */
    public ReplyList quoteData = null;
    // 1-based page of the shown detail, 0 when there is none
    public int selectedIndex = 0;

    public QuoteDetailPanel(BasePage page, ViewGroup parentView, Object tripLegData) {
        super(page, parentView, tripLegData);
        this.view = createView();
    }


    public final OrderCriteria pageState = new OrderCriteria();

    /**
     * Filter rows built in createView. Each list starts with an entry labelled with the all
     * string, followed by the quoteSource entries, the session type options or the session
     * category options respectively.
     */
    public final ArrayList tabRows = new ArrayList<>();
    public final ArrayList tabRowsB = new ArrayList<>();
    public final ArrayList tabRowsC = new ArrayList<>();

    /**
     * These initializers use host, which the super constructor has already set by the time field
     * initializers run.
     */
    public final SaveFileCodec listRequest =
            new SaveFileCodec(host.activity, host.pageId, 4);
    public final VariantCodec detailRequest =
            new VariantCodec(host.activity, host.pageId, 5);

    public static boolean isSummaryVisible(QuoteDetailPanel p) {
        return p.summaryPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens a bare dialog at once and fills it asynchronously. A five-field MultiBinder built from
     * the holding, plus a single ClientRequestItem (its itemKey), is encoded and sent on
     * detailRequest. The ConfigSet callback holds the five dialog TextViews so the reply can write
     * into them.
     */
    public static void showDetailDialog(QuoteDetailPanel self, EtfHolding detail) {
        BasePage page = self.host;
        View dialogView = LayoutInflater.from(page.activity).inflate(R.layout.prompt_loading_v5, null);
        Dialog dialog = new Dialog(page.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();
        TextView dateTextView=(TextView) dialogView.findViewById(R.id.headerLabel);
        TextView accountTimeTextView=(TextView) dialogView.findViewById(R.id.headerSpinner);
        TextView tradeCodeTextView=(TextView) dialogView.findViewById(R.id.couponLabel);
        TextView currencyTextView=(TextView) dialogView.findViewById(R.id.priceLabel);
        TextView quoteStatusTextView=(TextView) dialogView.findViewById(R.id.yieldLabel);

        MultiBinder request = new MultiBinder(5);
        request.second= detail.account;
        request.third = detail.primaryCurrency;
        request.first= detail.secondaryCurrency;
        request.fourth= detail.code;
        request.fifth= detail.dimension;

        ClientRequestItem[] entries = new ClientRequestItem[1];
        entries[0] = detail.itemKey;
        byte[] bytes = VariantCodec.encodeHeaderAndEntries(request, entries);

        ConfigSet callback = new ConfigSet(self,dateTextView,accountTimeTextView,tradeCodeTextView,currencyTextView,quoteStatusTextView);
        // Because detailRequest is shared with the panel, cancelRefresh also cancels a dialog
        // request still in flight.
        self.detailRequest.send(bytes,callback);
    }

    /**
     * Switches to the list panel: summary and detail are hidden, favoriteToggle is turned off and
     * expandButton is shown. The first call inflates the list layout and configures the
     * KGIListView; later calls only rebind while firstShow is still set. refreshNow queues a
     * refresh through scheduleRefresh19.
     */
    public static void showList(QuoteDetailPanel self, boolean refreshNow) {
        self.summaryPanel.setVisibility(View.GONE);
        self.detailPanel.setVisibility(View.GONE);
        self.listPanel.setVisibility(View.VISIBLE);
        self.favoriteToggle.setOn(false);
        self.expandButton.setVisibility(View.VISIBLE);

        // Inflating with attachToRoot true adds the layout to listPanel, so the child count is no
        // longer 0 and this setup runs once per panel.
        if (self.listPanel.getChildCount() == 0) {
            self.listHolder = new ListViewHolder2();
            BasePage page = self.host;
            View inflated = LayoutInflater.from(page.activity).inflate(R.layout.view_quote_list_info, self.listPanel, true);
            self.listHolder.listView = (KGIListView) inflated.findViewById(R.id.listView);
            self.listHolder.button = (Button) inflated.findViewById(R.id.actionButton);
            KGIListView kv = self.listHolder.listView;
            // List actions go to the shared listListener and rows are built by listBuilder. The
            // first column is frozen, sorting is off, and unselecting or reselecting the same item
            // is disabled.
            kv.setOnActionListener(self.listListener);
            kv.setFreezeCount(1);
            kv.setEnableUnselect(false);
            kv.setEnableSelectTheSameItem(false);
            kv.setEnableSort(false);
            kv.setCellMargin(AppUtils.dpToPx(page.activity, 1));
            kv.setBuilder(self.listBuilder);
            kv.reloadHeader();
            // Pull-to-refresh is disabled for the list; the action button routes through
            // ClickRouter kind 2.
            kv.getPullToRefreshListView().setMode(PullMode.DISABLED);
            self.listHolder.button.setOnClickListener(new ClickRouter(self, 2));
            self.bindDetail(true);
        } else if (self.firstShow) {
            self.bindDetail(true);
        }

        self.firstShow = false;
        if (refreshNow) {
            self.scheduleRefresh19();
        }
    }

    public ViewHolder2 detailHolder;
    /** The detail holder under the page requests' name (RequestTask pages through content.pager). */
    public ViewHolder2 content;
    public ListViewHolder2 listHolder;

    public final GridAdapter listBuilder = new GridAdapter(this);

    /** The list reply's name for bindDetail (ResponseTask6). */
    public final void fillDetail(boolean forceToList) {
        bindDetail(forceToList);
    }

    /**
     * Renders quoteData and does nothing while it is null. When dataLoaded is false, every item is
     * wrapped in a FundDataHolder and handed to the list as its body, which needs listHolder to
     * exist. Otherwise the detail scroll view returns to the top and is filled from one item,
     * which needs detailHolder to exist.
     */
    public final void bindDetail(boolean forceToList) {
        if (quoteData == null) return;

        if (!dataLoaded) {
            ArrayList payloads = new ArrayList<>();
            for (Object item : quoteData.items) {
                EtfHolding detail = (EtfHolding) item;
                FundDataHolder pv = new FundDataHolder();
                pv.payload = detail;
                payloads.add(pv);
            }
            listHolder.listView.setBody(payloads);
            return;
        }

        detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);
        // forceToList restarts paging at page 1 when there are items and at 0 when there are none;
        // without it, the current selectedIndex is kept.
        if (forceToList) {
            if (!quoteData.items.isEmpty()) selectedIndex = 1;
            else selectedIndex = 0;
        }

        // With 3 items and forceToList set, pagination shows page 1 of 3 and the item at list
        // position 0 is drawn. With 0 items it shows 0 and the fields below are left as they were.
        detailHolder.pagination.setPageInfo(quoteData.items.size(), selectedIndex);
        if (selectedIndex != 0) {
            //detail
            EtfHolding detail = (EtfHolding) quoteData.items.get(selectedIndex - 1);
            TextView headerLabel = detailHolder.headerLabel;
            String code = detail.code;
            StringBuilder sb = new StringBuilder("(");
            sb.append(code).append(")");
            // The builder holds the code in parentheses, and appendAndShow adds the name to it
            // before setting headerLabel.
            StringJoiner.appendAndShow(sb, detail.name, headerLabel);
            TextView totalLabel = detailHolder.totalLabel;
            // Dimension codes 01 and 02 select the level and account strings; any other value
            // blanks the label.
            if (detail.dimension.equals("01")) totalLabel.setText(R.string.quote_detail_dimension_level);
            else if (detail.dimension.equals("02")) totalLabel.setText(R.string.quote_detail_dimension_account);
            else totalLabel.setText("");

            {
                DualTextView headerSpinner = detailHolder.headerSpinner;
                // Byte codes 12 and 11 are used throughout this method for the primary and
                // secondary currency respectively.
                headerSpinner.setText1(AppUtils.lookupName((byte) 12, detail.primaryCurrency));
                headerSpinner.setText2(AppUtils.lookupName((byte) 11, detail.secondaryCurrency));
                TextView couponLabel = detailHolder.couponLabel;
                // price is a scaled integer: with price 12345 and priceDecimals 2, the value
                // formatted is 123.45. referencePrice below is scaled the same way.
                couponLabel.setText(AppConfig.groupedOptionalEightDigitFormat.format(detail.price / Math.pow(10, detail.priceDecimals)));
                TextView priceLabel3 = detailHolder.priceLabel;
                // Amounts and quantities arrive in millionths: amount 2500000 becomes 2.5 before
                // formatting. It is shown above the amount note in parentheses, or above -- when
                // the note is empty.
                String price = AppConfig.fourDecimalFormat.format((double) detail.amount / 1000000);
                String pctStr = detail.amountNote.isEmpty() ? "--" : detail.amountNote.toString();
                StringJoiner.setFormattedText(price, "\n(", pctStr, ")", priceLabel3);
                TextView yieldLabel = detailHolder.yieldLabel;
                String yieldStr = AppConfig.groupedFourDecimalFormat.format((double) detail.quantity / 1000000);
                yieldLabel.setText(yieldStr);
                {
                    DualTextView sortSpinner = detailHolder.sortSpinner;
                    // Cost and value pairs are also in millionths, each formatted for its own
                    // currency code.
                    String val1 = AppUtils.formatValueByCode((byte) 12, detail.primaryCurrency, (double) detail.costPrimary / 1000000);
                    sortSpinner.setText1(val1);
                    String val2 = AppUtils.formatValueByCode((byte) 11, detail.secondaryCurrency, (double) detail.costSecondary / 1000000);
                    sortSpinner.setText2(val2);
                }
                {
                    DualTextView filterSpinner = detailHolder.filterSpinner;
                    String val3 = AppUtils.formatValueByCode((byte) 12, detail.primaryCurrency, (double) detail.valuePrimary / 1000000);
                    filterSpinner.setText1(val3);
                    String val4 = AppUtils.formatValueByCode((byte) 11, detail.secondaryCurrency, (double) detail.valueSecondary / 1000000);
                    filterSpinner.setText2(val4);
                }
                {
                    TextView dateLabel = detailHolder.dateLabel;
                    String diffStr1 = "";
                    int diffColor = AppConfig.colorPaper;
                    // The sign of profit picks the prefix and colour. Positive gets a leading +
                    // and the amber colour, negative the teal colour, and zero the paper colour
                    // with no prefix. The same prefix starts both the amount and the rate.
                    long yieldChange = detail.profit;
                    if (yieldChange > 0) {
                        diffStr1 = "+";
                        diffColor = AppConfig.colorAmberDim;
                    } else if (yieldChange < 0) {
                        diffColor = AppConfig.colorTealDim;
                    }

                    {
                        StringBuilder sb2 = StringJoiner.newBuilder(diffStr1);
                        String totalYieldStr = StringJoiner.formatValue((byte) 11, detail.secondaryCurrency, (double) yieldChange / 1000000, sb2);
                        StringBuilder sb3 = StringJoiner.newBuilder(diffStr1);
                        DecimalFormat formatterB = AppConfig.twoDecimalFormat;
                        // profitRate is in hundredths of a percent: 1234 becomes 12.34 and is
                        // shown in parentheses followed by %.
                        double place = detail.profitRate;
                        double val = place / 100;
                        String formatted = ViewUtils.appendFormatted(formatterB, val, sb3);
                        StringJoiner.setFormattedText(totalYieldStr, "\n(", formatted, "%)", dateLabel);
                    }
                    dateLabel.setTextColor(diffColor);
                }

                {
                    TextView emptyLabel = detailHolder.emptyLabel;
                    double singlePrice = detail.referencePrice;
                    double singlePriceValue = singlePrice / Math.pow(10, detail.priceDecimals);
                    String singleStr = AppConfig.groupedOptionalEightDigitFormat.format(singlePriceValue);
                    String singleHtml = "<u>" + singleStr + "</u>";
                    Spanned singleHtmlSpanned = Html.fromHtml(singleHtml);
                    emptyLabel.setText(singleHtmlSpanned);
                    // The reference price is underlined through Html.fromHtml, and tapping it runs
                    // ClickActionListener3 kind 19 with this holding.
                    emptyLabel.setOnClickListener(new ClickActionListener3(this, detail, 19));
                }

                {
                    TextView nameLabel = detailHolder.nameLabel;
                    // An empty netValueNote shows -- instead of the value. Otherwise netValue, in
                    // millionths, is shown with the note in parentheses on the next line.
                    if (detail.netValueNote.isEmpty()) {
                        nameLabel.setText("--");
                    } else {
                        String aumNTD = AppConfig.paddedFourOptionalTwoFormat.format((double) detail.netValue / 1000000);
                        String rateStr = detail.netValueNote.toString();
                        String aumAndNetStr = aumNTD + "\n(" + rateStr + ")";
                        nameLabel.setText(aumAndNetStr);
                    }
                }

                detailHolder.isinLabel.setText(detail.remark);

                detailHolder.countLabel.setText(detail.itemKey.toString());
            }
        }
    }

    /**
     * Detail counterpart of showList: hides summary and list, inflates the detail layout into
     * detailPanel the first time, then binds with forceToList true. On later calls it rebinds only
     * while firstShow is set.
     */
    public final void showDetailPanel(boolean refreshNow) {
        summaryPanel.setVisibility(View.GONE);
        detailPanel.setVisibility(View.VISIBLE);
        listPanel.setVisibility(View.GONE);
        favoriteToggle.setOn(false);
        expandButton.setVisibility(View.VISIBLE);

        if (detailPanel.getChildCount() == 0) {
            detailHolder = new ViewHolder2();
            View inflated = LayoutInflater.from(host.activity).inflate(R.layout.view_quote_detail_info, detailPanel, true);
            detailHolder.scrollView = (PullToRefreshScrollView) inflated.findViewById(R.id.scrollView);

            detailHolder.headerLabel = (TextView) inflated.findViewById(R.id.headerLabel);
            detailHolder.headerSpinner = (DualTextView) inflated.findViewById(R.id.headerSpinner);
            detailHolder.couponLabel = (TextView) inflated.findViewById(R.id.couponLabel);
            detailHolder.priceLabel = (TextView) inflated.findViewById(R.id.priceLabel);
            detailHolder.yieldLabel = (TextView) inflated.findViewById(R.id.yieldLabel);
            detailHolder.sortSpinner = (DualTextView) inflated.findViewById(R.id.sortSpinner);
            detailHolder.filterSpinner = (DualTextView) inflated.findViewById(R.id.filterSpinner);
            detailHolder.dateLabel = (TextView) inflated.findViewById(R.id.dateTextview);
            detailHolder.nameLabel = (TextView) inflated.findViewById(R.id.nameLabel);
            detailHolder.isinLabel = (TextView) inflated.findViewById(R.id.isinLabel);
            detailHolder.countLabel = (TextView) inflated.findViewById(R.id.countLabel);
            detailHolder.totalLabel = (TextView) inflated.findViewById(R.id.totalLabel);
            detailHolder.emptyLabel = (TextView) inflated.findViewById(R.id.emptyLabel);
            detailHolder.actionButton = (Button) inflated.findViewById(R.id.actionButton);
            detailHolder.pagination = (Pagination2) inflated.findViewById(R.id.pagination);
            // Both aliases are assigned here at inflation, so they stay null until the detail
            // panel has been shown once.
            detailHolder.pager = detailHolder.pagination;
            content = detailHolder;
            // Pull-to-refresh on the scroll view and page changes on the pagination each get their
            // own ResultCallbacks for this panel.
            detailHolder.scrollView.setOnRefreshListener(new ResultCallbacks(this));
            detailHolder.headerSpinner.setGravity1(Gravity.CENTER_VERTICAL);
            detailHolder.headerSpinner.setGravity2(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            detailHolder.sortSpinner.setGravity1(Gravity.CENTER_VERTICAL);
            detailHolder.sortSpinner.setGravity2(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            detailHolder.filterSpinner.setGravity1(Gravity.CENTER_VERTICAL);
            detailHolder.filterSpinner.setGravity2(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The page display is disabled and restyled, so the page number cannot be typed into
            // it.
            EditText pageDisplay = detailHolder.pagination.getPageDisplay();
            pageDisplay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            pageDisplay.setTextColor(Color.BLACK);
            pageDisplay.setBackgroundColor(Color.TRANSPARENT);
            pageDisplay.setEnabled(false);
            detailHolder.pagination.setOnPageChangedListener(new ResultCallbacks(this));
            detailHolder.actionButton.setOnClickListener(new ClickRouter(this, 1));
            bindDetail(true);
        } else if (firstShow) {
            bindDetail(true);
        }

        firstShow = false;
        if (refreshNow) {
            scheduleRefresh19();
        }
    }

    /**
     * Inflates the page and wires the spinner (dispatcher kind 2) and the refresh, favorite and
     * expand buttons (ClickRouter kinds 3, 4 and 5). It also builds the three filter row lists
     * from AppState.
     */
    @Override
    public final View createView() {
        BasePage page = host;
        View view = LayoutInflater.from(page.activity).inflate(R.layout.page_quote_detail, container, false);
        typeSpinner = (Spinner) view.findViewById(R.id.typeSpinner);
        refreshButton = (ImageButton) view.findViewById(R.id.refreshButton);
        favoriteToggle = (MyImageButton) view.findViewById(R.id.favoriteToggle);
        expandButton = (ImageButton) view.findViewById(R.id.expandButton);
        FrameLayout priceCell = (FrameLayout) view.findViewById(R.id.priceCell);
        priceLabel = (TextView) view.findViewById(R.id.priceTextView);
        summaryPanel = (ViewGroup) view.findViewById(R.id.summaryPanel);
        detailPanel = (ViewGroup) view.findViewById(R.id.detailPanel);
        listPanel = (ViewGroup) view.findViewById(R.id.listPanel);
        typeItems = AppUtils.getStockItemsStartingWith01();
        ArrayAdapter adapter = new ArrayAdapter(page.activity, android.R.layout.simple_spinner_item, typeItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(2, this));
        refreshButton.setOnClickListener(new ClickRouter(this, 3));
        favoriteToggle.setPerformClickWhenEnableSwitch(true);
        favoriteToggle.setOnClickListener(new ClickRouter(this, 4));
        expandButton.setOnClickListener(new ClickRouter(this, 5));
        SymbolEntry hb1 = new SymbolEntry(page.activity.getString(R.string.all));
        tabRows.add(hb1);
        tabRows.addAll(AppState.getInstance().quoteSource.entries);
        OptionItem hb2 = new OptionItem(page.activity.getString(R.string.all));
        tabRowsB.add(hb2);
        ConfigTable config = AppState.getInstance().session;
        tabRowsB.addAll(config.typeOptions);
        OptionItem hb3 = new OptionItem(page.activity.getString(R.string.all));
        tabRowsC.add(hb3);
        tabRowsC.addAll(config.categoryOptions);
        refreshButton.setImageResource(R.drawable._0006_refresh_dark);
        // dataLoaded is set before showDetailPanel so binding takes the detail path. quoteData is
        // still null here, so that first bindDetail returns without drawing and only the layout is
        // prepared.
        dataLoaded = true;
        showDetailPanel(false);
        return view;
    }

    @Override
    public final void refresh() {
        cancelRefresh();
    }

    @Override
    public final void onLoad() {
        scheduleRefresh19();
    }

    @Override
    public final void onStart() {
        // Queues showListTask only while refreshGate reports nothing loaded.
        if (!refreshGate.loaded) {
            handler.post(showListTask);
        }
    }

    @Override
    public final void clearData() {
        cancelRefresh();
    }

    @Override
    public final void onAttach() {
        // Drops the reply and empties whichever holders have been inflated; either may still be
        // null if its panel was never shown. Pagination is reset to 0 of 0, and the pending
        // refresh and requests are cancelled.
        quoteData = null;
        selectedIndex = 0;
        if (listHolder != null) {
            listHolder.listView.setBody(null);
        }
        if (detailHolder != null) {
            detailHolder.headerLabel.setText("");
            detailHolder.headerSpinner.setText1("");
            detailHolder.headerSpinner.setText2("");
            detailHolder.couponLabel.setText("");
            detailHolder.priceLabel.setText("");
            detailHolder.yieldLabel.setText("");
            detailHolder.sortSpinner.setText1("");
            detailHolder.sortSpinner.setText2("");
            detailHolder.filterSpinner.setText1("");
            detailHolder.filterSpinner.setText2("");
            detailHolder.dateLabel.setText("");
            detailHolder.nameLabel.setText("");
            detailHolder.isinLabel.setText("");
            detailHolder.countLabel.setText("");
            detailHolder.totalLabel.setText("");
            detailHolder.emptyLabel.setText("");
            detailHolder.pagination.setPageInfo(0, 0);
        }
        cancelRefresh();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // No events are consumed by this panel.
        return false;
    }

    /**
     * Stops all pending work: the queued refreshTask37 and both request codecs, including a detail
     * dialog request.
     */
    public final void cancelRefresh() {
        handler.removeCallbacks(refreshTask37);
        listRequest.cancel();
        detailRequest.cancel();
    }

    public final void scheduleRefresh19() {
        // Removing before posting keeps at most one queued refreshTask37.
        handler.removeCallbacks(refreshTask37);
        handler.post(refreshTask37);
    }

    /**
     * Read by onStart; its loaded flag decides whether showListTask is posted.
     */
    public final ScreenRef refreshGate = new ScreenRef(this);

    public final ResultCallbacks listListener = new ResultCallbacks(this);

    /**
     * Kind 1 is the refresh task queued and cancelled above; kind 0 is the show-list task posted
     * from onStart.
     */
    public final PendingActionRunnable refreshTask37 = new PendingActionRunnable(this, 1);

    public final PendingActionRunnable showListTask = new PendingActionRunnable(this, 0);

}
