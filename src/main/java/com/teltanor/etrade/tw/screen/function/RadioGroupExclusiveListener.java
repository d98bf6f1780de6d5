/*
 * Makes a LinearLayout of radio buttons behave as a single-choice group. On a click it unchecks
 * every child except the clicked view, and leaves the clicked view unchanged. Both modes make the
 * same pass over the children.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public final class RadioGroupExclusiveListener
        implements View.OnClickListener {

    public final int mode;

    public final LinearLayout group;

    public RadioGroupExclusiveListener(LinearLayout group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int index = 0;

                while (true) {
                    int count = this.group.getChildCount();
                    if (index >= count) {
                        return;
                    }

                    // Every child must be a RadioButton, or the cast throws ClassCastException;
                    // the child count is read again on each step.
                    RadioButton button = (RadioButton) this.group.getChildAt(index);
                    if (button != view) {
                        button.setChecked(false);
                    }

                    ++index;
                }

            default:
                for (int i = 0; i < this.group.getChildCount(); ++i) {
                    CompoundButton button = (RadioButton) this.group.getChildAt(i);
                    if (button != view) {
                        button.setChecked(false);
                    }
                }
        }
    }
}
