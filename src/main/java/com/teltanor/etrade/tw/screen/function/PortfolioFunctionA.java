package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.list.ClickHandler;
import app.pages.BasePage;
import app.screen.ActionCode;

import com.teltanor.etrade.tw.R;

/**
 * Screen 0002's content (DualPanelD, below its PanelScreen): three display-mode radios (by amount,
 * by market value, by units) and a line describing the picked mode. The radios are not in a
 * RadioGroup: each click goes to ClickHandler kind 9, which unchecks all three, checks the clicked
 * one and shows its description (moneyDescription, marketDescription or unitDescription).
 * The pick is only shown here; nothing in the tree reads it back.
 */
public final class PortfolioFunctionA extends BaseScreen {
    public RadioButton moneyRadio;
    public RadioButton marketRadio;
    public RadioButton unitRadio;
    public TextView descriptionText;

    public PortfolioFunctionA(BasePage host, ViewGroup container) {
        super(host, container);
    }

    @Override
    public final View createView() {
        View root = LayoutInflater.from(this.host.activity).inflate(R.layout.portfolio_function_a, this.container, false);
        this.moneyRadio = (RadioButton) root.findViewById(R.id.portfolio_function_money_radio);
        this.marketRadio = (RadioButton) root.findViewById(R.id.portfolio_function_market_radio);
        this.unitRadio = (RadioButton) root.findViewById(R.id.portfolio_function_unit_radio);
        this.descriptionText = (TextView) root.findViewById(R.id.portfolio_function_description);
        ClickHandler listener = new ClickHandler(9, this);
        this.moneyRadio.setOnClickListener(listener);
        this.marketRadio.setOnClickListener(listener);
        this.unitRadio.setOnClickListener(listener);
        // Starts on "by amount", the first radio, with its description.
        this.moneyRadio.setChecked(true);
        this.descriptionText.setText(R.string.moneyDescription);
        return root;
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode action, Object data) {
        return false;
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final void refresh() {
    }
}
