/*
 * A holder for six TextView references with no behaviour of its own; callers set and read the
 * fields directly.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

public final class ResultViewHolder
{
    // fields
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;
    public TextView label6;
}
