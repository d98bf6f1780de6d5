/*
 * Runs a login screen that takes an account and password, keeps remembered accounts, and can sign
 * in by fingerprint or by an automatic login handed in from outside. Remembered accounts and
 * fingerprint data are stored in the "Common" preferences, each encrypted with the device key and
 * Base64 encoded. createView reads them back, fills the first account in and registers a lifecycle
 * listener, which refresh later removes. handleEvent only records a KeyValuePair, and onLoad then
 * uses it once to send a padded-key login request. handleLogin branches on the reply code and can
 * store the fingerprint data that tryFingerprintLogin needs later.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CancellationSignal;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.teltanor.etrade.tw.MainActivity;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.KeyValuePair;
import app.chart.util.LoggingWebViewClient;
import app.screen.CancelHandler;
import app.screen.ActionCode;
import app.screen.ScreenTask;
import app.dispatch.FingerprintTask;
import app.pages.BasePage;
import app.autocomplete.EditorActionDispatcher;
import app.codec.BinaryRecordCodec;
import app.codec.LoginReply;
import app.codec.RecordCodec;
import app.codec.VariantCodec;
import app.records.TypeIRecord;
import app.net.message.KmmClient;
import text.StringJoiner;
import app.developer.ui.RapidTapListener;
import app.list.MaskTextWatcher;
import app.list.CancellableProgressDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import app.codec.RecordCodec2;

public class FingerprintLoginView extends BaseScreen {
    public ImageView logoView;
    public EditText accountInput;
    public ImageButton dropdownButton;
    public EditText passwordInput;
    public ImageView rememberIcon;
    public CheckBox rememberCheck;
    public Button loginButton;
    public Button cancelButton;
    public TextView forgotLink;
    public TextView helpLink;
    public TextView versionText;
    public WebView announcementView;
    public ListPopupWindow accountPopup;
    public CancellableProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public CancellationSignal fingerprintSignal;
    public AlertDialog fingerprintDialog;
    /**
     * Holds MaskedAccount2 entries parsed from the "Accounts" preference. The first entry prefills
     * the form, and saveAccounts rewrites the list.
     */
    public final ArrayList accounts = new ArrayList();
    /**
     * Set by handleEvent and used once in onLoad, which clears it before sending.
     */
    public KeyValuePair pendingLogin = null;
    public final RecordCodec recordCodec;
    public final BinaryRecordCodec binaryCodec;
    public final RecordCodec2 infoParser;
    public final VariantCodec variantCodec;
    public final RecordCodec extraRecordCodec;
    public final BinaryRecordCodec extraBinaryCodec;
    public final RecordCodec2 extraInfoParser;
    /**
     * Posted in createView when remembered accounts exist, and removed in onLoad so it does not
     * run once an automatic login starts.
     */
    public final DeferredTask2 refreshTask39;
    /**
     * Added to MainActivity's lifecycle listeners in createView and removed from them in refresh.
     */
    public final CancelTask accountListener;
    // The sessions under the names the login listeners read them by (as LoginPanel has them):
    // session = recordCodec (login 0x10100006), client = binaryCodec (fingerprint login),
    // requestSender = variantCodec, sender = extraInfoParser (fingerprint 0x25100035).
    public final RecordCodec session;
    public final BinaryRecordCodec client;
    public final VariantCodec requestSender;
    public final RecordCodec2 sender;

    public FingerprintLoginView(BasePage context, ViewGroup container) {
        super(context, container);
        BasePage screenContext = this.host;
        Activity activity = screenContext.activity;
        int pageId = screenContext.pageId;
        this.recordCodec = new RecordCodec(activity, pageId, 0);
        this.binaryCodec = new BinaryRecordCodec(activity, pageId, 0);
        this.infoParser = new RecordCodec2(activity, pageId, 0);
        this.variantCodec = new VariantCodec(activity, pageId, 0);
        this.extraRecordCodec = new RecordCodec(activity, pageId, 18);
        this.extraBinaryCodec = new BinaryRecordCodec(activity, pageId, 19);
        this.extraInfoParser = new RecordCodec2(activity, pageId, 18);
        this.refreshTask39 = new DeferredTask2(1, this);
        this.accountListener = new CancelTask(this, 3);
        this.session = this.recordCodec;
        this.client = this.binaryCodec;
        this.requestSender = this.variantCodec;
        this.sender = this.extraInfoParser;
        // createView posts refreshTask39 and registers accountListener, so it has to run after
        // those fields are assigned.
        this.view = this.createView();
        this.host.activity.getString(2131691734);
        this.host.activity.getString(2131691729);
    }

    /**
     * Handles a login reply. storeKeys decides whether the keys and fingerprint data are saved or
     * whether the typed password is put into result.secret.
     */
    public static void handleLogin(FingerprintLoginView view, TypeIRecord record, String password, LoginReply result, boolean storeKeys) {
        // Keys are stored only when storeKeys is true and the reply carries a non-empty secret.
        if (storeKeys && !result.secret.isEmpty()) {
            KmmClient.setKeys(record.toBytes(), result.secret.getBytes());
        }

        if (!storeKeys) {
            result.secret = password;
        }

        BasePage host = view.host;
        // "A000" runs a ScreenTask with the password. "0000" with an empty detail shows a
        // two-button message dialog, and with a detail it runs a chain of FingerprintTasks. Any
        // other code shows result.message as an error.
        if (result.code.equals("A000")) {
            ScreenTask task = new ScreenTask(view, record, password, result);
            task.run();
        } else if (result.code.equals("0000")) {
            if (result.detail.isEmpty()) {
                DialogClickListener3 listener = new DialogClickListener3(view, 1);
                String title = host.activity.getString(2131692689);
                String message = host.activity.getString(2131690647);
                String positive = host.activity.getString(2131690648);
                AppUtils.showMessageDialog(host.activity, title, 2131231010, message, positive, listener, host.activity.getString(2131689517), null, null);
            } else {
                FingerprintTask task = new FingerprintTask(view, record, result, 6);
                // In production the first task is wrapped in a second FingerprintTask (kind 5), so
                // both go to the ScreenTask.
                if (AppConfig.isProduction) {
                    task = new FingerprintTask(view, record, task, 5);
                }

                ScreenTask screenTask = new ScreenTask(view, record, result, task, 3);
                screenTask.run();
            }
        } else {
            AppUtils.showErrorDialog(host.activity, null, result.message, null);
        }

        // This step runs after whichever branch ran above. The fingerprint data and the account
        // value are each encrypted and stored with Base64 flag 2 (NO_WRAP), the form
        // tryFingerprintLogin decodes.
        if (storeKeys && result.fingerprintData != null && !result.fingerprintData.isEmpty()) {
            SharedPreferences.Editor editor = host.activity.getSharedPreferences("Common", 0).edit();
            byte[] data = result.fingerprintData.getBytes();
            byte[] encrypted = AppUtils.encryptWithDeviceKey(host.activity, data);
            AppUtils.putStringPref(editor, "FingerprintData", Base64.encodeToString(encrypted, 2));
            data = record.value.getBytes();
            encrypted = AppUtils.encryptWithDeviceKey(host.activity, data);
            AppUtils.putStringPref(editor, "FingerprintAccount", Base64.encodeToString(encrypted, 2));
            editor.commit();
        }

    }

    /**
     * Fingerprint login is tried only when AppConfig.marginUnit is 1 and the device reports
     * fingerprint support.
     */
    public static void tryFingerprintLogin(FingerprintLoginView view) {
        if (AppConfig.marginUnit == 1) {
            BasePage host = view.host;
            if (AppUtils.checkFingerprintAvailable(host.activity, false)) {
                Context context = host.activity;
                SharedPreferences prefs = context.getSharedPreferences("Common", 0);
                String account = null;
                String data = prefs.getString("FingerprintData", null);
                String storedAccount = prefs.getString("FingerprintAccount", null);

                // Missing or unreadable prefs throw inside this try, which leaves account null.
                // The check below then fails, so no prompt appears.
                try {
                    data = new String(AppUtils.decryptWithDeviceKey(context, Base64.decode(data, 2)));
                    account = new String(AppUtils.decryptWithDeviceKey(context, Base64.decode(storedAccount, 2)));
                } catch (Exception e) {
                    // unreadable stored values leave the account unset
                }

                MaskedAccount2 current = (MaskedAccount2) view.accountInput.getTag();
                // The typed account is upper-cased and must equal the stored account exactly, so a
                // different or empty account skips the fingerprint prompt.
                String currentAccount = current.account.toUpperCase();
                if (data != null && account != null && account.equals(currentAccount)) {
                    try {
                        CancellationSignal signal = view.fingerprintSignal;
                        // Any earlier authentication still running is cancelled first, so only the
                        // newest signal is held in fingerprintSignal.
                        if (signal != null && !signal.isCanceled()) {
                            view.fingerprintSignal.cancel();
                        }

                        // The callback receives the decrypted account and data for its login.
                        FingerprintCallback callback = new FingerprintCallback(view, account, data, 1);
                        view.fingerprintSignal = AppUtils.startFingerprintAuth(context, callback);
                        view.showFingerprintDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    public final void dismissFingerprintDialog() {
        Dialog dialog = this.fingerprintDialog;
        if (dialog != null && dialog.isShowing()) {
            this.fingerprintDialog.dismiss();
        }
    }

    /** A login request failed (ThemedAttributes.onError): the progress dialog closes on the UI thread. */
    public final void postRefresh() {
        this.host.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        });
    }

    public final void dismissProgress() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Writes the remembered accounts. With keep true the given account goes first and is not
     * repeated; with keep false it is dropped from the list.
     */
    public final void saveAccounts(String account, boolean keep) {
        String joined = "";
        if (keep) {
            joined = account;
        }

        for (int i = 0; i < this.accounts.size(); ++i) {
            MaskedAccount2 entry = (MaskedAccount2) this.accounts.get(i);
            if (!entry.account.equals(account)) {
                // The first name is appended bare and each later one with ";" as separator,
                // matching the split in createView. For example, stored [A, B] saved with B and
                // keep true gives B followed by A.
                if (joined.equals("")) {
                    joined = StringJoiner.newBuilder(joined).append(entry.account).toString();
                } else {
                    joined = StringJoiner.newBuilderWithSuffix(joined, ";").append(entry.account).toString();
                }
            }
        }

        SharedPreferences.Editor editor = this.host.activity.getSharedPreferences("Common", 0).edit();
        // The whole joined string is encrypted once and stored as a NO_WRAP Base64 string under
        // "Accounts".
        byte[] encrypted = AppUtils.encryptWithDeviceKey(this.host.activity, joined.getBytes());
        AppUtils.putStringPref(editor, "Accounts", Base64.encodeToString(encrypted, 2));
        editor.commit();
    }

    /**
     * The prompt shown during fingerprint authentication has cancel, back-cancel and dismiss
     * handlers, and a touch outside does not close it.
     */
    public final void showFingerprintDialog() {
        BasePage host = this.host;
        AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
        builder.setNegativeButton(2131689517, new DialogClickListener3(this, 0));
        builder.setOnCancelListener(new CancelHandler(18, this));
        DialogUtil.bindDismissHandler(builder, new androidx.fragment.app.DialogDismissListener(3, this));
        AlertDialog dialog = builder.create();
        View content = LayoutInflater.from(host.activity).inflate(2131493317, null);
        dialog.setView(content, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        AppUtils.resizeDialog(dialog, null);
        // The dialog is kept so that dismissFingerprintDialog and cancelFingerprint can close it
        // later.
        this.fingerprintDialog = dialog;
    }

    public final void showProgress() {
        // The progress dialog is built once and reused, and it is shown only if not already
        // visible.
        if (this.progressDialog == null) {
            BasePage host = this.host;
            CancellableProgressDialog dialog = new CancellableProgressDialog(host.activity);
            dialog.setMessage(host.activity.getString(2131691737));
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.cancelListener = new CallbackContext(24, this);
            this.progressDialog = dialog;
        }

        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

    }

    /**
     * Closes the prompt and then cancels any live signal. refresh and onLoad call this so no
     * authentication stays running.
     */
    public final void cancelFingerprint() {
        this.dismissFingerprintDialog();
        CancellationSignal signal = this.fingerprintSignal;
        if (signal != null && !signal.isCanceled()) {
            this.fingerprintSignal.cancel();
        }

    }

    @Override
    public final View createView() {
        BasePage host = this.host;
        View view = LayoutInflater.from(host.activity).inflate(2131493319, this.container, false);
        this.logoView = (ImageView) view.findViewById(2131296740);
        this.accountInput = (EditText) view.findViewById(2131296654);
        this.dropdownButton = (ImageButton) view.findViewById(2131296725);
        this.passwordInput = (EditText) view.findViewById(2131296642);
        this.rememberIcon = (ImageView) view.findViewById(2131296748);
        this.rememberCheck = (CheckBox) view.findViewById(2131296524);
        this.loginButton = (Button) view.findViewById(2131296411);
        this.cancelButton = (Button) view.findViewById(2131296356);
        this.forgotLink = (TextView) view.findViewById(2131297433);
        this.helpLink = (TextView) view.findViewById(2131297446);
        this.versionText = (TextView) view.findViewById(2131297862);
        this.announcementView = (WebView) view.findViewById(2131297894);
        this.logoView.setOnClickListener(new LoginClickListener2(this, 0));
        this.dropdownButton.setOnClickListener(new LoginClickListener2(this, 1));
        this.rememberIcon.setOnClickListener(new LoginClickListener2(this, 2));
        this.loginButton.setOnClickListener(new LoginClickListener2(this, 3));
        this.cancelButton.setOnClickListener(new LoginClickListener2(this, 4));
        this.forgotLink.setOnClickListener(new LoginClickListener2(this, 5));
        this.helpLink.setOnClickListener(new LoginClickListener2(this, 6));
        // Account entry is limited to 14 characters and forced to upper case.
        this.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14), new InputFilter.AllCaps()});
        // The tag starts as an empty MaskedAccount2, and tryFingerprintLogin reads the account
        // from this tag.
        this.accountInput.setTag(new MaskedAccount2(""));
        this.accountInput.addTextChangedListener(new MaskTextWatcher(this));
        this.passwordInput.setOnEditorActionListener(new EditorActionDispatcher(5, this));
        this.passwordInput.setOnTouchListener(new RapidTapListener(host.activity));
        this.rememberIcon.setTag(Boolean.FALSE);
        this.versionText.setText("V" + AppUtils.getAppVersionName(host.activity));
        this.announcementView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = this.announcementView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the announcement page is always fetched
        // from the network.
        settings.setCacheMode(2);
        settings.setDomStorageEnabled(true);
        this.announcementView.setWebViewClient(new LoggingWebViewClient(host.activity));
        this.announcementView.loadUrl(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=9"));
        // A missing preference gives "". A failed decode or decrypt also leaves decoded as "", and
        // splitting that yields one empty part, which the loop skips.
        String stored = host.activity.getSharedPreferences("Common", 0).getString("Accounts", "");
        String decoded = "";

        try {
            decoded = new String(AppUtils.decryptWithDeviceKey(host.activity, Base64.decode(stored, 2)));
        } catch (Exception e) {
            // unreadable stored accounts are treated as none
        }

        String[] parts = decoded.split(";");
        for (int i = 0; i < parts.length; ++i) {
            if (!parts[i].equals("")) {
                this.accounts.add(new MaskedAccount2(parts[i]));
            }
        }

        MainActivity mainActivity = (MainActivity) AppState.getInstance().activity;
        mainActivity.addLifecycleListener(this.accountListener);
        // When any account is remembered, the first one is filled in, the remember box is checked,
        // and refreshTask39 is posted.
        if (!this.accounts.isEmpty()) {
            MaskedAccount2 first = (MaskedAccount2) this.accounts.get(0);
            this.accountInput.setTag(new MaskedAccount2(first.account));
            this.accountInput.setText(first.toString());
            this.rememberCheck.setChecked(true);
            this.handler.post(this.refreshTask39);
        }

        return view;
    }

    @Override
    public final boolean isBusy() {
        // The back key first closes the account popup if it is open; otherwise the screen goes
        // back. The key is consumed in both cases.
        ListPopupWindow popup = this.accountPopup;
        if (popup != null && popup.isShowing()) {
            this.accountPopup.dismiss();
            return true;
        }

        this.goBack();
        return true;
    }

    @Override
    public final void refresh() {
        // Tears the screen down: releases three codecs, closes the progress dialog, unregisters
        // the lifecycle listener and stops fingerprint authentication.
        this.recordCodec.release();
        this.binaryCodec.release();
        this.variantCodec.release();
        this.dismissProgress();
        MainActivity mainActivity = (MainActivity) AppState.getInstance().activity;
        CancelTask listener = this.accountListener;
        mainActivity.lifecycleListeners.remove(listener);
        this.cancelFingerprint();
    }

    @Override
    public final void onLoad() {
        KeyValuePair login = this.pendingLogin;
        if (login != null) {
            String key = login.key;
            String value = login.value;
            // The pending login is cleared before use so that a second onLoad does not resend it.
            this.pendingLogin = null;
            MaskedAccount2 account = new MaskedAccount2(value);
            this.accountInput.setTag(account);
            this.accountInput.setText(account.toString());
            this.passwordInput.setText("");
            this.handler.removeCallbacks(this.refreshTask39);
            this.cancelFingerprint();
            this.showProgress();
            // Keys are set from the account value and key before the request is sent.
            KmmClient.setKeys(new TypeIRecord(value).toBytes(), key.getBytes());
            boolean debug = AppConfig.debugEnabled;
            // auto-login request: key padded to 40 bytes followed by three flag bytes
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // The key is copied into a zero-filled 40-byte buffer and cut off past 40 bytes. A
                // 12-byte key, for example, is followed by 28 zero bytes.
                byte[] padded = new byte[40];
                byte[] bytes = key.getBytes();
                System.arraycopy(bytes, 0, padded, 0, Math.min(bytes.length, 40));
                AppUtils.writeBytes(stream, padded);
                AppUtils.writeByte(stream, 4);
                AppUtils.writeByte(stream, 78);
                AppUtils.writeByte(stream, 89);
            } catch (Exception e) {
            } finally {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }

            // Write errors are swallowed above, so the request holds whatever bytes were written
            // before any failure.
            byte[] request = stream.toByteArray();
            LoginResponseHandler responseHandler = new LoginResponseHandler(this, value, 8);
            // The reply goes to LoginResponseHandler together with the account value.
            this.infoParser.send(request, responseHandler);
        }
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Only Login and LoginWM events are claimed. Both return true even without data, which
        // leaves pendingLogin unchanged.
        if (event != ActionCode.Login && event != ActionCode.LoginWM) {
            return false;
        }

        if (data != null && data instanceof KeyValuePair) {
            this.pendingLogin = (KeyValuePair) data;
        }

        return true;
    }
}
