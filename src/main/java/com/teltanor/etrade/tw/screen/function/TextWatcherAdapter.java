/*
 * TextWatcher that acts only after text changes, by mode. Modes 0 and 1 read owner.formPanel's
 * amount or rate input and pass the parsed number to owner.request.setAmount. Any other mode
 * enables the summary panel's confirm button only while the text is non-empty.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextWatcherAdapter implements TextWatcher {
    public final LinkTarget owner;
    public final int mode;

    public TextWatcherAdapter(LinkTarget owner, int type) {
        this.mode = type;
        this.owner = owner;
    }

    /**
     * Both this callback and onTextChanged do nothing in any mode.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;

        }
    }

    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                // Text is forwarded only while its checkbox is ticked and the field lacks focus,
                // so typing in the field does not send every keystroke. The value is read from the
                // field, not from s.
                if (owner.formPanel.amountCheck.isChecked()) {
                    if (!owner.formPanel.amountInput.hasFocus()) {
                        double val = 0f;
                        // Commas are stripped first, so "1,250.5" parses as 1250.5. Any other
                        // non-numeric text makes parseDouble throw NumberFormatException.
                        String str = owner.formPanel.amountInput.getText().toString().replaceAll(",", "");
                        if (!str.isEmpty())
                            val = Double.parseDouble(str);
                        else val = Double.NEGATIVE_INFINITY;

                        owner.request.setAmount(val);
                    }
                }
                break;

            case 1:
                if (owner.formPanel.rateCheck.isChecked()) {
                    if (!owner.formPanel.rateInput.hasFocus()) {

                        double val = 0f;
                        String str = owner.formPanel.rateInput.getText().toString().replaceAll(",", "");

                        if (!str.isEmpty())
                            val = Double.parseDouble(str);
                        else val = Double.NEGATIVE_INFINITY;

                        // The rate input is handed to the same setAmount as the amount input in
                        // mode 0.
                        owner.request.setAmount(val);
                    }
                }
                break;
            default:
                // Only exactly empty text disables the button, so text of spaces alone enables it.
                if (s.toString().equals("")) {
                    owner.summaryPanel.confirmButton.setEnabled(false);
                } else {
                    owner.summaryPanel.confirmButton.setEnabled(true);
                }
                break;
        }
    }
}
