/*
 * Shows an account's holdings as two pie charts, each with a table: stock holdings grouped by
 * label, with the overall profit/loss and return rate in the first chart's centre, and bond
 * entries in the second chart with a colour legend. refreshCharts rebuilds charts and tables from
 * the cached stockData and bondData fields, and onAttach nulls both fields and empties every
 * chart, table and the legend. Lifecycle hooks only cancel work or post it on the inherited
 * handler: onLoad queues updateTask, onStart queues refreshTask41 while sessionStatus is not
 * loaded, and refresh, clearData and onAttach cancel pending work. The option spinner holds a
 * prompt plus a cached option list chosen by the selected account's prefix.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.codec.AssetHolding;
import app.codec.FrameCodec;
import app.codec.Label2;
import app.codec.ListHolder;
import app.codec.StatsRecord;
import app.codec.ReplyList;
import app.codec.VariantCodec;
import com.teltanor.component.KGIListViewH;
import com.teltanor.component.chart.KGIPieChart2;
import com.teltanor.etrade.tw.R;
import app.core.ComponentDispatcher;
import app.list.CubeTextView;
import app.pages.BasePage;
import app.records.ClientRequestItem;
import app.chart.render.LabeledSlice;
import app.screen.ActionCode;
import text.TextJoiner;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * A screen displaying an asset allocation breakdown.
 *
 * <p>The view shows two pie charts, each with a list view of the underlying
 * rows. The first chart groups the stock data by label, the second one shows
 * the entries of the bond data. The option spinner is filled from the cached
 * KSB005/KSB006 lists depending on the selected account.</p>
 *
 * <p>Loads are cancelled via {@link #cancelLoads}; {@link #refreshCharts}
 * rebuilds the pie charts and list views from the cached data. An
 * {@link ScreenRef} decides whether the initial load is posted.</p>
 */
public class AssetAllocationView extends BaseScreen {

    /**
     * Filled from AppUtils.getStockItems(); populateOptionSpinner casts its selection to
     * ClientRequestItem.
     */
    public Spinner accountSpinner;

    public ViewGroup chartPanel;

    public LinearLayout legendLayout;

    public ViewGroup listPanel;

    public KGIListViewH positionList;

    public KGIListViewH bondList;

    public Spinner optionSpinner;

    public TextView footerText;

    public KGIPieChart2 pieChart;

    public KGIPieChart2 bondPieChart;

    public ImageButton refreshButton;

    /**
     * Items are AssetHolding records. While null, refreshCharts leaves the first chart and the
     * position table alone.
     */
    public ReplyList stockData;
    /**
     * Items are StatsRecord entries. While null, refreshCharts leaves the bond chart, legend and
     * bond table alone.
     */
    public ListHolder bondData;
    /**
     * Picks the bond slice labels and centre title: 1 shows each entry's rate with the
     * average-interest title, and any other value shows its share of the bond total with the
     * bond-total title.
     */
    public byte mode = 0;
    /**
     * Its loaded flag stops onStart from posting refreshTask41 again.
     */
    public final ScreenRef sessionStatus;
    /**
     * Cancelled together with bondLoader in cancelLoads.
     */
    public final FrameCodec stockLoader;
    public final VariantCodec bondLoader;
    /**
     * Posted by onStart; updateTask is posted by scheduleUpdate.
     */
    public final SubmitOrderRunnable refreshTask41;
    public final SubmitOrderRunnable updateTask;
    /**
     * Row builders attached to positionList (tag 1) and bondList (tag 0) in createView.
     */
    public final TableRowAdapter stockCellBuilder;
    public final TableRowAdapter bondCellBuilder;

    {
        // Instance initialisers run after super(host, container) returns, so host is already set
        // here, and they run before the constructor body, so the cell builders exist when
        // createView attaches them.
        stockLoader = new FrameCodec(host.activity, host.pageId, 1);
        bondLoader = new VariantCodec(host.activity, host.pageId, 1);
        sessionStatus = new ScreenRef(this);
        refreshTask41 = new SubmitOrderRunnable(this, 1);
        updateTask = new SubmitOrderRunnable(this, 2);
        stockCellBuilder = new TableRowAdapter(this, 1);
        bondCellBuilder = new TableRowAdapter(this, 0);
    }

    public AssetAllocationView(BasePage host, ViewGroup container) {
        super(host, container);
        view = createView();
    }

    public final void cancelLoads() {
        // Dropping the queued update first means it cannot start a new load after the loaders are
        // cancelled.
        handler.removeCallbacks(updateTask);
        stockLoader.cancel();
        bondLoader.cancel();
    }

    public final void scheduleUpdate() {
        // removeCallbacks drops every queued copy, so repeated calls leave exactly one pending
        // update.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    /** refreshCharts under the name the stock and bond replies (QuoteLoadTask 24/26) call. */
    public final void refreshViews(boolean updateListOnly) {
        refreshCharts(updateListOnly);
    }

    public final void refreshCharts(boolean updateListOnly) {
        /*
         * Rebuilds both pie charts and data lists from the cached stock and bond
         * data.
         *
         * updateListOnly: true to update only the first pie chart and stop there,
         * skipping the list views, the legend and the bond chart.
         */
        int[] colors = new int[]{-416456, -7756466, -3318212, -15685496, -5256618, -10639140, -14449724};
        // Amounts are integers scaled by 1,000,000 and divided down before display, so 150,000,000
        // becomes 150.0.
        if (stockData != null) {
            long totalMarketValue = 0L;
            long totalProfitLoss = 0L;
            long totalCost = 0L;
            long totalAmount = 0L;

            for (AssetHolding record : (ArrayList<AssetHolding>) stockData.items) {
                // Only status 0 holdings count towards the totals and the chart.
                if (record.status == 0) {
                    totalMarketValue += record.amount;
                    // A holding's profit/loss is amount minus cost. Fees are summed separately
                    // into totalAmount.
                    totalProfitLoss += record.amount - record.cost;
                    totalCost += record.cost;
                    totalAmount += record.fees;
                }
            }

            ArrayList<QuoteData> groupedItems = new ArrayList<>();
            // The TreeMap finds an existing group by label, while groupedItems keeps first-seen
            // order, which fixes slice order and colour.
            TreeMap<String, QuoteData> labelMap = new TreeMap<>();

            for (AssetHolding item : (ArrayList<AssetHolding>) stockData.items) {
                if (item.status == 0) {
                    String label;
                    // Type "05" holdings share one of two fixed labels, chosen by whether the
                    // currency is TWD. Other holdings use their own label, and a null label keeps
                    // the holding out of the chart but not out of the totals.
                    if (item.type.equals("05")) {
                        if (item.currency.equals("TWD")) {
                            label = "\u50b5\u5238/\u77ed\u671f(\u53f0\u5e63\u4fe1\u8a17)";
                        } else {
                            label = "\u50b5\u5238/\u77ed\u7968(\u5916\u5e63\u4fe1\u8a17)";
                        }
                    } else {
                        label = item.label;
                    }

                    if (label != null) {
                        QuoteData existing = labelMap.get(label);
                        if (existing == null) {
                            existing = new QuoteData();
                            existing.code = label;
                            groupedItems.add(existing);
                            labelMap.put(label, existing);
                        }
                        // price (slice size) and highPrice (share numerator) both add the amount,
                        // lowPrice adds profit/loss and closePrice adds cost. Amounts of 100M and
                        // 50M with costs of 80M and 40M give price 150, lowPrice 30 and closePrice
                        // 120.
                        existing.price += (double) item.amount / 1000000.0;
                        existing.highPrice += (double) item.amount / 1000000.0;
                        existing.lowPrice += (double) (item.amount - item.cost) / 1000000.0;
                        existing.closePrice += (double) item.cost / 1000000.0;
                    }
                }
            }

            ArrayList<LabeledSlice> stockSlices = new ArrayList<>();
            for (int i = 0; i < groupedItems.size(); ++i) {
                QuoteData group = groupedItems.get(i);
                // A group whose summed amount is not positive gets no slice.
                if (group.price > 0.0) {
                    // Share of the whole: a group of 150 against a total of 600 formats 25.
                    String pctOfTotal = AppConfig.optionalTwoDecimalFormat
                            .format(100.0 * (group.highPrice / ((double) totalMarketValue / 1000000.0)));
                    // Group return: lowPrice 30 over closePrice 120 formats 25, which gets a "+"
                    // because lowPrice is positive, so the label reads code, newline, then the
                    // share and return in the form 25%(+25%).
                    String returnRatePct = AppConfig.optionalTwoDecimalFormat
                            .format(100.0 * (group.lowPrice / group.closePrice));
                    if (group.lowPrice > 0.0) {
                        returnRatePct = TextJoiner.join("+", returnRatePct);
                    }
                    String sliceLabel = StringJoiner.joinToBuilder(
                                    group.code, "\n", pctOfTotal, "%(", returnRatePct)
                            .append("%)").toString();
                    stockSlices.add(new LabeledSlice(sliceLabel, group.price,
                            colors[stockSlices.size() % colors.length]));
                }
            }

            pieChart.setValue(stockSlices);
            String totalReturnRate = "0";
            // Stays "0" when totalCost is zero, which also avoids dividing by zero.
            if (totalCost != 0L) {
                // A profit of 30,000,000 over a cost of 120,000,000 gives 25, which becomes "+25"
                // below.
                totalReturnRate = AppConfig.optionalTwoDecimalFormat.format(
                        ((double) totalProfitLoss / 1000000.0) / ((double) totalCost / 1000000.0) * 100.0);
            }
            // The sign of totalProfitLoss decides the "+" prefixes and the centre colour. Zero keeps
            // colorPaper.
            if (totalProfitLoss > 0L) {
                totalReturnRate = TextJoiner.join("+", totalReturnRate);
            }
            double totalProfitFormatted = (double) totalProfitLoss / 1000000.0;
            // The profit/loss is formatted with code 1 and "TWD", then prefixed with "+" when
            // positive.
            String formattedCost = AppUtils.formatValueByCode((byte) 1, "TWD", totalProfitFormatted);
            if (totalProfitLoss > 0L) {
                formattedCost = TextJoiner.join("+", formattedCost);
            }
            int returnColor = AppConfig.colorPaper;
            if (totalProfitLoss > 0L) {
                returnColor = AppConfig.colorAmberDim;
            } else if (totalProfitLoss < 0L) {
                returnColor = AppConfig.colorTealDim;
            }
            // Centre text: the profit title, a line break, then the amount and return rate inside
            // a font tag of returnColor.
            pieChart.setCenterText(Html.fromHtml(
                    StringJoiner.joinToBuilder(host.activity.getString(R.string.profit),
                            "<br><font color=\"#", String.format("%X", returnColor).substring(2),
                            "\">", formattedCost).append("<br>").append(totalReturnRate).append("%</font>")
                            .toString()));

            // The return exits the whole method, so with stockData set, true also skips the bond
            // section. The bond chart is updated on this path only when stockData is null.
            if (updateListOnly) {
                return;
            }

            // A synthesised total row with an empty type, placed at the top of the position table.
            AssetHolding summaryRow = new AssetHolding();
            summaryRow.type = "";
            summaryRow.amount = summaryRow.marketValue = totalMarketValue;
            summaryRow.cost = totalCost;
            summaryRow.unrealized = totalProfitLoss;
            summaryRow.fees = totalAmount;
            if (totalCost != 0L) {
                // Ratios are stored times 10,000 and rounded, so 0.1234 becomes 1234. A zero
                // totalCost stores 0 instead.
                summaryRow.returnRate = (int) Math.round(((double) totalProfitLoss / 1000000.0)
                        / ((double) totalCost / 1000000.0) * 10000.0);
                // Fees over cost in the same 10,000 scale: 1,200,000 over 120,000,000 gives 0.01,
                // stored as 100.
                summaryRow.returnRateFees = (int) Math.round(((double) summaryRow.fees / 1000000.0)
                        / ((double) totalCost / 1000000.0) * 10000.0);
            } else {
                summaryRow.returnRate = 0;
                summaryRow.returnRateFees = 0;
            }

            // The summary entry comes first, then every stockData item, including those with a
            // non-zero status that the totals left out. Each entry carries totalMarketValue in
            // timestamp.
            ArrayList<TimedEntry> positionEntries = new ArrayList<>();
            TimedEntry timedSummary = new TimedEntry();
            timedSummary.record = summaryRow;
            timedSummary.timestamp = totalMarketValue;
            positionEntries.add(timedSummary);

            for (AssetHolding item : (ArrayList<AssetHolding>) stockData.items) {
                TimedEntry entry = new TimedEntry();
                entry.record = item;
                entry.timestamp = totalMarketValue;
                positionEntries.add(entry);
            }
            positionList.setBody(positionEntries);
        }

        if (bondData != null) {
            long totalBondAmount = 0L;
            long totalBondProfitLoss = 0L;
            long totalBondCost = 0L;

            // Unlike the stock pass, every bond item is summed, with no status check.
            for (StatsRecord item : (ArrayList<StatsRecord>) bondData.items) {
                totalBondAmount += item.amount;
                totalBondProfitLoss += item.amount - item.cost;
                totalBondCost += item.cost;
            }

            ArrayList<LabeledSlice> bondSlices = new ArrayList<>();
            for (int i = 0; i < bondData.items.size(); ++i) {
                StatsRecord item = (StatsRecord) bondData.items.get(i);
                // Scaled down: 200,000,000 becomes 200.0, and its share is taken against the
                // scaled bond total.
                double amountFormatted = (double) item.amount / 1000000.0;
                String stockPct = AppConfig.optionalTwoDecimalFormat
                        .format(100.0 * (amountFormatted / ((double) totalBondAmount / 1000000.0)));
                // Rate is kept in hundredths of a percent, the same scale as the summary row: 250
                // shows as 2.5 with a "+" prefix, while zero or a negative rate gets no "+".
                String bondRate = AppConfig.optionalTwoDecimalFormat.format((double) item.rate / 100.0);
                if (item.rate > 0) {
                    bondRate = TextJoiner.join("+", bondRate);
                }
                // A non-positive amount gets no slice, but it still gets a legend entry. Both use
                // colour index i, so a legend colour always matches its entry's slice.
                if (amountFormatted > 0.0) {
                    if (mode == 1) {
                        bondSlices.add(new LabeledSlice(StringJoiner.withSuffix(bondRate, "%"),
                                amountFormatted, colors[i % colors.length]));
                    } else {
                        bondSlices.add(new LabeledSlice(StringJoiner.withSuffix(stockPct, "%"),
                                amountFormatted, colors[i % colors.length]));
                    }
                }
                // Legend cubes are appended on each full rebuild. Only onAttach removes them.
                if (!updateListOnly) {
                    CubeTextView colorCube = new CubeTextView(host.activity);
                    // Types "01" and "20" label the cube with a string resource followed by the
                    // looked-up name of the code in parentheses. Other types use the entry's
                    // label.
                    if (bondData.type.equals("01") || bondData.type.equals("20")) {
                        StringBuilder builder = new StringBuilder();
                        StringJoiner.appendResource(host.activity, R.string.safe_keeping, builder, "(");
                        colorCube.setText(builder.append(AppUtils.lookupName((byte) 1, item.code))
                                .append(")").toString());
                    } else {
                        colorCube.setText(item.label);
                    }
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 10sp.
                    colorCube.setTextSize(2, 10.0f);
                    // -1 is 0xFFFFFFFF, opaque white.
                    colorCube.setTextColor(-1);
                    colorCube.setCubeColor(colors[i % colors.length]);
                    colorCube.setPadding(AppUtils.dpToPx(host.activity, 16), 0, 0, 0);
                    legendLayout.addView(colorCube);
                }
            }

            bondPieChart.setValue(bondSlices);
            if (mode == 1) {
                bondPieChart.setCenterText(host.activity.getString(R.string.avg_interest));
            } else {
                bondPieChart.setCenterText(host.activity.getString(R.string.bond_total));
            }

            if (!updateListOnly) {
                // The summary bond row has an empty label and the bond totals. Its rate is the
                // profit/loss over cost times 10,000, or 0 when the cost is zero.
                StatsRecord summaryBond = new StatsRecord();
                summaryBond.label = "";
                summaryBond.amount = totalBondAmount;
                summaryBond.cost = totalBondCost;
                if (totalBondCost != 0L) {
                    summaryBond.rate = (int) Math.round(((double) totalBondProfitLoss / 1000000.0)
                            / ((double) totalBondCost / 1000000.0) * 10000.0);
                } else {
                    summaryBond.rate = 0;
                }

                // Same layout as the position table: summary first, then every bond item, each
                // carrying totalBondAmount.
                ArrayList<PendingEntry> bondEntries = new ArrayList<>();
                PendingEntry bondSummary = new PendingEntry();
                bondSummary.detail = summaryBond;
                bondSummary.lastUpdated = totalBondAmount;
                bondEntries.add(bondSummary);

                for (StatsRecord item : (ArrayList<StatsRecord>) bondData.items) {
                    PendingEntry entry = new PendingEntry();
                    entry.detail = item;
                    entry.lastUpdated = totalBondAmount;
                    bondEntries.add(entry);
                }
                bondList.setBody(bondEntries);
            }
        }
    }

    // ---- Initialisation ----

    public final void populateOptionSpinner() {
        // Null when the account adapter is empty, which leaves only the prompt.
        ClientRequestItem selectedAccount = (ClientRequestItem) accountSpinner.getSelectedItem();
        ArrayList<Label2> optionItems = new ArrayList<>();
        // The prompt comes first, so position 0 is never a real option.
        optionItems.add(new Label2(host.activity.getString(R.string.select_queryoption)));

        if (selectedAccount != null) {
            ComponentDispatcher group = AppState.getInstance().cacheStore;
            List<Label2> portfolioTypes;
            // Accounts starting with "02" read the KSB006 list and all others read KSB005, both
            // from the shared AppState cache. A missing key gives null, which leaves only the
            // prompt.
            if (selectedAccount.account.startsWith("02")) {
                portfolioTypes = (List<Label2>) ((HashMap) group.recordMap).get("KSB006");
            } else {
                portfolioTypes = (List<Label2>) ((HashMap) group.recordMap).get("KSB005");
            }
            if (portfolioTypes != null) {
                optionItems.addAll(portfolioTypes);
            }
        }

        // A new adapter on each call replaces any earlier option list.
        ArrayAdapter<Label2> adapter = new ArrayAdapter<>(
                host.activity, android.R.layout.simple_spinner_item, optionItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optionSpinner.setAdapter(adapter);
    }

    @Override
    public final View createView() {
        // Inflated with attachToRoot false. The view is returned and stored in view by the
        // constructor, not added to container here.
        View root = LayoutInflater.from(host.activity)
                .inflate(R.layout.fragment_asset_allocation, container, false);
        accountSpinner = root.findViewById(R.id.spinner3);
        optionSpinner = root.findViewById(R.id.spinner5);
        refreshButton = root.findViewById(R.id.ib_refresh);
        chartPanel = root.findViewById(R.id.ll_chart);
        pieChart = root.findViewById(R.id.pieChart);
        positionList = root.findViewById(R.id.kgi_asset_position);
        footerText = root.findViewById(R.id.tv_footer);
        listPanel = root.findViewById(R.id.ll_list);
        bondPieChart = root.findViewById(R.id.pie_bond);
        legendLayout = root.findViewById(R.id.ll_legend);
        bondList = root.findViewById(R.id.kgi_asset_bond);

        ArrayAdapter<?> accountAdapter = new ArrayAdapter<>(
                host.activity, android.R.layout.simple_spinner_item, AppUtils.getStockItems());
        accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(accountAdapter);
        // Both spinners share SpinnerSelectListener: tag 0 for the account and tag 1 for the
        // option.
        accountSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 0));

        // The option adapter is set before its listener is attached at the next step.
        populateOptionSpinner();

        optionSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 1));
        // ActionClickListener15 tags: 0 for the refresh button, 1 for the bond chart and 2 for the
        // footer.
        refreshButton.setOnClickListener(new ActionClickListener15(this, 0));
        pieChart.setDrawDonut(true);
        pieChart.setCenterText(host.activity.getString(R.string.profit));
        pieChart.setTextSize(AppUtils.spToPx(host.activity, 14));
        bondPieChart.setTextSize(AppUtils.spToPx(host.activity, 14));
        // -16777216 is 0xFF000000, opaque black.
        bondPieChart.setTextColorCenter(-16777216);
        bondPieChart.setOnClickListener(new ActionClickListener15(this, 1));

        // Row colours of 0 are fully transparent. The header is rebuilt after the builder is set,
        // and then its views are recoloured.
        positionList.evenRowColor = 0;
        positionList.oddRowColor = 0;
        positionList.setCellMargin(0);
        positionList.setEnableSelect(false);
        positionList.setBuilder(stockCellBuilder);
        positionList.setFreezeCount(1);
        positionList.refreshHeader();
        for (View hv : positionList.getHeaderViews()) {
            hv.setBackgroundColor(-12500671);
        }

        bondList.evenRowColor = 0;
        bondList.oddRowColor = 0;
        bondList.setCellMargin(0);
        bondList.setEnableSelect(false);
        bondList.setBuilder(bondCellBuilder);
        bondList.setFreezeCount(1);
        bondList.refreshHeader();
        for (View hv : bondList.getHeaderViews()) {
            hv.setBackgroundColor(-12500671);
        }

        footerText.setOnClickListener(new ActionClickListener15(this, 2));
        return root;
    }

    // ---- BaseScreen lifecycle overrides ----

    @Override
    public final void refresh() {
        // Refresh only cancels pending work. It does not start a reload.
        cancelLoads();
    }

    @Override
    public final void onLoad() {
        scheduleUpdate();
    }

    @Override
    public final void onStart() {
        // Runs the first load only while the session reference reports not loaded.
        if (!sessionStatus.loaded) {
            handler.post(refreshTask41);
        }
    }

    @Override
    public final void clearData() {
        cancelLoads();
    }

    @Override
    public final void onAttach() {
        // Clearing the caches makes a later refreshCharts skip both sections until new data is
        // stored.
        stockData = null;
        bondData = null;
        pieChart.slices.clear();
        pieChart.invalidate();
        pieChart.setCenterText(host.activity.getString(R.string.profit));
        positionList.setBody(null);
        bondPieChart.slices.clear();
        bondPieChart.invalidate();
        legendLayout.removeAllViews();
        bondList.setBody(null);
        // Cancelled last, so no load still in flight refills the cleared views.
        cancelLoads();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object payload) {
        // Only Open3602 is consumed. Any other event returns false.
        if (event != ActionCode.Open3602) {
            return false;
        }
        // pending is inherited. true is returned whether or not a task was posted.
        if (pending) {
            handler.post(new SubmitOrderRunnable(this, 0));
        }
        return true;
    }
}
