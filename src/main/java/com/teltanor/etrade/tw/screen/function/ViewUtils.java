/*
 * Provides static helpers that fill lists, assemble strings, and bind text, color and visibility
 * onto views. Several methods under other names simply delegate to these, so callers of either
 * name get the same behavior. Most of them change the list, builder or calendar passed in rather
 * than returning a new one.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.chart.util.CellData;

public abstract class ViewUtils {

    /**
     * Plain int addition, so sums past Integer.MAX_VALUE wrap around.
     */
    public static int sumInts(final int addend1, final int addend2, final int addend3, final int addend4) {
        return addend1 + addend2 + addend3 + addend4;
    }

    /**
     * Appends boxed values in the order item1, item2, item3, item4, even though the list is the
     * second parameter.
     */
    public static void addAllInts(final int item1, final ArrayList items, final int item2, final int item3, final int item4) {
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
    }

    /**
     * Appends two entries: the given cell, then a new text cell built from the other three
     * arguments.
     */
    public static void addWithKey(final ArrayList items, final CellData item1, final int minusKey, final int plusKey, final int value) {
        items.add(item1);
        items.add(CellData.ofText(minusKey, plusKey, value));
    }

    /**
     * reverseIndex 1 gives the last element. With size 5, reverseIndex 2 gives index 3, and
     * reverseIndex 0 goes past the end and throws.
     */
    public static Object getFromEnd(final ArrayList items, final int reverseIndex) {
        return items.get(items.size() - reverseIndex);
    }

    public static boolean isNotNull(final Object obj) {
        return obj != null;
    }

    /**
     * Returns the builder's whole contents, not just the newly formatted part.
     */
    public static String appendFormatted(final DecimalFormat fmt, final double value, final StringBuilder target) {
        target.append(fmt.format(value));
        return target.toString();
    }

    /**
     * The looked-up name is appended to the caller's builder, and the view then shows everything
     * the builder holds.
     */
    public static void appendAndShow(final byte value, final String itemName, final StringBuilder label, final TextView text) {
        label.append(app.chart.util.AppUtils.lookupName(value, itemName));
        final String string = label.toString();
        text.setText(string);
    }

    /**
     * Mutates the caller's builder; the color applies to the whole text, head included.
     */
    public static void appendAndSetColor(final StringBuilder builder, final String text, final TextView textView, final int color) {
        builder.append(text);
        final String string = builder.toString();
        textView.setText(string);
        textView.setTextColor(color);
    }

    /** The same for a head already joined into a String (TradeRecordScreen's profit lines). */
    public static void appendAndSetColor(final String head, final String text, final TextView textView, final int color) {
        appendAndSetColor(new StringBuilder(head), text, textView, color);
    }

    public static void appendSuffixed(final byte value, final String itemName, final StringBuilder builder, final String suffix) {
        final String string = app.chart.util.AppUtils.lookupName(value, itemName);
        builder.append(string);
        builder.append(suffix);
    }

    /**
     * Sets text, text color and row background in one call; a row color of 0 clears the
     * background.
     */
    public static void bindItemView(final TextView textView, final String label, final int textColor, final View row, final int rowColor) {
        textView.setText(label);
        textView.setTextColor(textColor);
        row.setBackgroundColor(rowColor);
    }

    /**
     * The returned sum is independent of the visibility change, which requires a child at `index`.
     */
    public static int setChildVisibility(final FrameLayout layout, final int index, final int visibility, final int addend1, final int addend2) {
        layout.getChildAt(index).setVisibility(visibility);
        return addend1 + addend2;
    }

    /**
     * Shifts `calendar` but builds the result from `target`, so the shift shows in the result only
     * when both are the same object.
     */
    public static CalendarDate addToCalendar(final Calendar calendar, final int field, final int amount, final Calendar target) {
        calendar.add(field, amount);
        final CalendarDate dateItem = new CalendarDate(target);
        return dateItem;
    }

    // The same helpers under the names other callers use.
    public static void addInts(final int item1, final ArrayList items, final int item2, final int item3, final int item4) {
        addAllInts(item1, items, item2, item3, item4);
    }

    public static Object getLast(final ArrayList items, final int reverseIndex) {
        return getFromEnd(items, reverseIndex);
    }

    public static void appendField(final byte value, final String itemName, final StringBuilder builder, final String suffix) {
        appendSuffixed(value, itemName, builder, suffix);
    }

    public static void appendCurrencySymbol(final byte value, final String itemName, final StringBuilder builder, final String suffix) {
        appendSuffixed(value, itemName, builder, suffix);
    }

    public static void appendFieldAndShow(final byte value, final String itemName, final StringBuilder label, final TextView text) {
        appendAndShow(value, itemName, label, text);
    }

    public static CalendarDate shiftedDate(final Calendar calendar, final int field, final int amount, final Calendar target) {
        return addToCalendar(calendar, field, amount, target);
    }

    /**
     * Only the static methods are used; this constructor does nothing beyond the superclass call.
     */
    public ViewUtils() {
        super();
    }

    /**
     * True when the digest can be copied, so an HMAC keeps its pad states instead of re-hashing
     * the pads for every block.
     */
    public static boolean supportsCopy(final hash.Digest digest) {
        // Returns true for any non-null digest; nothing else about it is checked.
        return digest != null;
    }
}
