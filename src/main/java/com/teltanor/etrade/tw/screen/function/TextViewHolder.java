package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/**
 * A simple container for five {@link TextView} labels.
 */
public final class TextViewHolder {

    /** First text label view. */
    public TextView labelA;

    /** Second text label view. */
    public TextView labelB;

    /** Third text label view. */
    public TextView labelC;

    /** Fourth text label view. */
    public TextView labelD;

    /** Fifth text label view. */
    public TextView labelE;
}
