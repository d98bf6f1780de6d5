package util;

import android.content.DialogInterface;

import com.teltanor.etrade.tw.screen.function.OrderConfirmTask;
import com.teltanor.etrade.tw.screen.function.OrderSubmitAction;

/**
 * Button listener of a dialog; {@code kind} picks the action and {@code target} is the object
 * that showed the dialog.
 *
 * Kinds 9 and 14 answer the confirmation that a TaskChain step (OrderConfirmTask,
 * OrderSubmitAction) shows while it holds the chain: confirming runs the chain on.
 */
public final class DialogCallback implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 9:
                ((OrderConfirmTask) target).refresh();
                return;
            case 14:
                ((OrderSubmitAction) target).refresh();
                return;
            default:
                return;
        }
    }
}
