package com.teltanor.etrade.tw.screen.function;

/**
 * The requester of the message-list reply that ResponseDispatcher's default kind shows (one dialog
 * per message; a kind-3 message's OK runs DelayedAction 25, which finishes the activity): callback
 * is the CallbackContext whose target is the page (ChartHostFunction) the dialogs belong to.
 * Nothing in the tree posts that reply yet.
 */
public final class SearchItemHolder {
    public final Object callback;

    public SearchItemHolder(Object callback) {
        this.callback = callback;
    }
}
