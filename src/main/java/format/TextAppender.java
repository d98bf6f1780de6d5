package format;

import android.widget.TextView;

import app.chart.util.AppConfig;
import com.teltanor.etrade.tw.screen.function.ColumnHelper;
import java.text.DecimalFormat;

/**
 * Builder helpers of the quote panels (QuotePanel, ResponseTask): they append a formatted value to
 * the caller's StringBuilder, as text.StringJoiner and ColumnHelper do for the other screens.
 */
public final class TextAppender {
    private TextAppender() {
    }

    /** builder + format(value) + suffix, returned as text (e.g. 2.5 with "%" gives "2.50%"). */
    public static String appendFormatted(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        return builder.append(format.format(value)).append(suffix).toString();
    }

    /** Appends the amount as a whole number (a zero shows as 0) and shows the builder in view. */
    public static void appendAmount(StringBuilder builder, long value, TextView view) {
        builder.append(AppConfig.wholeNumberFormat.format(value));
        view.setText(builder.toString());
    }

    /** Appends the currency's name from the lookup table, then suffix. */
    public static void appendCurrency(byte table, String code, StringBuilder builder, String suffix) {
        ColumnHelper.appendCurrency(table, code, builder, suffix);
    }
}
