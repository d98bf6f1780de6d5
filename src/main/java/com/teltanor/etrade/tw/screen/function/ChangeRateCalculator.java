/*
 * Computes three percentage changes from the first daily bar of up to two quotes and widens the
 * owner panel's totalProfit, totalCost and totalValue to the largest magnitude seen, with a floor
 * of 1.0. Callers set latestQuote and previousQuote and then call update. When latestQuote is null
 * or has no items, nothing changes.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;
import app.codec.DailyBar;
import app.codec.SectorTrend;

public final class ChangeRateCalculator {

    public ChangeRateCalculator(SectorAnalysisPanel sectorAnalysisPanel) {
        this.owner = sectorAnalysisPanel;
        // Double.MIN_VALUE is the smallest positive double, not a negative number. These fields
        // start just above zero until update overwrites them.
        dayChangePercent = Double.MIN_VALUE;
        previousChangePercent = Double.MIN_VALUE;
        bandChangePercent = Double.MIN_VALUE;
    }

    public final SectorAnalysisPanel owner;

    public double dayChangePercent;
    public double previousChangePercent;
    public double bandChangePercent;

    public SectorTrend latestQuote;
    public SectorTrend previousQuote;
    public SectorTrend referenceQuote;

    /** SectorAnalysisPanel's names: the period window (set with referenceQuote) and today's quote (set with latestQuote). */
    public SectorTrend history;
    public SectorTrend current;

    public final void update() {
        if (latestQuote != null && !latestQuote.items.isEmpty()) {
            DailyBar record = (DailyBar) latestQuote
                    .items.get(0);
            SectorTrend quote = latestQuote;
            int close = record.closePrice;
            // Falls back to the opening price when no closing price is set
            double current = AppUtils.decodePrice(close == 0 ? record.openPrice : close, quote.decimals);
            double open = AppUtils.decodePrice(record.openPrice, quote.decimals);
            // For example, an open of 100.00 and a close of 105.00 give (105 - 100) / 100 * 100 =
            // 5.0.
            dayChangePercent = (current - open) / open * 100.0D;
            // The owner's maximum only grows across calls. The second max keeps it at least 1.0,
            // so a 0.4 change still leaves 1.0.
            owner.totalProfit = Math.max(owner.totalProfit, Math.abs(dayChangePercent));
            owner.totalProfit = Math.max(owner.totalProfit, 1.0D);
            if (previousQuote != null
                    && !previousQuote.items.isEmpty()) {
                DailyBar dailyBar = (DailyBar) previousQuote
                        .items.get(0);
                quote = previousQuote;
                double referenceOpen = AppUtils.decodePrice(dailyBar.openPrice, quote.decimals);
                // This is measured from the previous quote's opening price to today's price, not
                // from the previous close.
                previousChangePercent = (current - referenceOpen) / referenceOpen * 100.0D;
                owner.totalCost = Math.max(owner.totalCost, Math.abs(previousChangePercent));
                owner.totalCost = Math.max(owner.totalCost, 1.0D);
                // This is the change within the previous bar alone, from its open to its close.
                bandChangePercent = (AppUtils.decodePrice(dailyBar.closePrice, quote.decimals) - referenceOpen) / referenceOpen * 100.0D;
                owner.totalValue = Math.max(owner.totalValue, Math.abs(bandChangePercent));
                owner.totalValue = Math.max(owner.totalValue, 1.0D);
            }

        }
    }
}
