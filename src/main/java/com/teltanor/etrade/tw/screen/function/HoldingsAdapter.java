/*
 * List adapter for a fund portfolio page's holdings, backed by one of two lists on the owner's
 * portfolio. Kind 0 reads the second list and draws rows with buildFundView; any other kind reads
 * the third list and draws them with buildStockView. Both builders reuse the convert view through
 * a label holder kept in its tag, pick a number format by currency, and scale stored amounts down
 * by a million. Each shows profit and daily profit as a value plus a bracketed percentage,
 * coloured by sign.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.text.NumberFormat;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import text.TextJoiner;
import model.DetailItem;
import model.HoldingItem;
import text.StringJoiner;

public final class HoldingsAdapter extends BaseAdapter {
    // 0 shows the portfolio's second list, any other value its third list
    public final int pageId;
    public final FundPortfolioPage owner;

    public HoldingsAdapter(final FundPortfolioPage outer, int kind) {
        pageId = kind;
        owner = outer;
    }

    public int getCount() {
        switch (pageId) {
            case 0:
                // A null portfolio counts as empty, so the list requests no rows until the
                // portfolio is set.
                if (owner.portfolio == null) {
                    return 0;
                }
                return owner.portfolio.second.size();
            default:
                if (owner.portfolio == null) {
                    return 0;
                }
                return owner.portfolio.third.size();
        }
    }

    public Object getItem(int pos) {
        switch (pageId) {
            case 0:
                return owner.portfolio.second.get(pos);
            default:
                return owner.portfolio.third.get(pos);
        }
    }

    /**
     * Both kinds use the row position as the id, so an id follows the position rather than the
     * item.
     */
    public long getItemId(int pos) {
        switch (pageId) {
            case 0:
                return pos;
            default:
                return pos;
        }
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        switch (pageId) {
            case 0:
                return buildFundView(pos, convertView, parent);
            default:
                return buildStockView(pos, convertView, parent);
        }
    }

    private View buildFundView(int pos, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflation and view lookup happen only for a fresh row. A recycled row already carries
        // its HoldingLabels in its tag, and the getTag cast below relies on that.
        if (view == null) {
            view = LayoutInflater.from(owner.host.activity).inflate(R.layout.fund_mcid_holding_item, parent, false);
            HoldingLabels holder = new HoldingLabels();
            holder.code = (TextView) view.findViewById(R.id.h_code);
            holder.name = (TextView) view.findViewById(R.id.h_name);
            holder.cost = (TextView) view.findViewById(R.id.h_cost);
            holder.value = (TextView) view.findViewById(R.id.h_value);
            holder.fee = (TextView) view.findViewById(R.id.h_fee);
            holder.pnl = (TextView) view.findViewById(R.id.h_pnl);
            holder.dayPnl = (TextView) view.findViewById(R.id.h_daypnl);
            view.setTag(holder);
        }

        HoldingLabels holder = (HoldingLabels) view.getTag();
        HoldingItem item = (HoldingItem) getItem(pos);
        // TWD rows use the grouped integer format; any other currency uses the other grouped
        // format, so the choice is made row by row.
        NumberFormat fmt = item.currency.equals("TWD")
                ? AppConfig.groupedIntegerFormat
                : AppConfig.groupedOptionalSixFourFormat;

        StringJoiner.setTextWithName(
                new StringBuilder().append(item.code), item.name, holder.code);
        // The name label shows the looked-up currency name; item.name is only passed in with the
        // code above.
        holder.name.setText(AppUtils.lookupName((byte) 1, item.currency));
        // Stored amounts are scaled by one million: a cost of 12345670000 becomes 12345.67 before
        // formatting.
        holder.cost.setText(fmt.format(item.cost / 1.0E6));
        holder.value.setText(fmt.format(item.marketValue / 1.0E6));
        // A fee of exactly zero shows as "--" instead of a formatted 0.
        if (item.fee == 0) {
            holder.fee.setText("--");
        } else {
            holder.fee.setText(fmt.format(item.fee / 1.0E6));
        }

        // Positive profit gets a leading plus and the amber colour, negative profit gets the teal
        // colour, and zero keeps the paper colour. A loss gets its minus sign from the formatter.
        int color = AppConfig.colorPaper;
        String pnlStr = fmt.format(item.pnl / 1.0E6);
        if (item.pnl > 0) {
            pnlStr = TextJoiner.join("+", pnlStr);
            color = AppConfig.colorAmberDim;
        } else if (item.pnl < 0) {
            color = AppConfig.colorTealDim;
        }
        StringBuilder sb = new StringBuilder();
        String pnlPct = StringJoiner.formatPercent(
                AppConfig.twoDecimalFormat, item.pnlRate / 100.0, sb, "%");
        if (item.pnlRate > 0) {
            pnlPct = TextJoiner.join("+", pnlPct);
        }
        StringJoiner.setBracketedText(pnlStr, "(", pnlPct, ")", holder.pnl);
        holder.pnl.setTextColor(color);

        // Daily profit repeats the same sign, colour and percentage steps, using dayPnl and
        // dayRate.
        int dayColor = AppConfig.colorPaper;
        String dayStr = fmt.format(item.dayPnl / 1.0E6);
        if (item.dayPnl > 0) {
            dayStr = TextJoiner.join("+", dayStr);
            dayColor = AppConfig.colorAmberDim;
        } else if (item.dayPnl < 0) {
            dayColor = AppConfig.colorTealDim;
        }
        StringBuilder sb2 = new StringBuilder();
        String dayPct = StringJoiner.formatPercent(
                AppConfig.twoDecimalFormat, item.dayRate / 100.0, sb2, "%");
        if (item.dayRate > 0) {
            dayPct = TextJoiner.join("+", dayPct);
        }
        StringJoiner.setBracketedText(dayStr, "(", dayPct, ")", holder.dayPnl);
        holder.dayPnl.setTextColor(dayColor);
        return view;
    }

    /**
     * Follows the same steps as buildFundView, but for DetailItem rows with six labels and no code
     * label. Each value sits one view earlier than in the fund row: the currency name goes in
     * h_code, the fee in h_value, and the profit pair in h_fee and h_pnl.
     */
    private View buildStockView(int pos, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // This row inflates its own layout but looks up the same h_ ids, so that layout must
            // define all six of them.
            view = LayoutInflater.from(owner.host.activity).inflate(R.layout.quote_mcid_macd_item, parent, false);
            QuoteLabels holder = new QuoteLabels();
            holder.label1 = (TextView) view.findViewById(R.id.h_code);
            holder.label2 = (TextView) view.findViewById(R.id.h_name);
            holder.label3 = (TextView) view.findViewById(R.id.h_cost);
            holder.label4 = (TextView) view.findViewById(R.id.h_value);
            holder.label5 = (TextView) view.findViewById(R.id.h_fee);
            holder.label6 = (TextView) view.findViewById(R.id.h_pnl);
            view.setTag(holder);
        }

        QuoteLabels holder = (QuoteLabels) view.getTag();
        DetailItem item = (DetailItem) getItem(pos);
        NumberFormat fmt = item.currency.equals("TWD")
                ? AppConfig.groupedIntegerFormat
                : AppConfig.groupedOptionalSixFourFormat;

        holder.label1.setText(AppUtils.lookupName((byte) 1, item.currency));
        holder.label2.setText(fmt.format(item.cost / 1.0E6));
        holder.label3.setText(fmt.format(item.value / 1.0E6));
        // label4, the view with id h_value, shows the fee, or "--" when the fee is zero.
        if (item.fee == 0) {
            holder.label4.setText("--");
        } else {
            holder.label4.setText(fmt.format(item.fee / 1.0E6));
        }

        int color = AppConfig.colorPaper;
        String pnlStr = fmt.format(item.pnl / 1.0E6);
        if (item.pnl > 0) {
            pnlStr = TextJoiner.join("+", pnlStr);
            color = AppConfig.colorAmberDim;
        } else if (item.pnl < 0) {
            color = AppConfig.colorTealDim;
        }
        StringBuilder sb = new StringBuilder();
        String pnlPct = StringJoiner.formatPercent(
                AppConfig.twoDecimalFormat, item.pnlRate / 100.0, sb, "%");
        if (item.pnlRate > 0) {
            pnlPct = TextJoiner.join("+", pnlPct);
        }
        StringJoiner.setBracketedText(pnlStr, "(", pnlPct, ")", holder.label5);
        holder.label5.setTextColor(color);

        int dayColor = AppConfig.colorPaper;
        String dayStr = fmt.format(item.dayPnl / 1.0E6);
        if (item.dayPnl > 0) {
            dayStr = TextJoiner.join("+", dayStr);
            dayColor = AppConfig.colorAmberDim;
        } else if (item.dayPnl < 0) {
            dayColor = AppConfig.colorTealDim;
        }
        StringBuilder sb2 = new StringBuilder();
        String dayPct = StringJoiner.formatPercent(
                AppConfig.twoDecimalFormat, item.dayRate / 100.0, sb2, "%");
        if (item.dayRate > 0) {
            dayPct = TextJoiner.join("+", dayPct);
        }
        StringJoiner.setBracketedText(dayStr, "(", dayPct, ")", holder.label6);
        holder.label6.setTextColor(dayColor);
        return view;
    }
}
