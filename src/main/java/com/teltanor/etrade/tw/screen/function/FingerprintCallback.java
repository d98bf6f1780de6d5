/*
 * Relays fingerprint authentication events to one of two login screens chosen by mode: 0 treats
 * the owner as a LoginPanel and any other value as a FingerprintLoginView. Errors other than a
 * cancel show an error dialog, and both error paths close the fingerprint dialog. On success it
 * closes that dialog and returns if a progress dialog is already showing. Otherwise it builds a
 * TypeIRecord login request for the stored account, sets KmmClient keys, writes a header with the
 * Android id and password, and sends it through the owner's client with a HandlerCallback for the
 * reply.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;

import app.codec.BinaryRecordCodec;
import app.net.message.KmmClient;
import app.records.TypeIRecord;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

public final class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public final int mode;
    public final BaseScreen owner;
    public final String from;
    public final String to;

    /**
     * account and passwordPlaintext are kept in from and to and used only on success; token fixes
     * the cast used in every callback, so it must match the owner's actual type or a
     * ClassCastException follows.
     */
    public FingerprintCallback(BaseScreen instance, String account, String passwordPlaintext, int token) {
        mode = token;
        owner = instance;
        from = account;
        to = passwordPlaintext;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        switch (mode) {
            case 0:
                LoginPanel this_ = (LoginPanel) owner;
                // A canceled scan closes the fingerprint dialog without showing any error message.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    AppUtils.showErrorDialog(this_.host.activity, null, errString.toString(), null);
                }
                this_.dismissFingerprintDialog();
                break;
            default:
                FingerprintLoginView this_2 = (FingerprintLoginView) owner;
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    AppUtils.showErrorDialog(this_2.host.activity, null, errString.toString(), null);
                }
                this_2.dismissFingerprintDialog();
                break;
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        switch (mode) {
            case 0:
                LoginPanel this_ = (LoginPanel) owner;
                Vibrator vibrator = (Vibrator) this_.host.activity.getSystemService(Context.VIBRATOR_SERVICE);
                // A non-matching finger is not a terminal event, so no dialog is closed; the phone
                // only vibrates for 100 ms and the scan can be retried.
                vibrator.vibrate(100);
                break;
            default:
                FingerprintLoginView this_2 = (FingerprintLoginView) owner;
                Vibrator vibrator2 = (Vibrator) this_2.host.activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator2.vibrate(100);
                break;
        }
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        switch (mode) {
            case 0:
                LoginPanel this_ = (LoginPanel) owner;
                this_.dismissFingerprintDialog();
                String account = from;
                Dialog dialog = this_.progressDialog;
                // Prevents a second login send while the progress dialog of a request in flight is
                // still up.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }

                LoginPanel.showProgress(this_);

                TypeIRecord request = new TypeIRecord(account);
                String password = to;

                // KmmClient keys are set from this request's bytes and the password before the
                // message is built and sent.
                KmmClient.setKeys(request.toBytes(), password.getBytes());

                // This path writes type byte 15 and uses HandlerCallback kind 6, whereas the
                // FingerprintLoginView path below uses 4 and 7.
                byte[] buf = BinaryRecordCodec.writeHeader(request, (byte) 15, AppUtils.getAndroidId(this_.host.activity), password);

                this_.client.send(buf, new HandlerCallback(this, request, 6));
                break;
            default:
                FingerprintLoginView this_2 = (FingerprintLoginView) owner;

                this_2.dismissFingerprintDialog();
                String account2 = from;
                Dialog dialog2 = this_2.progressDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    return;
                }

                this_2.showProgress();

                TypeIRecord request2 = new TypeIRecord(account2);
                String password2 = to;

                KmmClient.setKeys(request2.toBytes(), password2.getBytes());

                boolean debug = AppConfig.debugEnabled;
                byte[] buf2 = BinaryRecordCodec.writeHeader(request2, (byte) 4, AppUtils.getAndroidId(this_2.host.activity), password2);

                this_2.client.send(buf2, new HandlerCallback(this, request2, 7));
                break;
        }
    }
}
