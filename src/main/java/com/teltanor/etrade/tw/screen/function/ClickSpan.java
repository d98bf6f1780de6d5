/*
 * A clickable, always underlined text span whose kind also picks what a tap opens: kind 0 opens
 * the confirm dialog of LinkTarget, kind 1 the confirm dialog of FundOrderPanel, and any other
 * kind the detail view of BondOrderView.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickSpan extends ClickableSpan {
    public final FunctionScreen owner;
    /**
     * onClick casts owner to the class that this value selects, so the owner passed in must really
     * be that class or the cast throws ClassCastException.
     */
    public final int kind;

    public ClickSpan(FunctionScreen activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (kind) {
            case 0:
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                return;
            case 1:
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                return;
            default:
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                return;
        }
    }

    @Override
    public final void onClick(View widget) {
        switch (kind) {
            case 0:
                // Pending input events on the tapped widget are cancelled before control passes to
                // the owner's static handler.
                widget.cancelPendingInputEvents();
                LinkTarget.showConfirmDialog((LinkTarget) owner);
                return;
            case 1:
                widget.cancelPendingInputEvents();
                FundOrderPanel.showConfirmDialog((FundOrderPanel) owner);
                return;
            default:
                widget.cancelPendingInputEvents();
                BondOrderView.showDetail((BondOrderView) owner);
                return;
        }
    }
}
