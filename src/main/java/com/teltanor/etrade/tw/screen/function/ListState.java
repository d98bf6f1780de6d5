/*
 * Plain mutable holder for a list's date range header, request items and options.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.records.ClientRequestItem;

public final class ListState {
    public DateRange header;
    public ClientRequestItem[] items;
    public ArrayList<app.codec.OptionItem> list;
}
