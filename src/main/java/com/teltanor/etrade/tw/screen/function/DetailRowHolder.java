package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;
import android.widget.Button;

/** The views of a detail row of ScreenAdapter, kept as the row view's tag. */
public final class DetailRowHolder {
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;
    public TextView text7;
    public TextView text8;
    public TextView text9;
    public TextView text10;
    public Button button1;
    public Button button2;
}
