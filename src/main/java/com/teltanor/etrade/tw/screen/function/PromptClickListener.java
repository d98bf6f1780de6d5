package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

/**
 * The buttons of ForexOrderScreen's two agreement prompts. Ticking an agreement box first unticks
 * it and shows its prompt (OrderScreenClickListener 1/2, UnderlineClickSpan): kind 0 (first
 * prompt) and kind 2 (second prompt) are "agree" and tick the box, which updates the form through
 * the box's change listener; kinds 1 and 3 leave the box unticked. The dialog closes either way.
 */
public final class PromptClickListener implements DialogInterface.OnClickListener {
    public final ForexOrderScreen screen;
    public final int kind;

    public PromptClickListener(ForexOrderScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                screen.orderForm.checkFirst.setChecked(true);
                return;
            case 2:
                screen.orderForm.checkSecond.setChecked(true);
                return;
            default:
                return;
        }
    }
}
