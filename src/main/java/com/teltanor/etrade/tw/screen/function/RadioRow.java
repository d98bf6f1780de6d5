/*
 * A ScreenFunction whose start does nothing; createView inflates a row layout and connects its
 * button to ClickHandler 7.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import app.list.ClickHandler;

public final class RadioRow extends ScreenFunction {
    public RadioRow(BaseScreen page) {
        super(page);
    }

    @Override
    public final void start() {
    }

    public final View createView(ViewGroup parent) {
        // Inflated with attachToRoot set to false, so the caller has to add the returned view to a
        // parent itself.
        View view = LayoutInflater.from(getHostActivity()).inflate(2131492920, parent, false);
        RadioButton button = (RadioButton) view.findViewById(2131296988);
        ((Button) view.findViewById(2131296370)).setOnClickListener(new ClickHandler(7, this));
        return view;
    }
}
