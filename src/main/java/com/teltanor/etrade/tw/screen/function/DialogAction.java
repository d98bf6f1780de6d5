package com.teltanor.etrade.tw.screen.function;

/**
 * The owner of ActionListener kind 25: the customer-sign link request (its reply, RecordCodec2
 * parseBlock's ResultMessage, goes through ScreenUpdateTask 21 and 20, which show the error message or open
 * AnywhereDoor's mlink_CusSign page from the screen's activity). Only the screen it serves is read;
 * nothing in the tree builds it or sends the request yet (the request layout is not in the tree).
 */
public final class DialogAction {
    public final BaseScreen screen;

    public DialogAction(BaseScreen screen) {
        this.screen = screen;
    }
}
