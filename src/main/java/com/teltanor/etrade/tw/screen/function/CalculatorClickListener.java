/*
 * Handles the buttons of a batch order screen, with the action number chosen at construction
 * selecting the step. Actions 0 and 2 open the trade amount calculator detail for the selected
 * item, while 1 and the default fold or unfold the list and detail containers. Action 3 swaps
 * between list and detail views, and 4 asks for a refresh. Each fold state is kept in its holder's
 * more button tag.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.codec.AccountInfo;
import app.screen.ActionCode;

public final class CalculatorClickListener implements View.OnClickListener {

    public final int action;
    public final BatchOrderScreen owner;

    public CalculatorClickListener(BatchOrderScreen orderListScreen3, int action) {

        this.action = action;
        this.owner = orderListScreen3;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                BatchOrderScreen orderListScreen = this.owner;
                AccountInfo accountInfo0 = orderListScreen.selectedItem;

                // With no selected item the tap does nothing.
                if (accountInfo0 != null) {
                    ActionCode actionCode = ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail;

                    orderListScreen.navigate(orderListScreen, actionCode, accountInfo0, true);
                }
                break;

            case 1:
                orderListScreen = this.owner;
                // The tag is a Boolean; a null tag counts as folded, so the first tap unfolds.
                Boolean isExpanded = (Boolean) orderListScreen.listHolder.moreButton.getTag();

                if (isExpanded != null && isExpanded) {
                    orderListScreen.listHolder.moreButton.setTag(Boolean.FALSE);
                    orderListScreen.listHolder.moreButton.setImageResource(2131231047);

                    ViewGroup.LayoutParams params = orderListScreen.listHolder.container.getLayoutParams();
                    // The cast binds before the multiply, so the dimension is truncated first:
                    // 40.6 px becomes 40, which gives 80 px folded and 400 px unfolded.
                    params.height = (int) orderListScreen.host.activity.getResources().getDimension(2131165327) * 2;
                    orderListScreen.listHolder.container.setLayoutParams(params);
                } else {
                    orderListScreen.listHolder.moreButton.setTag(Boolean.TRUE);
                    orderListScreen.listHolder.moreButton.setImageResource(2131231022);

                    ViewGroup.LayoutParams params = orderListScreen.listHolder.container.getLayoutParams();
                    params.height = (int) orderListScreen.host.activity.getResources().getDimension(2131165327) * 10;
                    orderListScreen.listHolder.container.setLayoutParams(params);
                }
                break;

            case 2:
                CalculatorClickListener clickListener = this;

                BatchOrderScreen calculatorScreen1 = clickListener.owner;
                AccountInfo accountInfo1 = calculatorScreen1.selectedItem;

                if (accountInfo1 != null) {
                    ActionCode actionCode = ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail;

                    // This is the same step as action 0. navigate matches none of its PagedList
                    // codes here and hands a RefreshTask3 to the host page's runOnUi with
                    // showTransition true.
                    calculatorScreen1.navigate(calculatorScreen1, actionCode, accountInfo1, true);
                }
                break;

            case 3:
                clickListener = this;

                BatchOrderScreen orderListScreen3 = clickListener.owner;
                // needsReload is set on every swap and paginated is flipped. The old value picks
                // the branch: false moves to the detail view and its icon, true goes back to the
                // list.
                orderListScreen3.needsReload = true;
                boolean isPaginated = orderListScreen3.paginated;
                orderListScreen3.paginated = !isPaginated;

                if (!isPaginated) {
                    orderListScreen3.searchButton.setImageResource(2131231038);
                    orderListScreen3.showDetailView();
                } else {
                    orderListScreen3.searchButton.setImageResource(2131231048);
                    orderListScreen3.showListView();
                }
                break;

            case 4:
                clickListener = this;

                // scheduleRefresh removes any pending refresh task before posting it again, so
                // quick repeated taps run one refresh.
                clickListener.owner.scheduleRefresh();
                break;

            default:
                orderListScreen = this.owner;
                // This is the same fold toggle as action 1, applied to the detail holder.
                ImageButton collapseButton = orderListScreen.detailHolder.moreButton;
                isExpanded = (Boolean) collapseButton.getTag();

                if (isExpanded != null && isExpanded) {
                    orderListScreen.detailHolder.moreButton.setTag(Boolean.FALSE);
                    orderListScreen.detailHolder.moreButton.setImageResource(2131231047);

                    ViewGroup.LayoutParams params = orderListScreen.detailHolder.container.getLayoutParams();
                    params.height = (int) orderListScreen.host.activity.getResources().getDimension(2131165327) * 2;
                    orderListScreen.detailHolder.container.setLayoutParams(params);
                } else {
                    orderListScreen.detailHolder.moreButton.setTag(Boolean.TRUE);
                    orderListScreen.detailHolder.moreButton.setImageResource(2131231022);

                    ViewGroup.LayoutParams params = orderListScreen.detailHolder.container.getLayoutParams();
                    params.height = (int) orderListScreen.host.activity.getResources().getDimension(2131165327) * 10;
                    orderListScreen.detailHolder.container.setLayoutParams(params);
                }
            break;
        }
    }
}
