package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/**
 * A simple container for five {@link TextView} labels.
 */
public final class TextViewHolder {

    /** First text label view. */
    public TextView text1;

    /** Second text label view. */
    public TextView text2;

    /** Third text label view. */
    public TextView text3;

    /** Fourth text label view. */
    public TextView text4;

    /** Fifth text label view. */
    public TextView text5;
}
