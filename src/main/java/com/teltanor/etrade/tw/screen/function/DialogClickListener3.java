/*
 * Handles a dialog button for the fingerprint login view. Action 0 cancels the view's
 * fingerprintSignal if one exists. Any other action starts an ACTION_VIEW intent for
 * AppConfig.updateUrl plus a fixed page path and query.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.chart.util.AppConfig;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {

    public final int action;
    public final FingerprintLoginView owner;

    public DialogClickListener3(FingerprintLoginView host, int action) {
        this.action = action;
        this.owner = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                // A null fingerprintSignal leaves nothing to cancel, so the click does nothing.
                if (this.owner.fingerprintSignal != null) {
                    this.owner.fingerprintSignal.cancel();
                    return;
                }
                return;
            default:
                Uri uri = Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=14"));
                this.owner.host.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
        }
    }
}
