package com.teltanor.etrade.tw.screen.function;

import android.widget.Button;
import android.widget.TextView;

/** The views of one alert-rule row (AlertRuleAdapter), looked up once and kept in the row's tag. */
public final class AlertRuleHolder {
    public TextView statusView;
    public TextView conditionView;
    public TextView noteView;
    public TextView rulesView;
    public TextView frequencyView;
    public TextView rangeView;
    public TextView channelView;
    public Button editButton;
    public Button deleteButton;
}
