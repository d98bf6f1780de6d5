/*
 * Feeds rows from the owner's itemIndex to a list view, with the mode chosen at construction. Mode
 * 0 shows one card per IndexMap profile. Each card has up to four panes (cash, union, credit and
 * total), filled from the ProfileRecord entries keyed "01", "11", "02" and "00". Other modes show
 * one CounterRecord row per currency, with its market value and change rate. All money values are
 * divided by one million before formatting, and rates are divided by 100 and shown with "%".
 * Positive values get a leading plus and the amber color, negative values get teal, and zero keeps
 * the paper color.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.codec.CounterRecord;
import app.codec.IndexMap;
import app.codec.ItemIndex;
import app.codec.ProfileRecord;
import text.StringUtil;
import text.StringUtils;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Adapter over owner.itemIndex. Mode 0 lists the profiles in its second list. Any other mode
 * lists the per-currency market-value rows in its third list.
 */
public final class StockSummaryAdapter extends BaseAdapter {

    public final AccountFunctionView owner;
    /**
     * 0 selects the profile cards; any other value selects the per-currency market value rows.
     */
    public final int mode;

    public StockSummaryAdapter(AccountFunctionView scr, int viewType) {
        mode = viewType;

        owner = scr;
    }

    /**
     * A null itemIndex yields zero rows in either mode. getItem has no such check and dereferences
     * itemIndex directly.
     */
    @Override
    public int getCount() {
        switch (mode) {
        case 0:
            ItemIndex recordgroupinfo1 = owner.itemIndex;
            if (recordgroupinfo1 == null) {
                return 0;
            } else {
                return recordgroupinfo1.second.size();
            }

        default:
            ItemIndex recordgroupinfo = owner.itemIndex;
            if (recordgroupinfo == null) {
                return 0;
            } else {
                return recordgroupinfo.third.size();
            }
        }
    }

    @Override
    public Object getItem(int index) {
        switch (mode) {
        case 0:
            return owner.itemIndex.second.get(index);

        default:
            return owner.itemIndex.third.get(index);
        }
    }

    @Override
    public long getItemId(int index) {
        switch (mode) {
        case 0:
            return index;

        default:
            return index;
        }
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // The default branch is written first, but mode 0 still goes to case 0. Variables declared
        // in the default branch (row, d1, sb, s2) share the switch block's scope, so case 0 may
        // use them, and it assigns each one before reading it.
        AccountFunctionView screen = owner;

        switch (mode) {


            default:
                ViewHolder holder;
                View row;
                // A row is inflated and given a new holder only when no view is supplied. A
                // recycled view's tag is cast to this mode's holder type, so recycled rows must
                // come from the same mode.
                if (view == null) {
                    row = LayoutInflater.from(screen.host.activity).inflate(
                            R.layout.row_stock_summary, parent,
                            false);
                    holder = new ViewHolder();
                    holder.titleView = (TextView) row.findViewById(R.id.stock_title);
                    holder.detailView = (TextView) row.findViewById(R.id.stock_value);
                    holder.valueView = (TextView) row.findViewById(R.id.stock_diff);
                    row.setTag(holder);
                } else {
                    row = view;
                }

                holder = (ViewHolder) row.getTag();

                CounterRecord data = (CounterRecord) getItem(index);
                // TWD uses the grouped integer format, and every other currency uses
                // groupedOptionalSixFourFormat.
                NumberFormat myFormat = (data.currency.equals("TWD")) ? AppConfig.groupedIntegerFormat : AppConfig.groupedOptionalSixFourFormat;
                // The title joins the currency's name (looked up with kind 1), a space and the
                // market value hint.
                StringUtils.setConcatText(
                        AppUtils.lookupName((byte) 1, data.currency), " ",
                        screen.host.activity.getString(R.string.hint_market_value), holder.titleView);

                int k1 = AppConfig.colorPaper;
                double d = data.balance;
                // For example, a balance of 2500000000 becomes 2500.0. Being positive, it is then
                // shown with a "+" prefix in amber.
                String s2 = myFormat.format(d / 1000000D);

                // Positive and negative values are signed and colored
                if (data.balance > 0L) {
                    s2 = StringUtil.concat("+", s2);
                    k1 = AppConfig.colorAmberDim;
                } else if (data.balance < 0L) {
                    k1 = AppConfig.colorTealDim;
                }

                holder.detailView.setText(s2);
                holder.detailView.setTextColor(k1);

                StringBuilder sb = new StringBuilder();
                double d1 = data.changeRate;
                // For example, a changeRate of -150 becomes -1.5, formatted with twoDecimalFormat
                // and followed by "%". It gets no plus sign and is colored teal.
                String s = StringUtils.appendFormatted(AppConfig.twoDecimalFormat, d1 / 100D, sb, "%");
                int l1 = AppConfig.colorPaper;

                if (data.changeRate > 0) {
                    s = StringUtil.concat("+", s);
                    l1 = AppConfig.colorAmberDim;
                } else if (data.changeRate < 0) {
                    l1 = AppConfig.colorTealDim;
                }

                holder.valueView.setText(s);
                holder.valueView.setTextColor(l1);

                return row;
            case 0:
                if (view == null) {
                    row = LayoutInflater.from(screen.host.activity).inflate(
                            R.layout.row_stock_profile, parent,
                            false);
                    ProfileViewHolder viewholder = new ProfileViewHolder();
                    viewholder.titleView = (TextView) row.findViewById(R.id.profile_title);
                    viewholder.cashPane = (ViewGroup) row.findViewById(R.id.cash_pane);
                    viewholder.cashBalanceView = (TextView) row.findViewById(R.id.cash_balance);
                    viewholder.cashRateView = (TextView) row.findViewById(R.id.cash_pnl);
                    viewholder.cashCapitalView = (TextView) row.findViewById(R.id.cash_cptl);
                    viewholder.cashProfitView = (TextView) row.findViewById(R.id.cash_pnlp);
                    viewholder.cashReturnView = (TextView) row.findViewById(R.id.cash_roi);
                    viewholder.unionPane = (ViewGroup) row.findViewById(R.id.union_pane);
                    viewholder.unionBalanceView = (TextView) row.findViewById(R.id.union_balance);
                    viewholder.unionRateView = (TextView) row.findViewById(R.id.union_pnl);
                    viewholder.unionCapitalView = (TextView) row.findViewById(R.id.union_cptl);
                    viewholder.unionProfitView = (TextView) row.findViewById(R.id.union_pnlp);
                    viewholder.unionReturnView = (TextView) row.findViewById(R.id.union_roi);
                    viewholder.creditPane = (ViewGroup) row.findViewById(R.id.credit_pane);
                    viewholder.creditBalanceView = (TextView) row.findViewById(R.id.credit_balance);
                    viewholder.creditRateView = (TextView) row.findViewById(R.id.credit_pnl);
                    viewholder.creditCapitalView = (TextView) row.findViewById(R.id.credit_cptl);
                    viewholder.creditProfitView = (TextView) row.findViewById(R.id.credit_pnlp);
                    viewholder.creditReturnView = (TextView) row.findViewById(R.id.credit_roi);
                    viewholder.totalPane = (ViewGroup) row.findViewById(R.id.total_pane);
                    viewholder.totalTitleView = (TextView) row.findViewById(R.id.totalBalBox);
                    viewholder.totalCapitalView = (TextView) row.findViewById(R.id.totalPnlBox);
                    viewholder.totalProfitView = (TextView) row.findViewById(R.id.totalCaptialBox);
                    viewholder.totalReturnView = (TextView) row.findViewById(R.id.totalRateFee);
                    viewholder.totalBalanceView = (TextView) row.findViewById(R.id.totalFees);
                    viewholder.totalRateView = (TextView) row.findViewById(R.id.totalTaxes);
                    row.setTag(viewholder);
                } else {
                    row = view;
                }
                ProfileViewHolder tag = (ProfileViewHolder) row.getTag();

                // The profile's currency picks the formatter by the same TWD rule as the other
                // mode.
                IndexMap profile = (IndexMap) getItem(index);
                NumberFormat formatter = profile.currency
                        .equals("TWD") ? AppConfig.groupedIntegerFormat
                        : AppConfig.groupedOptionalSixFourFormat;

                String reportTitle;

                // Account types "01" and "02" pick the spot-normal and credit labels. Any other
                // type gives an empty label, so the titles then begin with "_".
                if (profile.accountType
                        .equals("01")) {
                    reportTitle = screen.host.activity
                            .getString(R.string.type_spot_normal);
                } else if (profile.accountType
                        .equals("02")) {
                    reportTitle = screen.host.activity
                            .getString(R.string.type_credit);
                } else {
                    reportTitle = "";
                }

                // The card title uses the balance hint. The total pane's title below uses the
                // market value hint with the same type and currency prefix.
                tag.titleView.setText(StringUtils.concat(reportTitle,
                        "_", AppUtils.lookupName((byte) 1, profile.currency),
                        " ", screen.host.activity.getString(R.string.hint_balance)));

                tag.totalTitleView.setText(StringUtils.concat(reportTitle,
                        "_", AppUtils.lookupName((byte) 1, profile.currency),
                        " ", screen.host.activity.getString(R.string.hint_market_value)));

                // Each type code is tied to one pane and its five views; "00" falls into the final
                // else branch and fills the total pane.
                String types[] = {
                        "01", "11", "02", "00"
                };
                for (int j2 = 0; j2 < 4; j2++) {
                    TextView summaryView;
                    TextView pnlView;
                    TextView cpitalView, pnlpView, roiView;
                    ViewGroup contentDom;

                    String type = types[j2];
                    if (type.equals("01")) {
                        contentDom = tag.cashPane;
                        summaryView = tag.cashBalanceView;
                        pnlView = tag.cashRateView;
                        cpitalView = tag.cashCapitalView;
                        pnlpView = tag.cashProfitView;
                        roiView = tag.cashReturnView;
                    } else if (type.equals("11")) {
                        contentDom = tag.unionPane;
                        summaryView = tag.unionBalanceView;
                        pnlView = tag.unionRateView;
                        cpitalView = tag.unionCapitalView;
                        pnlpView = tag.unionProfitView;
                        roiView = tag.unionReturnView;
                    } else if (type.equals("02")) {
                        contentDom = tag.creditPane;
                        summaryView = tag.creditBalanceView;
                        pnlView = tag.creditRateView;
                        cpitalView = tag.creditCapitalView;
                        pnlpView = tag.creditProfitView;
                        roiView = tag.creditReturnView;
                    } else {
                        contentDom = tag.totalPane;
                        summaryView = tag.totalBalanceView;
                        pnlView = tag.totalRateView;
                        cpitalView = tag.totalCapitalView;
                        pnlpView = tag.totalProfitView;
                        roiView = tag.totalReturnView;
                    }

                    // A missing entry hides its pane with GONE, and a present entry sets its pane
                    // VISIBLE again. Setting it again matters because a recycled row may carry
                    // panes hidden for an earlier profile.
                    ProfileRecord item = (ProfileRecord) profile.entries.get(type);

                    if (item != null) {

                        contentDom.setVisibility(View.VISIBLE);
                        int balanceColor = AppConfig.colorPaper;
                        d1 = item.balance;
                        String s1 = formatter.format(d1 / 1000000D);

                        // The balance uses the same sign and color rule as the market value rows.
                        if (item.balance > 0L) {
                            s1 = StringUtil.concat("+", s1);
                            balanceColor = AppConfig.colorAmberDim;
                        } else if (item.balance < 0L) {
                            balanceColor = AppConfig.colorTealDim;
                        }

                        summaryView.setText(s1);
                        summaryView.setTextColor(balanceColor);

                        sb = new StringBuilder();
                        int profitColor = AppConfig.colorPaper;
                        DecimalFormat twoDig = AppConfig.twoDecimalFormat;
                        double d2 = item.changeRate;
                        s2 = StringUtils.appendFormatted(twoDig, d2 / 100D, sb, "%");

                        if (item.changeRate > 0) {
                            s2 = StringUtil.concat("+", s2);
                            profitColor = AppConfig.colorAmberDim;
                        } else if (item.changeRate < 0) {
                            profitColor = AppConfig.colorTealDim;
                        }

                        pnlView.setText(s2);
                        pnlView.setTextColor(profitColor);

                        // Capital and profit are shown without a sign prefix or color, scaled by
                        // one million like the balance.
                        d2 = item.capital;
                        s2 = formatter.format(d2 / 1000000D);
                        cpitalView.setText(s2);

                        d2 = item.profit;
                        s2 = formatter.format(d2 / 1000000D);
                        pnlpView.setText(s2);

                        // A zero return amount is shown as "--" rather than a formatted zero.
                        if (item.returnAmount == 0L) {
                            roiView.setText("--");
                        } else {
                            d2 = item.returnAmount;
                            s2 = formatter.format(d2 / 1000000D);
                            roiView.setText(s2);
                        }
                    } else {

                        contentDom.setVisibility(View.GONE);
                    }
                }


                // With two or fewer entries the total pane is hidden, even if a "00" entry made it
                // visible in the loop. For example, entries for "01" and "00" hide it, while "01",
                // "02" and "00" keep it shown.
                if (profile.entries.size() <= 2) {
                    tag.totalPane.setVisibility(View.GONE);
                }
                return row;
        }
    }

}
