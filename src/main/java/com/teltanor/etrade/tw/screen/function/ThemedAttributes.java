/*
 * Receives a network reply or error and routes it by the kind fixed at construction. onReply wraps
 * the packet in a task for the listener's host and posts it with ThreadUtil; onError runs a
 * recovery step for each kind.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.view.View;

import app.net.message.Packet;
import app.pages.BasePage;
import thread.ThreadUtil;
import app.codec.ResponseListener;

/**
 * One holder whose three Object fields mean different things per kind: 0, 1 and 2 hold a screen's
 * views, and 3, 4 and other values hold reply callbacks with the listener in cachedValue. (Kinds
 * 6 to 9 were library code: ThemedAttributesLibraryParts.)
 */
public final class ThemedAttributes implements ResponseListener {
    public final int kind;
    public Object subject;
    public Object attributes;
    /**
     * Must hold the listener type the kind expects; the one-argument constructor leaves it null,
     * so only the four-argument form works with onReply and onError.
     */
    public Object cachedValue;

    public ThemedAttributes(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReply(Packet data) {
        // Kinds 3 and 4 have their own cases; every other kind takes the default path.
        switch (kind) {
            case 3:
                {
                    BasePage screen = ((TwoSectionPanel) ((ClickDispatcher2) cachedValue).target).host;
                    ResponseDispatcher dispatcher = new ResponseDispatcher(this, data, 28);
                    // getClass() throws when the host is null, so no task is posted without a
                    // host.
                    screen.getClass();
                    ThreadUtil.post(dispatcher);
                    return;
                }
            case 4:
                {
                    BasePage screen = ((LoginClickListener) cachedValue).owner.host;
                    ResponseTask3 task = new ResponseTask3(this, data, 8);
                    screen.getClass();
                    ThreadUtil.post(task);
                    return;
                }
            default:
                {
                    BasePage screen = ((LoginClickListener2) cachedValue).owner.host;
                    ResponseTask3 task = new ResponseTask3(this, data, 16);
                    screen.getClass();
                    ThreadUtil.post(task);
                    return;
                }
        }
    }

    @Override
    public void onError() {
        switch (kind) {
            // For kind 3, subject must be the ProgressDialog to close.
            case 3:
                ((ProgressDialog) subject).dismiss();
                return;
            case 4:
                ((LoginClickListener) cachedValue).owner.refreshList();
                return;
            // Any kind other than 3 or 4 queues a refresh on the owner.
            default:
                ((LoginClickListener2) cachedValue).owner.postRefresh();
                return;
        }
    }

    /**
     * Stores the listener in cachedValue, where onReply and onError look for it.
     */
    public ThemedAttributes(View.OnClickListener listener, Object subject, Object attributes, int kind) {
        this.kind = kind;
        cachedValue = listener;
        this.subject = subject;
        this.attributes = attributes;
    }

}
