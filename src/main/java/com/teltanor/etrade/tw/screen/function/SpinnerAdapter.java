/*
 * Shows string choices in a spinner whose first entry can be made unselectable. Unless allEnabled
 * is set or the FundDetail's typeCode is "01", position 0 is disabled and drawn on a light gray
 * background in the dropdown. The two kind branches are identical in every method.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.codec.FundDetail;

public final class SpinnerAdapter extends ArrayAdapter<String> {
    public final int kind;
    public final boolean allEnabled;
    public final FundDetail config;

    /**
     * config must be non-null whenever allEnabled is false, since isEnabled then reads its
     * typeCode.
     */
    public SpinnerAdapter(Context context, String[] objects, boolean model, FundDetail parent, int token) {
        super(context, android.R.layout.simple_spinner_item, objects);
        kind = token;
        allEnabled = model;
        config = parent;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0:
                View mView = super.getDropDownView(position, convertView, parent);
                // Enabled rows are reset to transparent because a recycled convertView may still
                // carry the gray of position 0.
                if (isEnabled(position)) {
                    mView.setEnabled(true);
                    mView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    // disabled items get a gray background
                    mView.setEnabled(false);
                    mView.setBackgroundColor(Color.LTGRAY);
                }
                return mView;
            default:
                View view = super.getDropDownView(position, convertView, parent);
                if (isEnabled(position)) {
                    view.setEnabled(true);
                    view.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    // disabled items get a gray background
                    view.setEnabled(false);
                    view.setBackgroundColor(Color.LTGRAY);
                }
                return view;
        }
    }

    @Override
    public final boolean isEnabled(int position) {
        switch (kind) {
            case 0:
                // With allEnabled false and typeCode "02", position 0 is disabled and positions 1
                // onward are enabled; with typeCode "01", every position is enabled.
                if (allEnabled || config.typeCode.equals("01")) {
                    // Return true for clickable, false for not clickable
                    return true;
                }
                return position != 0;
            default:
                if (allEnabled || config.typeCode.equals("01")) {
                    // Return true for clickable, false for not clickable
                    return true;
                }
                return position != 0;
        }
    }

}
