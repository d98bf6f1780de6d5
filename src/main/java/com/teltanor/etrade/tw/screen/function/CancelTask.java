/*
 * Lifecycle step that runs one screen action chosen by kind: onStart cancels pending login work,
 * onStop calls the matching class's static tryFingerprintLogin, and onReset requests a new session
 * when a sign-apply flag is set. Each callback ignores the kinds it does not handle, so kinds 2
 * and 3 act only on start and stop, and kinds 0 and 1 act only on reset.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.CancellationSignal;

import app.screen.ActivityStep;

/**
 * The kind selects the behavior, and the target must be the matching screen type or the cast
 * throws. Kind 2 is LoginPanel, 3 is FingerprintLoginView, 0 is EtfIpoWebPage and 1 is
 * WebPageScreen.
 */
public final class CancelTask extends ActivityStep {
    public final int kind;
    public final BaseScreen target;

    public CancelTask(BaseScreen baseScreen, int kind) {
        this.kind = kind;
        this.target = baseScreen;
    }

    @Override
    public void onStart() {
        switch (this.kind) {
            case 2:
                LoginPanel screen4 = (LoginPanel) this.target;
                screen4.stopRequests();
                CancellationSignal cancellationSignal = screen4.cancelSignal;
                // A null signal means nothing is waiting to be cancelled, and an already cancelled
                // one is left alone; in both cases stopRequests has already run.
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    screen4.cancelSignal.cancel();
                    return;
                }
                return;
            case 3:
                ((FingerprintLoginView) this.target).cancelFingerprint();
                return;
            default:
                return;
        }
    }

    @Override
    public void onStop() {
        switch (this.kind) {
            case 2:
                LoginPanel.tryFingerprintLogin((LoginPanel) this.target);
                return;
            case 3:
                FingerprintLoginView.tryFingerprintLogin((FingerprintLoginView) this.target);
                return;
            default:
                return;
        }
    }

    @Override
    public void onReset() {
        switch (this.kind) {
            case 0:
                EtfIpoWebPage etfIpoWebPage = (EtfIpoWebPage) this.target;
                // The flag is cleared before the request, so a second reset does not start another
                // session request unless the flag is set again.
                if (etfIpoWebPage.signApplied) {
                    etfIpoWebPage.signApplied = false;
                    etfIpoWebPage.requestSession();
                    return;
                }
                return;
            case 1:
                WebPageScreen webPageScreen = (WebPageScreen) this.target;
                if (webPageScreen.signApplyDone) {
                    webPageScreen.signApplyDone = false;
                    webPageScreen.requestSession();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
