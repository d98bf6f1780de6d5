package com.teltanor.etrade.tw.screen.function;

/**
 * The requester behind an IndexedCallback whose kind is outside its switch (IndexedCallback's
 * default reply branch, which hands the packet to ResponseDispatcher 1, the entry-list reply:
 * ResponseDispatcher reads the same requester as PanelOwner.panel). Only owner's host is read
 * there; nothing in the tree builds one yet.
 */
public final class SelectionTask {
    public final BaseScreen owner;
    /** owner, under the name ResponseDispatcher 1 reads it by (PanelOwner.panel). */
    public final BaseScreen panel;

    public SelectionTask(BaseScreen owner) {
        this.owner = owner;
        this.panel = owner;
    }
}
