/*
 * Removes one ActionTask from the list held in a RequestParams when a dialog is dismissed,
 * whatever way it closes.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.request.RequestParams;
import app.chart.util.ActionTask;

public final class DismissRemover implements DialogInterface.OnDismissListener {
    public final RequestParams holder;
    public final ActionTask item;

    public DismissRemover(RequestParams requestParams, ActionTask loadQuoteTask) {
        this.holder = requestParams;
        this.item = loadQuoteTask;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ArrayList list = this.holder.list;
        ActionTask loadQuoteTask = this.item;
        // List.remove(Object) drops only the first equal element and does nothing if the task is
        // absent.
        list.remove(loadQuoteTask);
    }
}
