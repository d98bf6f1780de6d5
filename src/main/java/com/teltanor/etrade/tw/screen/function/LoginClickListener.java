/*
 * Dispatches clicks on the login panel by the index given at construction: reset, an account
 * drop-down, a show or hide password toggle, the login request, a web page opened through a VIEW
 * intent, and a fallback message dialog. All state lives in the LoginPanel owner, whose
 * accountPopup, showPasswordButton tag, progressDialog and session this listener reads and
 * updates. The login path checks the account and the password, prepares the panel and sets the
 * client keys. It then sends an encoded record and hands the reply to a ThemedAttributes built
 * from this listener.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.TypeIRecord;
import android.app.Dialog;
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
import app.net.message.KmmClient;
import app.codec.RecordCodec;

import java.util.ArrayList;

public final class LoginClickListener
        implements View.OnClickListener {

    public final int index;
    public final LoginPanel owner;

    public LoginClickListener(LoginPanel panel, int index) {
        this.index = index;
        this.owner = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                owner.reset();
                break;
            case 1: {
                ListPopupWindow popupWindow = owner.accountPopup;
                // A popup is built only when none is showing, so taps while it is open do nothing;
                // the new popup is stored on the panel for this check on the next tap.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow = new ListPopupWindow(owner.host.activity);
                    popupWindow.setOnItemClickListener(new ItemClickHandler3(this, popupWindow, 11));

                    // The account list is copied so the two extra entries appended below never end
                    // up in owner.accounts itself.
                    ArrayList accountsCopy = new ArrayList(owner.accounts);
                    accountsCopy.add(MaskedAccount.UNKNOWN_ACCOUNT);
                    accountsCopy.add(MaskedAccount.NO_ACCOUNT);

                    ArrayAdapter adapter = new ArrayAdapter(owner.host.activity, 2131493367, accountsCopy);
                    popupWindow.setAdapter(adapter);

                    popupWindow.setAnchorView(owner.userEdit);
                    popupWindow.setWidth(owner.userEdit.getWidth());
                    popupWindow.show();
                    owner.accountPopup = popupWindow;
                }
                break;
            }
            case 2: {
                // The tag must already hold a Boolean with the current shown state; it is unboxed
                // directly.
                boolean shown = (Boolean) owner.showPasswordButton.getTag();
                boolean z = !shown;
                if (!shown) {
                    owner.showPasswordButton.setImageResource(2131231140);
                    owner.passwordEdit.setInputType(524432);
                } else {
                    owner.showPasswordButton.setImageResource(2131231142);
                    owner.passwordEdit.setInputType(129);
                }
                // The tag is flipped only after the icon and input type are swapped, so the next
                // click takes the other branch.
                owner.showPasswordButton.setTag(Boolean.valueOf(z));
                break;
            }
            case 3: {
                // A password login drops any stored fingerprint login
                SharedPreferences.Editor editor = owner.host.activity.getSharedPreferences("Common", 0).edit();
                editor.remove("FingerprintLoginEnable");
                editor.remove("FingerprintData");
                editor.remove("FingerprintAccount");
                editor.commit();

                // The account is upper-cased before the empty check, and it goes into the record
                // in that form.
                String accountNo = owner.userEdit.getText().toString().toUpperCase();
                // marginUnit is reset on every attempt, including one rejected below for an empty
                // field.
                AppConfig.marginUnit = 0;
                if (!accountNo.equals("")) {
                    String authData = owner.passwordEdit.getText().toString();
                    if (!authData.equals("")) {
                        Dialog dialog = owner.progressDialog;
                        // A progress dialog that is already showing means a login is in flight, so
                        // a second tap sends nothing.
                        if (dialog == null || !dialog.isShowing()) {
                            LoginPanel.prepareLogin(owner);
                            TypeIRecord account = new TypeIRecord(accountNo);
                            // The keys are set from the account record bytes and the password
                            // bytes before the request goes out; the same account and password are
                            // also passed to the reply handler, which is created with index 4.
                            KmmClient.setKeys(account.toBytes(), authData.getBytes());
                            owner.session.send(RecordCodec.encodeChecksummed(account, authData, (byte) 15),
                                    new ThemedAttributes(this, account, authData, 4));
                        }
                    } else {
                        // With an empty password, the error dialog shows, focus moves to the
                        // password field and nothing is sent.
                        AppUtils.showErrorDialogById(owner.host.activity, 2131689705);
                        owner.passwordEdit.requestFocus();
                    }
                } else {
                    // The account is checked first, so with both fields empty only the account
                    // error appears.
                    AppUtils.showErrorDialogById(owner.host.activity, 2131689703);
                    owner.userEdit.requestFocus();
                }
                break;
            }
            case 4:
                owner.reset();
                break;
            case 5:
                // If starting the activity throws, the exception message is shown in an error
                // dialog and the exception goes no further.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.broker.example/online/login.aspx"));
                    owner.host.activity.startActivity(intent);
                } catch (Exception e2) {
                    AppUtils.showErrorDialog(owner.host.activity, null, e2.getMessage(), null);
                }
                break;
            // Any index outside 0 to 5 shows a titled dialog with a string resource and recolours
            // its text view.
            default: {
                Context context = owner.host.activity;
                TextView messageView = (TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131691733), null).view;
                messageView.setTextColor(-12171706);
                break;
            }
        }
    }
}
