package com.teltanor.etrade.tw.screen.function;

import android.widget.CompoundButton;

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

    // The fund order agreement step (FundOrderPanel binds them from order_fund).
    public ViewGroup root;
    public TextView agreementText;
    public CompoundButton readCheck;
    public Button agreeButton;

    // The fund subscription agreement step (LinkTarget binds them).
    public TextView contentText;
    public CheckBox agreeCheck;
    public Button confirmButton;

    /** The agreement text under the name the agreement-name reply (ResponseTask5 0) fills. */
    public TextView nameText;

    /** The agreement group BondOrderView binds the check box and confirm button from. */
    public ViewGroup panel;

    /** The agreement step of the trading tabs (ConditionFormHolder) under its reply step's names:
     * the panel, the agreement text and the check box enabled once the text is shown. */
    public ViewGroup rootLayout;
    public TextView titleView;
    public CheckBox valueView;
}
