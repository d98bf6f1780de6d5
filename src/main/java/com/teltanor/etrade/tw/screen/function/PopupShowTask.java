/*
 * Opens the exercise-order picker for an OrderController and steps through its choices. Mode 0
 * works on fund orders and their options, and any other mode works on price items and call/put.
 * onShow builds a dialog from popup_order_exercisebond with a master list and a detail list,
 * highlights the controller's current choice, and wires the confirm button to a listener that gets
 * this task and the lists. onHide and onDismiss move the controller's current index by one with
 * wraparound, clear the panel's pendingSelection and ask the controller to apply the new choice.
 * The controller is the shared state: onShow reads its selection fields, and the step methods
 * change them through it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.list.ActionClickListener2;
import app.list.PanelCallbacks;
import app.screen.ClickHandler;
import app.codec.FundOrder;

public final class PopupShowTask
        implements PanelCallbacks {

    /**
     * 0 selects the order and option behaviour in every method; any other value selects the price
     * and call/put behaviour.
     */
    public final int mode;
    public final OrderController controller;
    /** The confirm listener's name for the controller. */
    public final OrderController dialogHost;

    public PopupShowTask(OrderController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.dialogHost = controller;
    }

    @Override
    public final void onShow() {

        switch (this.mode) {

            case 0: {
                OrderController controller = this.controller;
                // The popup view is inflated without a parent because it is handed to a dialog
                // rather than added to a container.
                LayoutInflater inflater = LayoutInflater.from(controller.panel.host.activity);
                View popupView = inflater.inflate(R.layout.popup_order_exercisebond, null);

                ListView masterList;
                masterList = (ListView) popupView.findViewById(R.id.exercise_list_master);
                ListView detailList;
                detailList = (ListView) popupView.findViewById(R.id.exercise_list_detail);
                ArrayList<FundOrder> orders;
                orders = new ArrayList<>();
                AppState state = AppState.getInstance();
                ArrayList records;
                // Candidates come from the secondary connector's shared record list, and each
                // entry is cast to FundOrder, so that list must hold only FundOrder objects.
                records = state.secondaryConnector.records;
                int recCount;
                recCount = records.size();

                int selectedIndex;
                selectedIndex = -1;
                for (int i = 0; i < recCount; ++i) {
                    FundOrder order;
                    order = (FundOrder) records.get(i);
                    // Keeps orders of kind 3 whose status, narrowed to a byte, is 3 or 4. For
                    // example, records (kind 3, status 3), (kind 1, status 3), (kind 3, status 4,
                    // equal to selectedOrder) and (kind 3, status 2) give two orders and a
                    // selectedIndex of 1.
                    if (order.kind == 3) {
                        byte status;
                        status = (byte) order.status;
                        if (status == 3 || status == 4) {
                            orders.add(order);
                            // The index is read after the add, hence size minus one; if several
                            // orders equal selectedOrder, the last one wins.
                            if (order.equals(controller.selectedOrder)) {
                                int idx;
                                idx = orders.size();
                                selectedIndex = idx - 1;
                            }
                        }
                    }
                }

                OrderPanel panel;
                TextAdapter masterAdapter;
                panel = controller.panel;
                masterAdapter = new TextAdapter(panel, orders);
                masterList.setAdapter(masterAdapter);
                ItemClickHandler3 itemHandler;
                // Taps on the master list go to ItemClickHandler3, which is given this task and
                // the detail list.
                itemHandler = new ItemClickHandler3(this, detailList, 5);
                masterList.setOnItemClickListener(itemHandler);
                // When the controller's order is not among the candidates, the first row is
                // highlighted instead.
                if (selectedIndex == -1) {
                    selectedIndex = 0;
                }

                if (selectedIndex != -1) {
                    masterAdapter.selected = selectedIndex;
                    masterAdapter.notifyDataSetChanged();
                    masterList.setSelection(selectedIndex);
                }

                // When no order qualifies, no dialog is shown and the inflated view is dropped.
                if (!orders.isEmpty()) {
                    FundOrder selectedLimit = null;
                    if (selectedIndex != -1) {
                        selectedLimit = orders.get(selectedIndex);
                    }

                    if (selectedIndex != -1) {
                        MonthAdapter2 detailAdapter;
                        // The detail list shows the options of the highlighted order.
                        detailAdapter = new MonthAdapter2(panel, selectedLimit.options);
                        detailList.setAdapter(detailAdapter);
                        boolean isSameOrder;
                        // The stored option index is restored only when the highlighted order is
                        // the controller's own order and an option was already picked; a different
                        // order starts at option 0.
                        isSameOrder = selectedLimit.equals(controller.selectedOrder);
                        if (isSameOrder) {
                            int optionIndex;
                            optionIndex = controller.selectedOptionIndex;
                            if (optionIndex != -1) {
                                detailAdapter.selectedPosition = optionIndex;
                                detailAdapter.notifyDataSetChanged();
                                detailList.setSelection(controller.selectedOptionIndex);
                            }
                        } else {
                            detailAdapter.selectedPosition = 0;
                            detailAdapter.notifyDataSetChanged();
                        }
                    }

                    detailList.setOnItemClickListener(new ItemSelectListener2(9));
                    ActionClickListener2 confirmListener;
                    // Only the confirm button gets a listener in this call; it receives this task
                    // and the detail list.
                    confirmListener = new ActionClickListener2(this, detailList, 11);
                    Context activity;
                    activity = panel.host.activity;
                    String title;
                    title = activity.getString(R.string.panel_exercise_orders);
                    String confirmText;
                    confirmText = panel.host.activity.getString(R.string.popup_btn_confirm);
                    String cancelText;
                    cancelText = panel.host.activity.getString(R.string.popup_btn_cancel);
                    AppUtils.showViewDialog(activity, title, popupView,
                            confirmText,
                            confirmListener,
                            cancelText);
                }
                return;
            }

            default: {
                OrderController controller = this.controller;
                // Without price items there is nothing to list, so no dialog opens.
                if (controller.priceItems == null) {
                    return;
                }

                OrderPanel panel = controller.panel;
                LayoutInflater inflater = LayoutInflater.from(panel.host.activity);

                int tagId;
                tagId = R.layout.popup_order_exercisebond;
                View popupView = inflater.inflate(tagId, null);
                ListView masterList = (ListView) popupView.findViewById(R.id.exercise_list_master);
                ListView detailList = (ListView) popupView.findViewById(R.id.exercise_list_detail);
                // An unset price index of -1 falls back to the first row.
                int selectedIndex = controller.selectedPriceIndex;
                PriceListAdapter3 priceAdapter;
                priceAdapter = new PriceListAdapter3(panel, controller.priceItems);
                masterList.setAdapter(priceAdapter);
                ItemSelectListener2 priceListener;
                priceListener = new ItemSelectListener2(10);
                masterList.setOnItemClickListener(priceListener);

                if (selectedIndex == -1) {
                    selectedIndex = 0;
                }

                if (selectedIndex != -1) {
                    priceAdapter.selected = selectedIndex;
                    priceAdapter.notifyDataSetChanged();
                    masterList.setSelection(selectedIndex);
                }

                if (selectedIndex != -1) {
                    CallPutAdapter2 cpAdapter;
                    cpAdapter = new CallPutAdapter2(panel);
                    detailList.setAdapter(cpAdapter);
                    char callPut;
                    callPut = controller.callPut;
                    // Only 'C' highlights call/put row 0; any other character highlights row 1.
                    if (callPut == 'C') {
                        cpAdapter.selected = 0;
                        cpAdapter.notifyDataSetChanged();
                        detailList.setSelection(0);
                    } else {
                        cpAdapter.selected = 1;
                        cpAdapter.notifyDataSetChanged();
                        detailList.setSelection(1);
                    }
                }

                ItemSelectListener2 cpListener;
                cpListener = new ItemSelectListener2(11);
                detailList.setOnItemClickListener(cpListener);
                ClickHandler clickHandler;
                // Confirm hands this task and both lists to ClickHandler with code 7.
                clickHandler = new ClickHandler(this, masterList, detailList, 7);
                Context activity;
                activity = panel.host.activity;
                String title;
                title = activity.getString(R.string.panel_exercise_orders);
                String confirmText;
                confirmText = panel.host.activity.getString(R.string.popup_btn_confirm);
                String cancelText;
                cancelText = panel.host.activity.getString(R.string.popup_btn_cancel);
                AppUtils.showViewDialog(activity, title, popupView,
                        confirmText,
                        clickHandler,
                        cancelText);
                return;
            }
        }
    }

    @Override
    public final void onHide() {
        switch (this.mode) {
            case 0: {
                OrderController controller = this.controller;
                // Nothing happens without a non-empty order list and a picked option.
                ArrayList orders = controller.orders;
                if (orders == null) {
                    return;
                }

                boolean empty = orders.isEmpty();
                if (empty) {
                    return;
                }

                int optionIndex = controller.selectedOptionIndex;
                if (optionIndex == -1) {
                    return;
                }

                // Steps back by one and wraps from the first index to the last: with four orders,
                // index 0 becomes 3 and index 2 becomes 1.
                int previous = optionIndex - 1;
                if (previous < 0) {
                    previous = controller.orders.size() - 1;
                }

                controller.panel.pendingSelection = null;
                controller.selectOrder(controller.selectedOrder, controller.orders, previous, null);
                return;
            }

            default: {
                OrderController controller = this.controller;
                ArrayList priceItems = controller.priceItems;
                if (priceItems == null) {
                    return;
                }

                int priceIndex = controller.selectedPriceIndex;
                if (priceIndex == -1) {
                    return;
                }

                // Steps forward and wraps to 0 past the end: with three items, index 2 becomes 0.
                // The new index is stored on the controller before refreshPriceSelection is
                // called.
                int next = priceIndex + 1;
                controller.selectedPriceIndex = next >= priceItems.size() ? 0 : next;
                controller.panel.pendingSelection = null;
                controller.refreshPriceSelection();
                return;
            }
        }
    }

    @Override
    public final void onDismiss() {
        switch (this.mode) {
            case 0: {
                OrderController controller = this.controller;
                ArrayList orders = controller.orders;
                if (orders == null) {
                    return;
                }

                boolean empty = orders.isEmpty();
                if (empty) {
                    return;
                }

                int optionIndex = controller.selectedOptionIndex;
                if (optionIndex == -1) {
                    return;
                }

                // The reverse of onHide for this mode: steps forward and wraps past the last order
                // to 0, so with three orders index 2 becomes 0.
                int next = optionIndex + 1;
                int size = controller.orders.size();
                if (next >= size) {
                    next = 0;
                }

                controller.panel.pendingSelection = null;
                controller.selectOrder(controller.selectedOrder, controller.orders, next, null);
                return;
            }

            default: {
                OrderController controller = this.controller;
                ArrayList priceItems = controller.priceItems;
                if (priceItems == null) {
                    return;
                }

                int priceIndex = controller.selectedPriceIndex;
                if (priceIndex == -1) {
                    return;
                }

                // The reverse of onHide for this mode: steps back and wraps from 0 to the last
                // index, so with three items index 0 becomes 2.
                int previous = priceIndex - 1;
                if (previous < 0) {
                    previous = priceItems.size() - 1;
                }

                controller.selectedPriceIndex = previous;
                controller.panel.pendingSelection = null;
                controller.refreshPriceSelection();
                return;
            }
        }
    }
}
