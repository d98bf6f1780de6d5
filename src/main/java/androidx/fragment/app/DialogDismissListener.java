package androidx.fragment.app;

import android.content.DialogInterface;

import com.teltanor.etrade.tw.screen.function.LoginPanel;

/**
 * Dismiss listener of the app's dialogs under an obfuscated library-package name (no library
 * serves it); the kind tells which dialog and what owner holds.
 * Kind 2: the login panel's fingerprint prompt (LoginPanel.showInfoDialog). However the prompt
 * goes away, the fingerprint authentication it stands for stops with it.
 * Kinds 1 (ScreenUpdateTask's order dialog) and 3 (FingerprintLoginView's prompt) belong to the
 * owners of those screens.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object owner;

    public DialogDismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 2: {
                LoginPanel panel = (LoginPanel) owner;
                if (panel.cancelSignal != null && !panel.cancelSignal.isCanceled()) {
                    panel.cancelSignal.cancel();
                }
                break;
            }
            default:
                break;
        }
    }
}
