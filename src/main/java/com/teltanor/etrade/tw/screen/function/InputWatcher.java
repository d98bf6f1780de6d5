/*
 * A text watcher on BondOrderView whose mode decides what happens after each edit. In modes 0 and
 * 1, the numeric value of the first or second input goes to owner.listener, but only when that
 * field's checkbox is checked and the field does not have focus. In any other mode, the confirm
 * button is enabled only while the edited text is non-empty. The before-change and during-change
 * callbacks do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputWatcher implements TextWatcher {
    public final BondOrderView owner;
    public final int mode;

    public InputWatcher(BondOrderView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        double lowerBound;
        switch (mode) {
            case 0:
                // Because of the focus check, typing in the field itself does not call the
                // listener. The value is read from the field, not from s, with commas stripped
                // first, so "1,250.5" becomes 1250.5.
                if (owner.fields.checkFirst.isChecked() && !owner.fields.inputFirst.hasFocus()) {
                    String value = owner.fields.inputFirst.getText().toString().replaceAll(",", "");
                    // An empty field sends negative infinity instead of a number; other text that
                    // is not a number makes parseDouble throw NumberFormatException.
                    if (!value.isEmpty()) {
                        lowerBound = Double.parseDouble(value);
                    } else {
                        lowerBound = Double.NEGATIVE_INFINITY;
                    }
                    owner.listener.accept(lowerBound);
                    return;
                }
                return;
            case 1:
                if (owner.fields.checkSecond.isChecked() && !owner.fields.inputSecond.hasFocus()) {
                    String value2 = owner.fields.inputSecond.getText().toString().replaceAll(",", "");
                    if (!value2.isEmpty()) {
                        lowerBound = Double.parseDouble(value2);
                    } else {
                        lowerBound = Double.NEGATIVE_INFINITY;
                    }
                    owner.listener.accept(lowerBound);
                    return;
                }
                return;
            default:
                // Tests the edited text itself, so whitespace alone still counts as non-empty and
                // enables the button.
                if (s.toString().equals("")) {
                    owner.actions.confirmButton.setEnabled(false);
                } else {
                    owner.actions.confirmButton.setEnabled(true);
                }
                return;
        }
    }

    private void onChangeStart(int i, int i2, int i3, CharSequence s) {
    }

    private void onChangeStep(int i, int i2, int i3, CharSequence s) {
    }

    private void onChangeEnd(int i, int i2, int i3, CharSequence s) {
    }

    private void onChangeSkip(int i, int i2, int i3, CharSequence s) {
    }

    private void onChangeFinish(int i, int i2, int i3, CharSequence s) {
    }

    private void onChangeReset(int i, int i2, int i3, CharSequence s) {
    }
}
