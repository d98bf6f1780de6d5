package util;

import app.chart.util.AppUtils;

/**
 * The fund order screen's name for AppUtils, with the few helpers it calls under other names:
 * the same lookups and formats as the sibling fund screens use.
 */
public abstract class CommonUtils extends AppUtils {

    /** The display name of a currency code (AppUtils.lookupName). */
    public static String currencyName(byte market, String code) {
        return lookupName(market, code);
    }

    /** The decimals a currency's amounts are shown with (AppUtils.priceDecimals). */
    public static byte currencyDecimals(byte market, String code) {
        return priceDecimals(market, code);
    }

    /** An amount formatted for its currency (AppUtils.formatPrice). */
    public static String formatAmount(byte market, String code, double value) {
        return formatPrice(market, code, value);
    }

    /** A scaled int shown with its own count of decimals (AppUtils.formatFixed). */
    public static String formatNumber(int value, short decimals, int market) {
        return formatFixed(value, decimals, market);
    }
}
