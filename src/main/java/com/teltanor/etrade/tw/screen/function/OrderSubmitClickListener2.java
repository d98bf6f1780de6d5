/*
 * Click handler for an order dialog's submit button. It holds every input of the form and runs the
 * submit check as ActionTask variant 5. First it takes focus away from the focused field. It then
 * hands the task to an ItemBuilder and runs it at once only when that builder's host set is empty.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.codec.CurrencyInfo;
import app.codec.FundDetail;
import app.dispatch.MultiBinder;

import com.teltanor.component.NumericEditText;

import java.util.HashSet;

public final class OrderSubmitClickListener2 implements View.OnClickListener {
    public final ViewGroup container;
    public final MultiBinder orderRequest;
    public final boolean isBuy;
    public final CurrencyInfo account;
    public final LinearLayout panel;
    public final AlertDialog dialog;
    public final Spinner typeSpinner;
    public final Spinner sideSpinner;
    public final NumericEditText priceInput;
    public final TextView totalLabel;
    public final FundDetail stockInfo;
    public final EditText quantityInput;
    /**
     * payload receives the task; host is a set that must be empty for the task to run during the
     * click.
     */
    public final ItemBuilder pending;
    public final OrderScreen screen;
    /** screen under the name the submit check (ActionTask 5) reads. */
    public final OrderScreen parentDialog;

    public OrderSubmitClickListener2(OrderScreen screen, ViewGroup container, Spinner typeSpinner,
            Spinner sideSpinner, MultiBinder multiBinder, FundDetail stockInfo, NumericEditText priceInput,
            TextView totalLabel, boolean isBuy, CurrencyInfo account, LinearLayout panel,
            EditText quantityInput, AlertDialog dialog, ItemBuilder itemBuilder) {
        this.screen = screen;
        this.parentDialog = screen;
        this.container = container;
        this.typeSpinner = typeSpinner;
        this.sideSpinner = sideSpinner;
        this.orderRequest = multiBinder;
        this.stockInfo = stockInfo;
        this.priceInput = priceInput;
        this.totalLabel = totalLabel;
        this.isBuy = isBuy;
        this.account = account;
        this.panel = panel;
        this.quantityInput = quantityInput;
        this.dialog = dialog;
        this.pending = itemBuilder;
    }

    @Override
    public final void onClick(View view) {
        // Clearing focus fires the field's focus-change listeners first, so they act on the typed
        // value before the check.
        View v = this.container.getFocusedChild();
        if (v != null) {
            v.clearFocus();
        }
        // Runs the task now if nothing is pending, otherwise leaves it queued
        ActionTask task = new ActionTask(5, this);
        // The task is stored before the set is checked. When it runs here, payload is reset to
        // null afterwards, so payload stays set only when the task was not run.
        this.pending.payload = task;
        if (((HashSet) this.pending.host).isEmpty()) {
            task.run();
            this.pending.payload = null;
        }
    }
}
