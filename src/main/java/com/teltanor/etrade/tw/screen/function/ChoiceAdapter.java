/*
 * Spinner adapter that draws items with the platform's simple spinner layout. For kind 0 it
 * replaces each row's text with the FundTag's label, in both the closed spinner and its drop-down.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.codec.FundTag;

import java.util.List;

/**
 * The order form's choice spinners: kind 0 lists FundTag sides by their label, kind 1 the fund
 * groups (ChoiceItem) by name.
 */
public final class ChoiceAdapter extends ArrayAdapter {
    public final int kind;

    public ChoiceAdapter(int kind, Context context, List items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    private View label(View view, int position) {
        Object item = getItem(position);
        // Any other kind, item or view keeps the text ArrayAdapter set, which is the item's
        // toString. A null label shows as empty text.
        if (kind == 0 && item instanceof FundTag && view instanceof TextView) {
            String text = ((FundTag) item).label;
            ((TextView) view).setText(text != null ? text : "");
        }
        return view;
    }
}
