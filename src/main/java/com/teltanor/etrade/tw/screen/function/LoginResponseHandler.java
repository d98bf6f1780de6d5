package com.teltanor.etrade.tw.screen.function;

import app.codec.LoginReply;
import app.codec.RecordCodec;
import app.codec.ResponseListener;
import app.net.message.Packet;
import app.records.TypeIRecord;
import thread.ThreadUtil;

/**
 * Reply to the trust (SSO) login FingerprintLoginView.onLoad sends for an account handed in by
 * the Login/LoginWM event: the reply is the login reply (code, message, accounts), parsed off the
 * UI thread and then handled as a login with no typed password (the keys stay the ones set before
 * the send unless the reply brings a secret). A failed request only closes the progress dialog.
 */
public final class LoginResponseHandler implements ResponseListener {
    public final FingerprintLoginView view;
    public final String account;
    public final int kind;

    public LoginResponseHandler(FingerprintLoginView view, String account, int kind) {
        this.view = view;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void onReply(final Packet packet) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                final LoginReply result = RecordCodec.parseParsedFile(packet.body);
                view.host.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                        FingerprintLoginView.handleLogin(view, new TypeIRecord(account), "", result, true);
                    }
                });
            }
        });
    }

    @Override
    public void onError() {
        view.host.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.dismissProgress();
            }
        });
    }
}
