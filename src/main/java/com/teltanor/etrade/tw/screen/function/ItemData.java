package com.teltanor.etrade.tw.screen.function;

import app.codec.NoteOrder;

/** One row of the fund order list (ItemBuilder viewType 21): the record it shows. */
public final class ItemData {
    public NoteOrder record;
}
