/*
 * Drop-down adapter whose rows show each item's code and name; the kind fixed at construction
 * names the item class the list holds. styleDropDownItem casts the item at the index to that class
 * and appends its code to a StringBuilder. It then hands the builder, the name and the row's
 * TextView to StringJoiner.setJoinedText.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

import app.autocomplete.DropDownArrayAdapter;
import app.codec.FundTag;
import text.StringJoiner;

public final class TypedListAdapter extends DropDownArrayAdapter {

    /**
     * 0 means FundTag, 1 ChoiceItem, 2 SelectItemWrapper, 3 AccountOption and 4 SelectableItem; 5
     * and any other value mean StockEntry. A list holding a different class fails the cast with a
     * ClassCastException.
     */
    public final int kind;

    public TypedListAdapter(int i, Context context, ArrayList ar) {
        // The layout resource and the list go straight to DropDownArrayAdapter.
        super(2131493368, context, ar);
        this.kind = i;
    }

    @Override
    public final void styleDropDownItem(int index, TextView item) {
        switch (this.kind) {
            case 0:
                // FundTag carries code and name directly, while the other classes read both from
                // their entry field.
                FundTag fundAccount = (FundTag) getItem(index);
                StringBuilder sb = new StringBuilder();
                sb.append(fundAccount.code);
                StringJoiner.setJoinedText(sb, fundAccount.name, item);
                return;
            case 1:
                ChoiceItem selectableItem = (ChoiceItem) getItem(index);
                // Kinds 1 to 4 each skip their class's placeholder item, leaving the TextView as
                // it was.
                if (selectableItem != ChoiceItem.PLACEHOLDER) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(selectableItem.entry.code);
                    StringJoiner.setJoinedText(sb2, selectableItem.entry.name, item);
                    return;
                }
                return;
            case 2:
                SelectItemWrapper selectableItem2 = (SelectItemWrapper) getItem(index);
                if (selectableItem2 != SelectItemWrapper.NONE) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(selectableItem2.entry.code);
                    StringJoiner.setJoinedText(sb3, selectableItem2.entry.name, item);
                    return;
                }
                return;
            case 3:
                AccountOption presentUser = (AccountOption) getItem(index);
                if (presentUser != AccountOption.placeholder) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(presentUser.entry.code);
                    StringJoiner.setJoinedText(sb4, presentUser.entry.name, item);
                    return;
                }
                return;
            case 4:
                SelectableItem calendarItem = (SelectableItem) getItem(index);
                if (calendarItem != SelectableItem.PLACEHOLDER) {
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(calendarItem.entry.code);
                    StringJoiner.setJoinedText(sb5, calendarItem.entry.name, item);
                    return;
                }
                return;
            case 5:
                StockEntry pickerItem = (StockEntry) getItem(index);
                StringBuilder sb6 = new StringBuilder();
                sb6.append(pickerItem.entry.code);
                StringJoiner.setJoinedText(sb6, pickerItem.entry.name, item);
                return;
            // Kind 5 and the default branch are identical.
            default:
                StockEntry stockPickerItem = (StockEntry) getItem(index);
                StringBuilder sb7 = new StringBuilder();
                sb7.append(stockPickerItem.entry.code);
                StringJoiner.setJoinedText(sb7, stockPickerItem.entry.name, item);
                return;
        }
    }
}
