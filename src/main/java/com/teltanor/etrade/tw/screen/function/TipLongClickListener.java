/*
 * On a long press, sets the three check box labels from the owner's current stock and shows the
 * given container in a popup below the owner's toggle button. kind picks whether the owner is read
 * as a stock pager or a tick chart page. Whether the stock's type counts as special, per
 * AppUtils.isSpecialType, chooses between two label sets.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.chart.util.AppUtils;

public final class TipLongClickListener implements View.OnLongClickListener {
    public final BaseScreen owner;
    public final ViewGroup container;
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final int kind;

    public TipLongClickListener(BaseScreen b_, CheckBox c1, CheckBox c2, CheckBox c3, ViewGroup vg, int i) {
        kind = i;
        owner = b_;
        firstCheckBox = c1;
        secondCheckBox = c2;
        thirdCheckBox = c3;
        container = vg;
    }

    @Override
    public boolean onLongClick(View v) {
        OrderKey stock = null;
        // Kind 0 expects a StockPagerFragment owner and any other kind a TickChartPage; both
        // branches do the same work with their own fields.
        if (kind == 0) {
            StockPagerFragment s0 = (StockPagerFragment) owner;

            if (s0.selectedStock != null) {
                stock = s0.selectedStock;
            }
            // A null stock counts as not special and gets the first label set. The second box gets
            // the same text in both sets.
            if (null == stock || !AppUtils.isSpecialType((byte) stock.type)) {
                firstCheckBox.setText(2131692695);
                secondCheckBox.setText(2131692706);
                thirdCheckBox.setText(2131692754);
            } else {
                firstCheckBox.setText(2131692696);
                secondCheckBox.setText(2131692706);
                thirdCheckBox.setText(2131692753);
            }

            int d = AppUtils.dpToPx(s0.host.activity, 100);
            // Each long press builds a new PopupWindow around the same container, 100 dp wide,
            // focusable and closed by outside touches. Returning true consumes the long click.
            PopupWindow p = new PopupWindow(container, d, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p.setOutsideTouchable(true);
            p.setFocusable(true);
            p.showAsDropDown(s0.toggleButton);
            return true;
        } else {
            TickChartPage s1 = (TickChartPage) owner;

            if (s1.currentStock != null) {
                stock = s1.currentStock;
            }
            if (null == stock || !AppUtils.isSpecialType((byte) stock.type)) {
                firstCheckBox.setText(2131692695);
                secondCheckBox.setText(2131692706);
                thirdCheckBox.setText(2131692754);
            } else {
                firstCheckBox.setText(2131692696);
                secondCheckBox.setText(2131692706);
                thirdCheckBox.setText(2131692753);
            }

            int d = AppUtils.dpToPx(s1.host.activity, 100);
            PopupWindow p = new PopupWindow(container, d, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p.setOutsideTouchable(true);
            p.setFocusable(true);
            p.showAsDropDown(s1.toggleButton);
            return true;
        }
    }
}
