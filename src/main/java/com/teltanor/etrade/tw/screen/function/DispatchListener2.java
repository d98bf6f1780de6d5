package com.teltanor.etrade.tw.screen.function;

import android.widget.EditText;

import app.autocomplete.ClickCallback;
import app.codec.ResponseListener;
import app.net.message.Packet;
import thread.ThreadUtil;

/**
 * Reply listener whose kind names the requester held in target; the reply is parsed off the UI
 * thread by the TaskRunnable kind paired with it, which hands the result back to the UI thread:
 * kind 17 WebPage (single sign-on token, TaskRunnable 18), 18 RecentFundPanel (fund quotes,
 * TaskRunnable 24), 20 FunctionScreenHelper (blocks, TaskRunnable 28).
 */
public final class DispatchListener2 implements ResponseListener, ClickCallback {

    public final int kind;
    public final Object target;

    public DispatchListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReply(Packet packet) {
        switch (kind) {
            case 17:
                ThreadUtil.post(new TaskRunnable(this, packet, 18));
                break;
            case 18:
                ThreadUtil.post(new TaskRunnable(this, packet, 24));
                break;
            default:
                ThreadUtil.post(new TaskRunnable(this, packet, 28));
                break;
        }
    }

    @Override
    public final void onError() {
    }

    /**
     * As the stock-search dialog's callback (kind 0 BondDividendScreen's field, kind 2
     * EditDialogOwner's field): the picked stock goes into the field that opened the dialog, as its
     * text and its tag.
     */
    @Override
    public final void onStockSelected(OrderKey stock) {
        EditText input = kind == 0 ? ((DialogClickListener4) target).input : ((EditTextClickListener) target).input;
        input.setText(stock.displayText());
        input.setTag(stock);
    }
}
