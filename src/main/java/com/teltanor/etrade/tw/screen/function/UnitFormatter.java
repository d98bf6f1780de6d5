package com.teltanor.etrade.tw.screen.function;

/**
 * The unit prefix of ResponseTask6's detail values: the currency's name from lookup table
 * (ColumnHelper.appendCurrency), then suffix, appended to the caller's builder.
 */
public final class UnitFormatter {
    private UnitFormatter() {
    }

    public static void appendUnit(byte table, String code, StringBuilder builder, String suffix) {
        ColumnHelper.appendCurrency(table, code, builder, suffix);
    }
}
