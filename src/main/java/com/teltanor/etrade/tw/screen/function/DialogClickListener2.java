package com.teltanor.etrade.tw.screen.function;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.chart.util.AppUtils;
import app.pages.BasePage;

public final class DialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    public final int type;
    public final SubmitDialogScreen screen;

    public DialogClickListener2(SubmitDialogScreen li, int i) {
        type = i;
        screen = li;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        SubmitDialogScreen submitdialogscreen;
        switch(type) {
        case 0:
            screen.context.handler.setBusy(true);
            break;

        default:
            submitdialogscreen = screen;
            BasePage screencontext = submitdialogscreen.context;
            Context appcontext = screencontext.activity;
            String s = (new StringBuilder("market://details?id=")).append(appcontext.getPackageName()).toString();
            try
            {
                Uri uri = Uri.parse(s);
                appcontext.startActivity(new Intent("android.intent.action.VIEW", uri));
                // Busy is cleared only after startActivity returns normally; when it throws, the
                // flag is left as it was and the error dialog takes over.
                screencontext.handler.setBusy(false);
            }
            catch(ActivityNotFoundException activitynotfoundexception)
            {
                AppUtils.showErrorDialog(appcontext, null, appcontext.getString(2131689712), new VersionCheckTask(submitdialogscreen, 0));
            }
            break;
        }
    }
}
