package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;

/**
 * One price of the price ladder a quote's order screen offers (app/list/ActionClickListener
 * builds them tick by tick, QuoteListAdapter shows them): the price and its text in the quote's
 * decimals and price format. Ladder rows run from the highest price down, and two values are equal
 * when their prices are.
 */
public final class NumericValue implements Comparable<NumericValue> {
    public final double price;
    public final String value;

    public NumericValue(double price, int decimals, int format) {
        this.price = price;
        this.value = AppUtils.formatDecimal(price, (short) decimals, format);
    }

    @Override
    public int compareTo(NumericValue other) {
        return Double.compare(other.price, this.price);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NumericValue && Double.compare(((NumericValue) other).price, this.price) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(this.price).hashCode();
    }

    @Override
    public String toString() {
        return this.value;
    }
}
