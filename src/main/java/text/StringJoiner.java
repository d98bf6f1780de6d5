/*
 * Static helpers that join parts into strings or builders, and append formatted numbers, product
 * prices or string resources to a caller's builder. They also set joined text on a TextView, set
 * up and show progress dialogs, show toasts, and do a few small conversions. Nearly every join
 * goes through glue, which appends onto a StringBuilder in place, so a method handed a builder
 * leaves that builder holding the appended text. Many methods share one body under different
 * names, and each group's shape is described at its first member.
 */
package text;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import app.chart.util.AppUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * The app's string helpers: the small joins, builders and set-text steps its screens share. Each
 * name is one of a few shapes, documented at its first member. The other string helper names
 * (StringUtils, TextJoiner, TextUtil, ...) extend this class and add nothing.
 */
public class StringJoiner {
    /**
     * Protected, so subclasses such as Concat can extend the class; every helper is static, so no
     * instance is needed.
     */
    protected StringJoiner() {
    }

    /** Appends the parts to first when it is a StringBuilder (as the callers' builders expect), else to a copy. */
    private static StringBuilder glue(CharSequence first, Object... rest) {
        // A StringBuilder first is appended to in place and returned, so the caller's builder
        // changes. Any other CharSequence, or null, is copied through String.valueOf, and null
        // becomes "null". Example: glue("ab", 1, null) gives "ab1null".
        StringBuilder builder = first instanceof StringBuilder ? (StringBuilder) first : new StringBuilder(String.valueOf(first));
        // Each part goes through StringBuilder.append(Object), which uses String.valueOf: numbers
        // in their default form, null as "null".
        for (Object part : rest) {
            builder.append(part);
        }
        return builder;
    }

    // The parts joined into one string, e.g. concat("a", "b", "c") is "abc".
    public static String concat(Object... parts) {
        // The call's Object[] is passed on as glue's rest array, so concat() with no arguments
        // gives the empty string.
        return glue("", parts).toString();
    }
    public static String join(Object... parts) {
        // join(1, '-', 2.5) gives "1-2.5": the char is boxed to Character and appended as the
        // letter itself.
        return glue("", parts).toString();
    }
    public static String append(Object... parts) {
        return glue("", parts).toString();
    }
    public static String appendPart(Object... parts) {
        // No separator is ever added between parts; a caller that wants one passes it as a part,
        // e.g. appendPart("a", ", ", "b") gives "a, b".
        return glue("", parts).toString();
    }
    public static String appendSymbol(Object... parts) {
        // appendSymbol("NT", "$") gives "NT$": the symbol is simply the next part.
        return glue("", parts).toString();
    }
    public static String appendText(Object... parts) {
        return glue("", parts).toString();
    }
    public static String prepend(Object... parts) {
        // The parts are appended in the order given, exactly as concat does.
        return glue("", parts).toString();
    }
    public static String concat2(Object... parts) {
        return glue("", parts).toString();
    }
    public static String concat3(Object... parts) {
        return glue("", parts).toString();
    }
    public static String concat4(Object... parts) {
        return glue("", parts).toString();
    }
    public static String concat5(Object... parts) {
        return glue("", parts).toString();
    }
    public static String concatAll(Object... parts) {
        // concatAll(new Object[] {"x", "y"}) passes the array itself as parts and gives "xy". A
        // String[] argument is spread the same way, since it is an Object[].
        return glue("", parts).toString();
    }
    public static String concatStrings(Object... parts) {
        return glue("", parts).toString();
    }
    public static String concatThree(Object... parts) {
        return glue("", parts).toString();
    }
    public static String concatFour(Object... parts) {
        return glue("", parts).toString();
    }
    public static String join3(Object... parts) {
        // The count is not checked: join3("a") gives "a", and any extra parts are appended too.
        return glue("", parts).toString();
    }
    public static String join4(Object... parts) {
        return glue("", parts).toString();
    }
    public static String join5(Object... parts) {
        return glue("", parts).toString();
    }
    public static String joinTwo(Object... parts) {
        return glue("", parts).toString();
    }
    public static String joinThree(Object... parts) {
        return glue("", parts).toString();
    }
    public static String joinFour(Object... parts) {
        return glue("", parts).toString();
    }
    public static String joinFive(Object... parts) {
        return glue("", parts).toString();
    }
    public static String joinPair(Object... parts) {
        return glue("", parts).toString();
    }
    public static String joinRange(Object... parts) {
        // joinRange(1, "~", 5) gives "1~5"; the caller supplies the range sign.
        return glue("", parts).toString();
    }
    public static String joinParts(Object... parts) {
        return glue("", parts).toString();
    }
    public static String joinWithSeparator(Object... parts) {
        // No separator of its own is added: joinWithSeparator("a", "b") gives "ab".
        return glue("", parts).toString();
    }
    public static String joinWithSuffix(Object... parts) {
        return glue("", parts).toString();
    }
    public static String wrap(Object... parts) {
        // Nothing is put around the parts: wrap("[", 7, "]") gives "[7]".
        return glue("", parts).toString();
    }
    public static String withSuffix(Object... parts) {
        return glue("", parts).toString();
    }
    public static String buildUrl(Object... parts) {
        // Parts are appended as they are, with no escaping or slash handling: buildUrl("x/", "y")
        // gives "x/y".
        return glue("", parts).toString();
    }
    public static String formatRange(Object... parts) {
        return glue("", parts).toString();
    }
    public static String dateRange(Object... parts) {
        // Nothing is formatted here; a Date part appears in its Date.toString form.
        return glue("", parts).toString();
    }
    public static String joinWith(Object a, Object b) {
        // The two- and three-part joinWith forms return a String, while the five-part form returns
        // the builder. There is no four-part overload.
        return glue("", a, b).toString();
    }

    public static String joinWith(Object a, Object b, Object c) {
        return glue("", a, b, c).toString();
    }

    public static StringBuilder joinWith(Object a, Object b, Object c, Object d, Object e) {
        // Returns the live StringBuilder, so the caller can keep appending to it.
        return glue("", a, b, c, d, e);
    }

    // A new builder holding the parts, for the caller to go on appending. prefixComma takes text that already ends with its ", " separator.
    public static StringBuilder newBuilder(Object... parts) {
        // Each builder method here returns a fresh StringBuilder, since glue starts from the empty
        // string rather than from a caller's builder; newBuilder() holds nothing.
        return glue("", parts);
    }
    public static StringBuilder builderOf(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder builder(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder builderWith(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder newSignBuilder(Object... parts) {
        // No sign is added: newSignBuilder("+") starts a builder that holds just "+".
        return glue("", parts);
    }
    public static StringBuilder startBuilder(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder toBuilder(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder concatBuilder(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder concatToBuilder(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder joinToBuilder(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder joinPrefix(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder startWith(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder newBuilderWithSuffix(Object... parts) {
        // No suffix of its own is appended; any suffix must be passed as the last part.
        return glue("", parts);
    }
    public static StringBuilder newBuilderOfFive(Object... parts) {
        // Any number of parts is accepted, not only five.
        return glue("", parts);
    }
    public static StringBuilder concatParts(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder joinAll(Object... parts) {
        return glue("", parts);
    }
    public static StringBuilder prefixComma(Object... parts) {
        return glue("", parts);
    }

    // builder + format(value) + suffix, e.g. ("0.00", 1.5, "+", "%") gives "+1.50%".
    public static String appendFormatted(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        // builder is changed in place and also returned as a String, so with a fresh builder the
        // result is just prefix + number + suffix. format.format rounds by the format's own
        // rounding mode, which is HALF_EVEN unless it has been set.
        return builder.append(format.format(value)).append(suffix).toString();
    }
    public static String formatWithSuffix(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        // An empty suffix adds nothing: pattern "0", 2.6, an empty builder and "" give "3".
        return builder.append(format.format(value)).append(suffix).toString();
    }
    public static String formatInto(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        return builder.append(format.format(value)).append(suffix).toString();
    }
    public static String formatPercent(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        // The value is multiplied by 100 only when the pattern itself has %; a "%" passed as
        // suffix only adds the sign.
        return builder.append(format.format(value)).append(suffix).toString();
    }
    public static String appendFormat(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        return builder.append(format.format(value)).append(suffix).toString();
    }
    public static String appendPercent(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        return builder.append(format.format(value)).append(suffix).toString();
    }
    public static String format(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        // format is also overloaded with the resource form further down; the argument types decide
        // which one runs.
        return builder.append(format.format(value)).append(suffix).toString();
    }

    // builder + the value formatted for the product (market, code): AppUtils.formatProductPrice.
    public static String appendAmount(byte market, String code, double value, StringBuilder builder) {
        // How many decimals appear depends on AppUtils.formatProductPrice for that market and
        // code; the builder keeps the appended price.
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String formatAndJoin(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String formatAndAppend(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String appendValueByCode(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String formatSignedValue(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String appendValue(byte market, String code, double value, StringBuilder builder) {
        // This is the body that StringHelper.appendFormatted forwards to.
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String formatAmount(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String formatGroup(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String formatWithPrefix(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String formatValue(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }
    public static String formatValueWithUnit(byte market, String code, double value, StringBuilder builder) {
        return builder.append(AppUtils.formatProductPrice(market, code, value)).toString();
    }

    // builder + the string resource (+ suffix).
    public static String appendResource(Context context, int resId, StringBuilder builder, String suffix) {
        // An unknown resId makes context.getString throw Resources.NotFoundException before
        // builder is touched, because the argument is evaluated first.
        return builder.append(context.getString(resId)).append(suffix).toString();
    }
    public static String appendString(Context context, int resId, StringBuilder builder, String suffix) {
        return builder.append(context.getString(resId)).append(suffix).toString();
    }
    public static String appendPhrase(Context context, int resId, StringBuilder builder, String suffix) {
        return builder.append(context.getString(resId)).append(suffix).toString();
    }
    public static String appendResourceText(Context context, int resId, StringBuilder builder, String suffix) {
        return builder.append(context.getString(resId)).append(suffix).toString();
    }
    public static String appendResourceSep(Context context, int resId, StringBuilder builder, String suffix) {
        return builder.append(context.getString(resId)).append(suffix).toString();
    }
    public static String appendResString(Context context, int resId, StringBuilder builder, String suffix) {
        return builder.append(context.getString(resId)).append(suffix).toString();
    }
    public static String appendResource(Context context, int resId, StringBuilder builder) {
        // The overloads without a suffix append only the resource text.
        return builder.append(context.getString(resId)).toString();
    }
    public static String appendResourceText(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }
    public static String appendString(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }
    /** The page's handler stands for its page here: its payload is the BasePage whose activity supplies the string. */
    public static String appendString(app.io.DispatchHolder handler, int resId, StringBuilder builder) {
        // Throws ClassCastException when payload is not a BasePage.
        return appendString(((app.pages.BasePage) handler.payload).activity, resId, builder);
    }
    public static String buildPhrase(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }
    public static String format(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }
    public static String formatResource(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }
    public static String formatString(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }
    public static String formatWith(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }

    // The rate formatted into the builder, e.g. (0.00, 1.5, builder) gives "1.50".
    public static String appendRate(DecimalFormat format, double value, StringBuilder builder) {
        // The rate is neither scaled nor signed here; a "0.00%" pattern would turn 0.015 into
        // "1.50%" by itself.
        return builder.append(format.format(value)).toString();
    }

    // Appends the name the market's table gives the code, then the separator.
    public static String appendCurrencyName(byte market, String code, StringBuilder builder, String separator) {
        // The separator goes after the name, so builder "A " with separator ":" gives "A " + name
        // + ":"; the builder keeps both.
        return builder.append(AppUtils.lookupName(market, code)).append(separator).toString();
    }

    // Shows the builder followed by the currency's name in the view.
    public static void showCurrencyName(byte market, String code, StringBuilder builder, TextView view) {
        // The builder keeps the appended name after the call.
        view.setText(builder.append(AppUtils.lookupName(market, code)).toString());
    }

    // Shows the builder followed by the text in the view, in the given colour.
    public static void showColored(StringBuilder builder, String text, TextView view, int color) {
        // The builder is left holding the appended text. color is an ARGB colour value, not a
        // resource id.
        view.setText(builder.append(text).toString());
        view.setTextColor(color);
    }

    // Shows the parts joined in the view, e.g. (builder "2330 ", name, view) shows "2330 name".
    public static void appendAndSet(CharSequence first, Object second, TextView view) {
        // When first is a StringBuilder, glue appends second into it, so the caller's builder
        // keeps second after the view is set; reusing that builder for a second call repeats the
        // earlier text.
        view.setText(glue(first, second).toString());
    }
    public static void appendAndSetText(CharSequence first, Object second, TextView view) {
        // Every method from here through setJoinedText has the same body; the name does not change
        // what is shown.
        view.setText(glue(first, second).toString());
    }
    public static void appendAndShow(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendAndShowOnly(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendAndShowText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendLabel(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendRatingText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendRatingTextPlain(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendTo(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendToText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendToView(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendValueAndShow(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void appendValueTo(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void bindText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void joinInto(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setBuilderText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setCodeWithName(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setColoredValue(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setCombinedText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setDecoratedText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setFlagText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setLabel(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setPrefixedText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setTextFromBuilder(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setTextWithByte(CharSequence first, Object second, TextView view) {
        // A byte second is appended as its decimal number, e.g. ("code ", (byte) 7, view) shows
        // "code 7".
        view.setText(glue(first, second).toString());
    }
    public static void setTextWithChar(CharSequence first, Object second, TextView view) {
        // A char second is appended as the character itself, e.g. ("A", 'B', view) shows "AB".
        view.setText(glue(first, second).toString());
    }
    public static void setTextWithName(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void showAppended(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void showText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void showWithPrefix(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void joinColored(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setConcat2(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void showWithSuffix(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setJoinedText2(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void joinAndShow(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void joinTo(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setFormattedText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void setJoinedText(CharSequence first, Object second, TextView view) {
        view.setText(glue(first, second).toString());
    }
    public static void joinAndSet(Object a, Object b, Object c, TextView view) {
        // The three parts are glued onto an empty start, so no caller builder is changed; a
        // StringBuilder part is appended by its current content.
        view.setText(glue("", a, b, c).toString());
    }
    public static void joinAndSetText(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void joinAndShow(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void concatAndSetText(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void joinThreeAndShow(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void setConcat3(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void setConcatText(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void setMultiline(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void setSlashedText(Object a, Object b, Object c, TextView view) {
        // No slash is added; the caller passes it, e.g. ("1", "/", "2", view) shows "1/2".
        view.setText(glue("", a, b, c).toString());
    }
    public static void setSpacedText(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void showJoined(Object a, Object b, Object c, TextView view) {
        view.setText(glue("", a, b, c).toString());
    }
    public static void appendAllAndSet(Object a, Object b, Object c, Object d, TextView view) {
        // The four-part form of the same join, again with no separator between the parts.
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void concatInto(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void joinAndSet(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void joinAndSetText(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void joinFourAndSet(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void joinFourAndShow(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void joinTo(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void setBracketedText(Object a, Object b, Object c, Object d, TextView view) {
        // No brackets are added: ("(", "a", "b", ")", view) shows "(ab)".
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void setConcat4(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void setFormattedText(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void setJoined(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void setJoinedText(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void setJoinedText4(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void setTextWithParts(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void setTexts(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }
    public static void showWrapped(Object a, Object b, Object c, Object d, TextView view) {
        view.setText(glue("", a, b, c, d).toString());
    }

    // Sets a progress dialog's indeterminate and cancelable flags and shows it.
    public static void showDialog(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        // The flags are set before show, so the dialog appears with them already applied. A dialog
        // that is not cancelable ignores the back key and must be dismissed by code.
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    public static void showProgress(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    public static void showProgressDialog(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    public static void configure(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    public static void configureDialog(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    public static void configureProgress(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    public static void setupDialog(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    public static void setupProgress(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    public static void prepareDialog(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    // Shows the string resource as a toast of the given duration.
    public static void showMessage(Context source, int resId, Context context, int duration) {
        // The string is looked up through source but the toast is shown through context, so the
        // two can differ. duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, source.getString(resId), duration).show();
    }
    public static void showToast(Context source, int resId, Context context, int duration) {
        Toast.makeText(context, source.getString(resId), duration).show();
    }
    public static void showNotice(Context source, int resId, Context context, int duration) {
        Toast.makeText(context, source.getString(resId), duration).show();
    }

    /** True when the field holds nothing but blanks. */
    public static boolean isBlank(TextView field) {
        // trim removes every character at or below the space code, so tabs and newlines count as
        // blank, and empty text is blank too.
        return field.getText().toString().trim().length() == 0;
    }

    public static boolean isEmpty(TextView field) {
        // The same test as isBlank: a field holding only blanks counts as empty.
        return isBlank(field);
    }

    @SafeVarargs
    public static <T> void addAll(Collection<? super T> target, T... items) {
        // The boolean that Collections.addAll returns is dropped; a Set target skips duplicates,
        // while a List keeps them.
        Collections.addAll(target, items);
    }

    /** The text of a zero-padded field: length bytes from offset, up to the first zero byte. */
    public static String fromBytes(byte[] bytes, int offset, int length) {
        int end = offset;
        // The scan stops at the first zero byte, at offset + length, or at the array end,
        // whichever comes first. For example, a 6-byte field whose fourth byte is zero gives its
        // first three bytes as text.
        while (end < offset + length && end < bytes.length && bytes[end] != 0) {
            end++;
        }
        // The bytes are decoded with the platform default charset. An offset past the array end
        // throws, because the length stays zero but the start is out of range.
        return new String(bytes, offset, end - offset);
    }

    /** Left-pads with zeros to width, e.g. ("5", 2) gives "05"; longer text is kept whole. */
    public static String padLeft(String text, int width) {
        StringBuilder builder = new StringBuilder();
        // The loop runs width minus length times, and not at all when the text is already that
        // wide, e.g. ("123", 5) adds two zeros and gives "00123".
        for (int i = text.length(); i < width; i++) {
            builder.append('0');
        }
        return builder.append(text).toString();
    }

    /** Closes the date dialog and returns a calendar set to the picked date. */
    public static Calendar buildCalendar(AlertDialog dialog, Date date) {
        // The dialog is closed before the calendar is built. The calendar uses the default time
        // zone and locale, and keeps the date's time of day, not just the day.
        dialog.dismiss();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar toCalendar(AlertDialog dialog, Date date) {
        return buildCalendar(dialog, date);
    }

    /** Gives previous the rounding mode and returns a new format of pattern with the symbols. */
    public static DecimalFormat setRoundingAndCreate(DecimalFormat previous, RoundingMode mode, String pattern,
            DecimalFormatSymbols symbols) {
        // Only previous gets the rounding mode; the returned format is new and keeps
        // DecimalFormat's default HALF_EVEN rounding.
        previous.setRoundingMode(mode);
        return new DecimalFormat(pattern, symbols);
    }
}
