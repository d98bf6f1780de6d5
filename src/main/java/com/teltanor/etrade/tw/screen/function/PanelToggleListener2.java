/*
 * Handles clicks on a CurrencyTradeListScreen, with the behaviour picked by the action code fixed
 * at construction. Codes 0 and 2 both open the trade amount calculator detail for the selected
 * TradeRecord. Code 1 expands or collapses the list layout's expand view. Code 3 swaps between the
 * table and list layouts, and code 4 schedules a refresh. Any other code falls through the switch
 * and expands or collapses the table layout's expand view. For each expand view, the state is kept
 * as a Boolean in its toggle button's tag, and the caret icon and the view height follow that tag.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.screen.ActionCode;
import app.codec.TradeRecord;

public final class PanelToggleListener2 implements View.OnClickListener {

    public final CurrencyTradeListScreen owner;
    public final int action;

    public PanelToggleListener2(CurrencyTradeListScreen page, int id) {
        this.action = id;
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CurrencyTradeListScreen page1 = this.owner;
                TradeRecord record = page1.selectedItem;
                // With nothing selected the click does nothing; code 2 behaves identically.
                if (record != null) {
                    page1.navigate(page1,
                        ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail2,
                        record, true);
                }
                return;
            case 1:
                CurrencyTradeListScreen page2 = this.owner;
                Boolean expanded = (Boolean) page2.listLayout.toggleButton.getTag();
                // A missing tag counts as collapsed, so the first click expands. Expanded is 12
                // row heights and collapsed is 2. The dimension is truncated to int before
                // multiplying. For example, a 40.6 px row gives 40 × 12 = 480 px when expanded and
                // 80 px when collapsed.
                if (expanded != null && expanded) {
                    page2.listLayout.toggleButton.setTag(false);
                    page2.listLayout.toggleButton.setImageResource(R.drawable.icon_caret_down);
                    ViewGroup.LayoutParams params = page2.listLayout.expandView.getLayoutParams();
                    params.height = (int) page2.host.activity.getResources()
                            .getDimension(R.dimen.list_row_height) * 2;
                    page2.listLayout.expandView.setLayoutParams(params);
                } else {
                    page2.listLayout.toggleButton.setTag(true);
                    page2.listLayout.toggleButton.setImageResource(R.drawable.icon_caret_up);
                    ViewGroup.LayoutParams params = page2.listLayout.expandView.getLayoutParams();
                    params.height = (int) page2.host.activity.getResources()
                            .getDimension(R.dimen.list_row_height) * 12;
                    page2.listLayout.expandView.setLayoutParams(params);
                }
                return;
            case 2:
                CurrencyTradeListScreen page3 = this.owner;
                TradeRecord item = page3.selectedItem;
                if (item != null) {
                    page3.navigate(page3,
                        ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail2,
                        item, true);
                }
                return;
            case 3:
                CurrencyTradeListScreen page4 = this.owner;
                // The old value is kept before flipping, so a click in list mode shows the table
                // with a left arrow, and a click in table mode shows the list with a right arrow.
                // firstLoad is raised on every switch.
                boolean wasWide = page4.useWideLayout;
                page4.useWideLayout = !wasWide;
                page4.firstLoad = true;
                if (!wasWide) {
                    page4.leftArrow.setImageResource(R.drawable.icon_left_arrow);
                    page4.showTableLayout();
                } else {
                    page4.leftArrow.setImageResource(R.drawable.icon_right_arrow);
                    page4.showListLayout();
                }
                return;
            case 4:
                this.owner.scheduleRefresh20();
                return;
        }
        // This is the same toggle as code 1, applied to the table layout's button and expand view,
        // so each layout keeps its own expanded state in its own button tag.
        CurrencyTradeListScreen page5 = this.owner;
        Boolean expanded2 = (Boolean) page5.tableLayout.toggleButton.getTag();
        if (expanded2 != null && expanded2) {
            page5.tableLayout.toggleButton.setTag(false);
            page5.tableLayout.toggleButton.setImageResource(R.drawable.icon_caret_down);
            ViewGroup.LayoutParams params = page5.tableLayout.expandView.getLayoutParams();
            params.height = (int) page5.host.activity.getResources()
                    .getDimension(R.dimen.list_row_height) * 2;
            page5.tableLayout.expandView.setLayoutParams(params);
        } else {
            page5.tableLayout.toggleButton.setTag(true);
            page5.tableLayout.toggleButton.setImageResource(R.drawable.icon_caret_up);
            ViewGroup.LayoutParams params = page5.tableLayout.expandView.getLayoutParams();
            params.height = (int) page5.host.activity.getResources()
                    .getDimension(R.dimen.list_row_height) * 12;
            page5.tableLayout.expandView.setLayoutParams(params);
        }
    }
}
