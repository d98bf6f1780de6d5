package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/** The views of one fund holding row (fund_mcid_holding_item), kept as the row's tag. */
public final class HoldingLabels {
    public TextView code;
    public TextView name;
    public TextView cost;
    public TextView value;
    public TextView fee;
    public TextView pnl;
    public TextView dayPnl;
}
