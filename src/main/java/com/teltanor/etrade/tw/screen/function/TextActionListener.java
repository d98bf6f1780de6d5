package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.chart.util.AppConfig;

/**
 * The step buttons of the sector trend dialog (app.list.TouchHandler kind 6). Kinds 0 and 1 step
 * the swing field down and up by one, kinds 2 and 3 the multiple field by 0.1, each kept inside
 * the range the dialog accepts (swing 1-999, multiple 1-10). Unreadable text starts from the
 * lower bound.
 */
public final class TextActionListener implements View.OnClickListener {
    public final EditText edit;
    public final int kind;

    public TextActionListener(EditText edit, int kind) {
        this.edit = edit;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String text = edit.getText().toString();
        if (kind == 0 || kind == 1) {
            int swing;
            try {
                swing = Integer.parseInt(text);
            } catch (Exception e) {
                swing = 1;
            }
            swing += kind == 0 ? -1 : 1;
            swing = Math.max(1, Math.min(999, swing));
            edit.setText(Integer.toString(swing));
        } else {
            double multiple;
            try {
                multiple = Double.parseDouble(text);
            } catch (Exception e) {
                multiple = 1.0;
            }
            // Rounded to tenths so repeated steps do not drift (1.2 + 0.1 shows 1.3).
            multiple = Math.round(multiple * 10.0 + (kind == 2 ? -1 : 1)) / 10.0;
            multiple = Math.max(1.0, Math.min(10.0, multiple));
            edit.setText(AppConfig.optionalOneDecimalFormat.format(multiple));
        }
        edit.setSelection(edit.getText().length());
    }
}
