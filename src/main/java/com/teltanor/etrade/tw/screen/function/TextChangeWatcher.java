/*
 * Watches a TradeOrderScreen field and acts only after the text changes, as chosen by the
 * selection index. Index 0 recomputes the amount text. Every other index enables the result
 * panel's confirm button only while the field is non-empty.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public final class TextChangeWatcher implements TextWatcher {

    public final TradeOrderScreen owner;

    /**
     * 0 for the amount field; any other value drives the confirm button.
     */
    public final int selection;

    public TextChangeWatcher(TradeOrderScreen tradeOrderScreen, int i) {
        this.selection = i;
        this.owner = tradeOrderScreen;
    }

    private final void onInsertIgnored(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onDeleteIgnored(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onReplaceIgnored(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onChangeIgnored(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.selection) {
            case 0:
                this.owner.updateAmountText();
                return;
            default:
                // An empty field disables confirm and any other text enables it, so whitespace
                // alone still counts as input.
                if (editable.toString().equals("")) {
                    this.owner.resultPanel.confirmButton.setEnabled(false);
                    return;
                } else {
                    this.owner.resultPanel.confirmButton.setEnabled(true);
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // No selection does anything before or during a change; the work happens only in
        // afterTextChanged.
        switch (this.selection) {
            case 0:
            case 1:
            case 2:
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.selection) {
            case 0:
            case 1:
            case 2:
            default:
                return;
        }
    }
}
