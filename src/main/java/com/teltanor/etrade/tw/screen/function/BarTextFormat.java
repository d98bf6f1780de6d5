package com.teltanor.etrade.tw.screen.function;

import java.text.DecimalFormat;

import app.chart.render.ValueFormatter;

/**
 * The value text of the sector-analysis change bars (KGIChangeBar.setTextFormat), chosen by kind.
 * Kinds 7 (return), 9 (price change) and 11 (the list's change bars) are signed percentages such
 * as "+5.23%" and "-1.20%"; kinds 8 (NAV) and 10 (share ratio) run from 0 upward and show "12.50%".
 */
public final class BarTextFormat implements ValueFormatter {
    public final int kind;
    private final DecimalFormat decimals = new DecimalFormat("0.00");

    public BarTextFormat(int kind) {
        this.kind = kind;
    }

    @Override
    public String format(double v) {
        String text = decimals.format(v) + "%";
        switch (kind) {
            case 8:
            case 10:
                return text;
            default:
                return v > 0 ? "+" + text : text;
        }
    }
}
