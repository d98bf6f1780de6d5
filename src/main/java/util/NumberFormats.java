package util;

import app.chart.util.AppConfig;
import java.text.DecimalFormat;

/**
 * The app's shared number formats (AppConfig's) under the names the fund screens use. Amounts
 * and NAVs arrive scaled by 1E06 and keep two to six decimals; units up to four.
 */
public abstract class NumberFormats extends AppConfig {
    public static final DecimalFormat AMOUNT_FORMAT = groupedOptionalSixFourFormat;
    public static final DecimalFormat amountFormat = groupedOptionalSixFourFormat;
    public static final DecimalFormat feeFormat = groupedOptionalSixFourFormat;
    public static final DecimalFormat UNIT_FORMAT = groupedOptionalFourFormat;
    public static final DecimalFormat PRICE_FORMAT = paddedFourOptionalTwoFormat;
}
