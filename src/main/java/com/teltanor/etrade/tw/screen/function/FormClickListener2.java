/*
 * Handles taps on an order screen's list, summary form and detail controls, with the action number
 * given at construction selecting the step. Several numbers repeat a step: 1, 6 and any unlisted
 * value show a titled dialog, and the pairs 2 and 7, 3 and 8, 4 and 9, and 5 and 10 match. Action
 * 0 returns to whichever view listMode selects. Action 12 builds the summary form once from the
 * screen's saved model and wires its buttons back into this class and sibling listeners, so all
 * state lives on the OrderScreen, not the listener.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.pages.BasePage;
import app.screen.ActionCode;
import text.StringUtils;

public final class FormClickListener2 implements View.OnClickListener {

    public final int action;
    public final OrderScreen owner;

    public FormClickListener2(OrderScreen orderScreen, int action) {

        this.action = action;
        this.owner = orderScreen;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                // listMode true leads to the scroll page and false to the list. Action 11 and the
                // form's list button (action 0) rely on this pairing.
                if (owner.listMode) {
                    owner.showScrollPage(false);
                } else {
                    OrderScreen.showList(owner, false);
                }
                break;

            case 1:
                OrderScreen orderScreen = owner;
                Context context = orderScreen.host.activity;

                // The dialog's message view is recoloured right after the dialog is shown; the
                // colour is a packed ARGB int.
                TextView dialogText = (TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131691162), null).messageView;
                dialogText.setTextColor(-12171706);
                break;

            case 2:
                OrderScreen.showConfirmDialog2(owner);
                break;

            case 3:
                OrderScreen.showTctConfirmationDialog(owner);
                break;

            case 4:
                ActionCode actionCode = ActionCode.Open1650_Tab2_Detail;
                OrderScreen detailOrderScreen = owner;

                // The selected order is handed over as navigate's data, and navigate passes a
                // RefreshTask3 to the host page's runOnUi.
                detailOrderScreen.navigate(detailOrderScreen, actionCode, detailOrderScreen.selectedOrder, true);
                break;

            case 5:
                actionCode = ActionCode.Open1608;
                detailOrderScreen = owner;

                // This screen opens with no data.
                detailOrderScreen.navigate(detailOrderScreen, actionCode, null, true);
                break;

            case 6:
                orderScreen = owner;
                context = orderScreen.host.activity;

                dialogText = (TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131691162), null).messageView;
                dialogText.setTextColor(-12171706);
                break;

            case 7:
                OrderScreen.showConfirmDialog2(owner);
                break;

            case 8:
                OrderScreen.showTctConfirmationDialog(owner);
                break;

            case 9:
                actionCode = ActionCode.Open1650_Tab2_Detail;
                detailOrderScreen = owner;

                detailOrderScreen.navigate(detailOrderScreen, actionCode, detailOrderScreen.selectedOrder, true);
                break;

            case 10:
                actionCode = ActionCode.Open1608;
                detailOrderScreen = owner;

                detailOrderScreen.navigate(detailOrderScreen, actionCode, null, true);
                break;

            case 11:
                // firstLoad is set and listMode flipped before the view switch. The old value
                // picks the branch, so going from false to true swaps the icon and, when the list
                // is not the visible part, shows the scroll page.
                owner.firstLoad = true;
                boolean listMode = owner.listMode;
                owner.listMode = !listMode;

                if (!listMode) {
                    owner.filterButton.setImageResource(2131231038);

                    // When isListVisible is true, the current view stays as it is and only the
                    // icon changes.
                    if (!OrderScreen.isListVisible(owner)) {
                        owner.showScrollPage(false);
                    }
                } else {
                    owner.filterButton.setImageResource(2131231048);

                    if (!OrderScreen.isListVisible(owner)) {
                        OrderScreen.showList(owner, false);
                    }
                }
                break;

            case 12:
                orderScreen = owner;

                if (!OrderScreen.isListVisible(orderScreen)) {
                    // The values 0 and 8 are View.VISIBLE and View.GONE, so only the summary form
                    // shows, with the toggle set on and the expand button gone.
                    orderScreen.summaryContainer.setVisibility(0);
                    orderScreen.scrollContainer.setVisibility(8);
                    orderScreen.listContainer.setVisibility(8);
                    orderScreen.toggleButton.setOn(true);
                    orderScreen.expandButton.setVisibility(8);

                    // The form is inflated only while the container is empty, so later visits keep
                    // the filled-in widgets instead of adding a second copy.
                    if (orderScreen.summaryContainer.getChildCount() == 0) {
                        BasePage host = orderScreen.host;
                        LayoutInflater inflater = LayoutInflater.from(host.activity);
                        View formView = inflater.inflate(2131492999, orderScreen.summaryContainer, true);

                        Spinner tradeTypeSpinner = (Spinner) formView.findViewById(2131297089);
                        Spinner subTypeSpinner = (Spinner) formView.findViewById(2131297091);
                        Spinner orderTypeSpinner = (Spinner) formView.findViewById(2131297092);
                        Spinner validSpinner = (Spinner) formView.findViewById(2131297093);
                        EditText stockLabel = (android.widget.EditText) formView.findViewById(2131296615);
                        Spinner accountSpinner = (Spinner) formView.findViewById(2131297096);
                        TextView detailLabel = (TextView) formView.findViewById(2131297461);
                        Button submitBtn = (Button) formView.findViewById(2131296365);
                        Button clearBtn = (Button) formView.findViewById(2131296440);
                        Button listBtn = (Button) formView.findViewById(2131296356);

                        ArrayList spinnerItems = orderScreen.spinnerItems;
                        Activity activity = host.activity;
                        // The sub type and order type spinners get separate adapters over the same
                        // spinnerItems list.
                        ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, spinnerItems);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subTypeSpinner.setAdapter(adapter);

                        ArrayAdapter adapter2 = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, spinnerItems);
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        orderTypeSpinner.setAdapter(adapter2);

                        StateHolder3 listModel = orderScreen.model;
                        // The spinners take their positions from the model in order: index, count,
                        // flags and mode here, then extra for the account spinner below.
                        tradeTypeSpinner.setSelection(listModel.index);
                        subTypeSpinner.setSelection(listModel.count);
                        orderTypeSpinner.setSelection(listModel.flags);
                        validSpinner.setSelection(listModel.mode);

                        // With no stock in the model, the stock field keeps its layout text and
                        // has no tag.
                        if (listModel.stock != null) {
                            StringUtils.setCombinedText(new StringBuilder().append(listModel.stock.code).append(" "), listModel.stock.name, stockLabel);
                            // The stock object is kept as the field's tag beside its code, space,
                            // name text.
                            stockLabel.setTag(listModel.stock);
                        }

                        accountSpinner.setSelection(listModel.extra);

                        // Action 14 has no case of its own, so the detail label falls through to
                        // the default dialog.
                        detailLabel.setOnClickListener(new FormClickListener2(orderScreen, 14));

                        submitBtn.setOnClickListener(new FormClickListener3(orderScreen, tradeTypeSpinner, subTypeSpinner, orderTypeSpinner, validSpinner, stockLabel, accountSpinner));

                        clearBtn.setOnClickListener(new ClickActionListener4(tradeTypeSpinner, subTypeSpinner, orderTypeSpinner, validSpinner, stockLabel, accountSpinner));

                        listBtn.setOnClickListener(new FormClickListener2(orderScreen, 0));

                        stockLabel.setOnClickListener(new ClickActionListener3(orderScreen, stockLabel, 6));
                    }
                } else if (orderScreen.listMode) {
                    orderScreen.showScrollPage(false);
                } else {
                    OrderScreen.showList(orderScreen, false);
                }
                break;

            case 13:
                orderScreen = owner;

                if (!OrderScreen.isListVisible(orderScreen)) {
                    // The update is scheduled only while the list is not the visible part.
                    orderScreen.scheduleUpdate();
                }
                break;

            default:

                Context context0 = owner.host.activity;
                TextView dialogText0 = (TextView) AppUtils.showTitledDialog(context0, 0, null, context0.getString(2131691162), null).messageView;
                dialogText0.setTextColor(-12171706);
            break;
        }
    }
}
