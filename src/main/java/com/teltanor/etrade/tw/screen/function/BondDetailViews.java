package com.teltanor.etrade.tw.screen.function;

import android.view.View;

/**
 * The views of BondDividendScreen's detail page (include_3651_detail), looked up once on its first
 * show: the pull-to-refresh scroll view, one text per bond field, the list switch, the purchase
 * button and the pager. Readers cast each to its widget type.
 */
public final class BondDetailViews {
    public View scrollView;
    public View nameText;
    public View letterText;
    public View sharesText;
    public View totalText;
    public View floatText;
    public View quotaText;
    public View parAmountText;
    public View bookPriceText;
    public View marketPriceText;
    public View sharesPerUnitText;
    public View dividendText;
    public View issueKindText;
    public View convertPriceText;
    public View codeText;
    public View agentText;
    public View switchText;
    public View purchaseButton;
    public View pagination;
}
