package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Plain holder of an agreement panel's views; each field stays null until assigned.
 */
public final class AgreementPanelHolder {

    public CheckBox checkBox;
    public Button button;
    public ViewGroup container;
    public TextView label;
}
