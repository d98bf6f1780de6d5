package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/** The views of a notice row of ScreenAdapter, kept as the row view's tag. */
public final class NoticeRowHolder {
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
}
