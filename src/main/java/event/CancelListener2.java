package event;

import android.content.DialogInterface;

import com.teltanor.etrade.tw.screen.function.SubmitDialogScreen;
import com.teltanor.etrade.tw.screen.function.TaskRunner;

/**
 * Back-key (cancel) handler of the app's dialogs; the kind tells which dialog and what target holds.
 * Kind 19: the update-check error dialog (target the TaskRunner that showed it, whose target is the
 * SubmitDialogScreen); kind 20: the new-version dialog (target the SubmitDialogScreen). Leaving
 * either with Back ends the Update step without going on, as Back on the screen itself does.
 */
public final class CancelListener2 implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public CancelListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 19:
                ((SubmitDialogScreen) ((TaskRunner) target).target).host.handler.setBusy(false);
                break;
            case 20:
                ((SubmitDialogScreen) target).host.handler.setBusy(false);
                break;
            // Kind 17, the login panel's fingerprint prompt: Back dismisses it, and its dismiss
            // listener (androidx.fragment.app.DialogDismissListener kind 2) stops the authentication.
            default:
                break;
        }
    }
}
