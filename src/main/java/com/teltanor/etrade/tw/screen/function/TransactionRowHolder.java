package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/** The views of a transaction row of ScreenAdapter, kept as the row view's tag. */
public final class TransactionRowHolder {
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;
}
