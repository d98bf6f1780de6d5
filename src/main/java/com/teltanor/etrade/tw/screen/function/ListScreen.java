package com.teltanor.etrade.tw.screen.function;

/**
 * The requester behind CallbackContext kind 1 (the trade-record query): ResponseDispatcher 3 parses
 * the reply into TradeRecords and ResponseDispatcher 2 hands them to this requester's page. Like
 * DeferredAction for EditDialogOwner, it only carries the page; nothing in the tree sends
 * CallbackContext(1, ...) yet (the query's request layout is not in the tree).
 */
public final class ListScreen {
    public final TradeListPage page;

    public ListScreen(TradeListPage page) {
        this.page = page;
    }
}
