/*
 * Click handler for the fingerprint login screen whose behaviour depends on action. It can dismiss
 * the fingerprint dialog, open an account picker popup, toggle the password field's input type,
 * log in with the typed account and password, show a message dialog, or open a web page. The login
 * path clears the stored fingerprint settings and checks both inputs. It then sets client keys and
 * sends a checksummed record through the screen's session, with the reply going to
 * ThemedAttributes variant 5. Every case returns inside the switch except 5, which falls out to
 * the browser code at the end.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.RecordCodec;
import app.net.message.KmmClient;
import app.records.TypeIRecord;

import java.util.ArrayList;

public final class LoginClickListener2 implements View.OnClickListener {
    public final FingerprintLoginView owner;
    public final int action;

    public LoginClickListener2(FingerprintLoginView paramFingerprintLoginView, int paramInt) {
        this.action = paramInt;
        this.owner = paramFingerprintLoginView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                // Unlisted actions show an informational dialog with its message text recoloured.
                Context context = this.owner.host.activity;
                ((TextView) AppUtils.showMessageDialog(context, 0, null, context.getString(2131691733), null)
                        .messageView).setTextColor(-12171706);
                return;
            case 0:
                this.owner.dismissFingerprintDialog();
                return;
            case 1:
                ListPopupWindow localListPopupWindow1 = this.owner.accountPopup;
                // A popup already on screen is not opened twice; the new one is saved in
                // accountPopup below for this check.
                if ((localListPopupWindow1 != null) && (localListPopupWindow1.isShowing())) {
                    return;
                }

                ListPopupWindow localListPopupWindow2 = new ListPopupWindow(this.owner.host.activity);
                localListPopupWindow2.setOnItemClickListener(new ItemClickHandler3(this, localListPopupWindow2, 12));

                // The list copies the saved accounts, so the two MaskedAccount2 entries appended
                // here never enter owner.accounts.
                ArrayList localArrayList = new ArrayList(this.owner.accounts);
                localArrayList.add(MaskedAccount2.HIDDEN);
                localArrayList.add(MaskedAccount2.UNAVAILABLE);
                localListPopupWindow2.setAdapter(new ArrayAdapter(this.owner.host.activity, 2131493367, localArrayList));
                localListPopupWindow2.setAnchorView(this.owner.accountInput);
                // The popup is as wide as the account field it drops from.
                localListPopupWindow2.setWidth(this.owner.accountInput.getWidth());
                localListPopupWindow2.show();
                this.owner.accountPopup = localListPopupWindow2;
                return;
            case 2:
                // Toggles between showing and hiding the password text
                boolean bool = !((Boolean) this.owner.rememberIcon.getTag()).booleanValue();
                if (bool) {
                    this.owner.rememberIcon.setImageResource(2131231140);

                    this.owner.passwordInput.setInputType(524432);
                } else {
                    this.owner.rememberIcon.setImageResource(2131231142);

                    this.owner.passwordInput.setInputType(129);
                }

                this.owner.rememberIcon.setTag(Boolean.valueOf(bool));
                return;
            case 3:
                // The fingerprint entries are removed before the inputs are checked, so they are
                // cleared even when validation then stops the login.
                SharedPreferences.Editor localEditor = this.owner.host.activity.getSharedPreferences("Common", 0).edit();
                localEditor.remove("FingerprintLoginEnable");
                localEditor.remove("FingerprintData");
                localEditor.remove("FingerprintAccount");
                localEditor.commit();

                AppConfig.marginUnit = 0;

                // The account comes from the field's tag, not its text, and is upper-cased; the
                // tag must hold a MaskedAccount2.
                String str1 = ((MaskedAccount2) this.owner.accountInput.getTag())
                        .text.toUpperCase();
                // An empty account or password shows an error, moves focus to that field and sends
                // nothing.
                if (str1.equals("")) {
                    AppUtils.showErrorDialogById(this.owner.host.activity, 2131689703);
                    this.owner.accountInput.requestFocus();
                    return;
                }
                String str2 = this.owner.passwordInput.getText().toString();
                if (str2.equals("")) {
                    AppUtils.showErrorDialogById(this.owner.host.activity, 2131689705);
                    this.owner.passwordInput.requestFocus();
                    return;
                }

                // While a progress dialog is showing, a repeated click sends nothing.
                if ((this.owner.progressDialog == null) || (!this.owner.progressDialog.isShowing())) {
                    this.owner.showProgress();

                    TypeIRecord localTypeIRecord = new TypeIRecord(str1);
                    // The keys are the encoded record and the password's bytes in the platform
                    // default charset, set before the request is sent.
                    byte[] arrayOfByte1 = localTypeIRecord.toBytes();
                    byte[] arrayOfByte2 = str2.getBytes();
                    KmmClient.setKeys(arrayOfByte1, arrayOfByte2);

                    // The encoder gets the record, the password and byte 4; the reply goes to a
                    // ThemedAttributes built from the same record and password.
                    this.owner.session.send(RecordCodec.encodeChecksummed(localTypeIRecord, str2, (byte) 4),
                            new ThemedAttributes(this, localTypeIRecord, str2, 5));
                }
                return;
            case 4:
                this.owner.dismissFingerprintDialog();
                return;
            case 5:
        }

        // Reached only from action 5.
        BaseScreen localBaseScreen = this.owner;
        try {
            Intent localIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?key=50&AnyMId=FORGETMIMA")));
            localBaseScreen.host.activity.startActivity(localIntent);
        } catch (Exception localException) {
            // Any failure to start the activity, such as no app able to handle the link, is shown
            // as an error dialog with the exception's message.
            AppUtils.showErrorDialog(localBaseScreen.host.activity, null, localException.getMessage(), null);
        }
    }
}
