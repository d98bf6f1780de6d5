package util;

import app.chart.util.AppConfig;

import java.text.DecimalFormat;

/** The fund order screen's number formats, as the sibling fund holding screen shows the same rows. */
public final class Formats {
    /** Profit rates in percent, two decimals. */
    public static final DecimalFormat percentFormat = AppConfig.percentFormat;
    /** Available balance: grouped, up to six decimals. */
    public static final DecimalFormat balanceFormat = AppConfig.groupedOptionalSixFourFormat;
    /** Exchange rate against TWD. */
    public static final DecimalFormat rateFormat = AppConfig.paddedFourOptionalTwoFormat;
    /** The transaction detail's open, high and limit prices (millionths): grouped, two to six decimals. */
    public static final DecimalFormat openPriceFormat = AppConfig.groupedOptionalSixFourFormat;
    public static final DecimalFormat highPriceFormat = openPriceFormat;
    public static final DecimalFormat limitPriceFormat = openPriceFormat;

    private Formats() {
    }
}
