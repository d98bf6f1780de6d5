/*
 * Number input field that shows grouped digits while it isn't focused and plain digits while it
 * is, using three DecimalFormat instances shared by every field, with US symbols and HALF_UP
 * rounding. The constructor reads an optional max length from the layout attributes, starts in
 * integer input mode and installs a FocusChangeHandler as the focus listener. Many of the public
 * methods are alternative names that only switch between integer and decimal input or set the
 * digit-limit filters.
 */
package com.teltanor.component;

import app.list.AttrIds;
import app.list.FocusChangeHandler;
import app.list.FormatSymbols;
import app.list.MaxLengthFilter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumericEditText extends EditText {
    public View.OnFocusChangeListener onMyFocusChangeListener;
    
    /**
     * Static, so every constructor sets the rounding mode again on the same three objects.
     */
    public final static DecimalFormat integerFormat = new DecimalFormat("#,###", FormatSymbols.usSymbols);
    public final static DecimalFormat decimalFormat = new DecimalFormat("#,###.######", FormatSymbols.usSymbols);
    public final static DecimalFormat inputFormat = new DecimalFormat("0.######", FormatSymbols.usSymbols);
    
    public boolean decimalMode = false;
    
    public NumericEditText(Context context, AttributeSet attrs) { super(context, attrs);
        integerFormat.setRoundingMode(RoundingMode.HALF_UP);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        inputFormat.setRoundingMode(RoundingMode.HALF_UP);
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.attrsSmall);
        // Index 0 of AttrIds.attrsSmall holds the max length; -1, the default when the attribute
        // is absent, means no length filter at all.
        int maxLength = a.getInt(0, -1);
        a.recycle();
        if (maxLength == -1) {
            this.setFilters(new InputFilter[0]);
        } else {
            this.setMaxLength(maxLength);
        }
        setIntegerInputType();
        OnFocusChangeListener l1 = new FocusChangeHandler(this, 0);
        setOnFocusChangeListener(l1);
    }
    
    public void setValue(long input) {
        // Integer.MIN_VALUE is the empty marker: that value clears the text instead of showing
        // digits. Example: 1234567 shows as 1234567 while focused and 1,234,567 otherwise.
        if (input == Integer.MIN_VALUE) {
            this.setText("");
        } else {
            if (this.isFocused()) {
                this.setText(Long.toString(input));
            } else {
                this.setText(integerFormat.format(input));
            }
        }
    }
    public void setValue(double input) {
        // Double.MIN_VALUE, Java's smallest positive double, is the empty marker here. Up to six
        // decimals are kept with HALF_UP and trailing zeros dropped, e.g. 1234.5 shows 1234.5
        // while focused and 1,234.5 otherwise.
        if (input == Double.MIN_VALUE) {
            this.setText("");
        } else {
            if (this.isFocused()) {
                this.setText(inputFormat.format(input));
            } else {
                this.setText(decimalFormat.format(input));
            }
        }
    }
    public void setValue(String input) {
        if (this.isFocused()) {
            // Focused text loses its grouping commas, e.g. 1,234 becomes 1234; unfocused text is
            // set as given.
            this.setText(input.replaceAll(",", ""));
        } else {
            this.setText(input);
        }
    }
    
    public void setMaxLength(int length) {
        // setFilters replaces the whole filter array, so this drops any range filters set before.
        this.setFilters(new InputFilter[] { new MaxLengthFilter(length, 1) });
    }
    public final void setRangeFilters(int integerLength, int decimalLength) {
        // Also replaces the max-length filter set by the constructor.
        this.setFilters(new InputFilter[] { new MaxLengthFilter(integerLength, 1), new MaxLengthFilter(decimalLength, 0) });
    }
    
    public final void setIntegerInputType() {
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.decimalMode = false;
    }
    public final void setDecimalInputType() {
        this.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.decimalMode = true;
    }
    
    /**
     * Kept apart from the view's own focus listener, which the constructor sets to a
     * FocusChangeHandler.
     */
    public void setOnMyFocusChangeListener (View.OnFocusChangeListener l) {
        this.onMyFocusChangeListener = l;
    }

    // The names the order screens call these by: decimal input on or off, then the digit limits.
    public final void enableDecimal() { setDecimalInputType(); }
    public final void enableDecimals() { setDecimalInputType(); }
    public final void enableFormatting() { setDecimalInputType(); }
    public final void enableGrouping() { setDecimalInputType(); }
    /**
     * reset and init both select decimal input, not integer.
     */
    public final void reset() { setDecimalInputType(); }
    public final void init() { setDecimalInputType(); }
    public final void disableDecimal() { setIntegerInputType(); }
    public final void disableDecimals() { setIntegerInputType(); }
    public final void clearFormat() { setIntegerInputType(); }
    public final void setDigits(int integerLength, int decimalLength) { setRangeFilters(integerLength, decimalLength); }
    public final void setDigitLimit(int integerLength, int decimalLength) { setRangeFilters(integerLength, decimalLength); }
    public final void setDigitLimits(int integerLength, int decimalLength) { setRangeFilters(integerLength, decimalLength); }
    public final void setDecimalDigits(int integerLength, int decimalLength) { setRangeFilters(integerLength, decimalLength); }
    public final void setFormat(int integerLength, int decimalLength) { setRangeFilters(integerLength, decimalLength); }
    public final void setDecimalFormat(int integerLength, int decimalLength) { setRangeFilters(integerLength, decimalLength); }
}
