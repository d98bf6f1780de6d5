/*
 * Builds the login form and fills the account field from an encrypted account list kept in the
 * "Common" preferences. It offers fingerprint login when the stored encrypted fingerprint entries
 * belong to the account shown. Clicks go to LoginClickListener by kind and the password's editor
 * action goes to EditorActionDispatcher. onLoginResult handles a login reply: it routes on the
 * reply code and may store new fingerprint entries that tryFingerprintLogin reads later. The three
 * codecs are shared with their alias fields, and stopRequests and refresh stop them; refresh also
 * undoes what createView registered, closes the dialogs and cancels a running fingerprint scan.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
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

import app.autocomplete.EditorActionDispatcher;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.LoggingWebViewClient;
import app.codec.BinaryRecordCodec;
import app.codec.LoginReply;
import app.codec.RecordCodec;
import app.codec.VariantCodec;
import app.developer.ui.RapidTapListener;
import app.dispatch.FingerprintTask;
import app.list.CancellableProgressDialog;
import app.net.message.KmmClient;
import app.pages.BasePage;
import app.records.TypeIRecord;
import app.screen.ActionCode;
import event.CancelListener2;
import app.screen.ScreenTask;
import text.StringJoiner;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

public class LoginPanel extends BaseScreen {
    public final VariantCodec variantCodec;
    public final RecordCodec recordCodec;
    public final BinaryRecordCodec binaryCodec;
    public final CancelTask cancelTask;
    /**
     * Parsed MaskedAccount entries of the remembered-account string, in stored order; createView
     * fills it, and its first entry fills the account field.
     */
    public final ArrayList accountList;

    /**
     * The running fingerprint authentication, if any; a new scan cancels an unfinished old one
     * first, and refresh cancels it too.
     */
    public CancellationSignal cancelSignal;
    public ImageView logoView;
    public EditText accountInput;
    public ImageButton clearButton;
    public EditText passwordInput;
    public ImageView showPasswordIcon;
    public CheckBox rememberCheck;
    public Button loginButton;
    public Button secondaryButton;
    public TextView forgotText;
    public TextView noticeText;
    public TextView versionText;
    public WebView webView;
    public ListPopupWindow accountPopup;
    /**
     * Built once by showProgress and reused afterwards; dismissProgress only closes it, it never
     * drops the reference.
     */
    public CancellableProgressDialog progressDialog;
    public AlertDialog alertDialog;
    /**
     * The fingerprint prompt from showInfoDialog; dismissConfirm closes it when it is showing.
     */
    public AlertDialog confirmDialog;
    // The names the listeners and callbacks use for the same objects.
    public final RecordCodec session;
    public final BinaryRecordCodec client;
    public final VariantCodec requestSender;
    public final BasePage page;
    public final ArrayList accounts;
    public EditText userEdit;
    public EditText passwordEdit;
    public ImageView showPasswordButton;

    public LoginPanel(BasePage ctx, ViewGroup container) {
        super(ctx, container);
        this.accountList = new ArrayList();
        // All three codecs get the same activity, page id and 0, and they are stopped together in
        // stopRequests and refresh.
        this.recordCodec = new RecordCodec(this.host.activity, this.host.pageId, 0);
        this.binaryCodec = new BinaryRecordCodec(this.host.activity, this.host.pageId, 0);
        this.variantCodec = new VariantCodec(this.host.activity, this.host.pageId, 0);
        this.cancelTask = new CancelTask(this, 2);
        // Aliases, not copies: stopping recordCodec also stops session, and likewise for each
        // other pair.
        this.session = this.recordCodec;
        this.client = this.binaryCodec;
        this.requestSender = this.variantCodec;
        this.page = this.host;
        this.accounts = this.accountList;
        // createView runs after the codecs, aliases and accountList exist, because it fills
        // accountList and registers cancelTask.
        this.view = createView();
        this.host.activity.getString(R.string.finger_title);
        this.host.activity.getString(R.string.finger_cancel);
    }

    @Override
    public final View createView() {
        final BasePage ctx = this.host;
        final LayoutInflater inflater = LayoutInflater.from(ctx.activity);
        // Inflated without attaching to the container; the root is returned and the constructor
        // stores it in this.view.
        final View root = inflater.inflate(R.layout.panel_login, this.container, false);
        this.logoView = (ImageView) root.findViewById(R.id.logo);
        this.accountInput = (EditText) root.findViewById(R.id.account);
        this.clearButton = (ImageButton) root.findViewById(R.id.clear);
        this.passwordInput = (EditText) root.findViewById(R.id.password);
        this.showPasswordIcon = (ImageView) root.findViewById(R.id.showPassword);
        this.rememberCheck = (CheckBox) root.findViewById(R.id.remember);
        this.loginButton = (Button) root.findViewById(R.id.submit);
        this.secondaryButton = (Button) root.findViewById(R.id.cancel);
        this.forgotText = (TextView) root.findViewById(R.id.link1);
        this.noticeText = (TextView) root.findViewById(R.id.link2);
        this.versionText = (TextView) root.findViewById(R.id.versionName);
        this.webView = (WebView) root.findViewById(R.id.web);
        this.userEdit = this.accountInput;
        this.passwordEdit = this.passwordInput;
        this.showPasswordButton = this.showPasswordIcon;
        // Each clickable view gets its own LoginClickListener kind (logo 0, clear 1, show-password
        // icon 2, login 3, secondary button 4, the two links 5 and 6), so one listener class can
        // tell them apart.
        this.logoView.setOnClickListener(new LoginClickListener(this, 0));

        // The account is capped at 14 characters and upper-cased as typed, so typing "ab12" leaves
        // "AB12"; tryFingerprintLogin later compares the stored fingerprint account with this text
        // exactly.
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(14), new InputFilter.AllCaps()};
        this.accountInput.setFilters(inputFilters);
        this.accountInput.setTransformationMethod(new HidePasswordTransform());
        this.clearButton.setOnClickListener(new LoginClickListener(this, 1));
        // The keyboard action on the password field goes to EditorActionDispatcher kind 4 with
        // this panel.
        this.passwordInput.setOnEditorActionListener(new EditorActionDispatcher(4, this));
        this.passwordInput.setOnTouchListener(new RapidTapListener(ctx.activity));
        this.showPasswordIcon.setOnClickListener(new LoginClickListener(this, 2));
        // The icon's tag holds a Boolean and starts as false.
        this.showPasswordIcon.setTag(false);
        this.loginButton.setOnClickListener(new LoginClickListener(this, 3));
        this.secondaryButton.setOnClickListener(new LoginClickListener(this, 4));
        this.forgotText.setOnClickListener(new LoginClickListener(this, 5));
        this.noticeText.setOnClickListener(new LoginClickListener(this, 6));
        // Shows "V" followed by the app's version name.
        this.versionText.setText("V" + AppUtils.getAppVersionName(ctx.activity));
        this.webView.setWebChromeClient(new WebChromeClient());
        final WebSettings ws = this.webView.getSettings();
        // The page may not keep passwords or form data; JavaScript and DOM storage are on, zoom is
        // off, and LOAD_NO_CACHE makes each load skip the cache.
        ws.setSavePassword(false);
        ws.setSaveFormData(false);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        this.webView.setWebViewClient(new LoggingWebViewClient(ctx.activity));
        // The page path and Key=22 are appended to AppConfig.updateUrl; the web view client was
        // set just before this, so this load already goes through LoggingWebViewClient.
        this.webView.loadUrl(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=22"));

        // Remembered accounts are stored encrypted as one ';'-separated string
        SharedPreferences prefs = ctx.activity.getSharedPreferences("Common", 0);
        // The empty default means that, with nothing stored yet, the list below stays empty.
        String encodedAccounts = prefs.getString("Accounts", "");

        String decoded = "";
        try {
            // Flag 2 is Base64.NO_WRAP, the same flag saveAccounts encodes with. If decoding or
            // decryption throws, the exception is dropped and decoded stays empty, so no account
            // is remembered.
            byte[] bytes = Base64.decode(encodedAccounts, 2);
            decoded = new String(AppUtils.decryptWithDeviceKey(ctx.activity, bytes));
        } catch (Exception e) {
        }

        // Empty pieces are skipped: an empty string splits into one empty piece and adds nothing,
        // and "A1;;B2" yields two accounts.
        String[] parts = decoded.split(";");
        for (String part : parts) {
            if (!part.equals("")) {
                MaskedAccount masked = new MaskedAccount(part);
                this.accountList.add(masked);
            }
        }

        ((MainActivity) AppState.getInstance().activity).addLifecycleListener(this.cancelTask);

        // With at least one remembered account, the first one fills the field and the remember box
        // is checked. DeferredTask2 kind 0 is posted rather than run, so it runs after createView
        // has returned and this.view is set.
        if (!this.accountList.isEmpty()) {
            final MaskedAccount first = (MaskedAccount) this.accountList.get(0);
            this.accountInput.setText(first.number);
            this.rememberCheck.setChecked(true);
            DeferredTask2 task = new DeferredTask2(0, this);
            this.handler.post(task);
        }
        return root;
    }

    /**
     * Builds the fingerprint prompt with a Cancel button (DialogActionListener 7), a cancel
     * listener (CancelListener2 17) and a dismiss listener, all attached before the layout is set;
     * an outside touch does not close it. tryFingerprintLogin shows it right after the scan
     * starts.
     */
    public final void showInfoDialog() {
        final BasePage ctx = this.host;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx.activity);
        builder.setNegativeButton(R.string.cancel, new DialogActionListener(7, this));
        builder.setOnCancelListener(new CancelListener2(17, this));
        DialogUtil.bindDismissListener(builder, new androidx.fragment.app.DialogDismissListener(2, this));
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(ctx.activity).inflate(R.layout.dialog_confirm, (ViewGroup) null);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Kept so dismissConfirm, dismissFingerprintDialog and refresh can close it; a second call
        // replaces the reference to the earlier dialog.
        this.confirmDialog = dialog;
    }

    /**
     * Does nothing when no dialog was built or when it is already closed.
     */
    public final void dismissConfirm() {
        if (this.confirmDialog != null) {
            if (this.confirmDialog.isShowing()) {
                this.confirmDialog.dismiss();
            }
        }
    }

    public final void dismissFingerprintDialog() {
        dismissConfirm();
    }

    /** A login request that failed or timed out closes the progress dialog. */
    public final void showError() {
        dismissProgress();
    }

    /**
     * Like showError, this only closes the progress dialog.
     */
    public final void refreshList() {
        dismissProgress();
    }

    /**
     * Static entry point that only shows the progress dialog through showProgress.
     */
    public static void prepareLogin(LoginPanel panel) {
        showProgress(panel);
    }

    /**
     * Null-checked, so it may run before showProgress has ever built the dialog.
     */
    public final void dismissProgress() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Rebuilds the stored list. When checked, account goes first; each other remembered number
     * follows in list order, and any entry equal to account is dropped, so nothing is stored
     * twice. Example: with list A;B;C, saveAccounts("B", true) stores B;A;C and saveAccounts("B",
     * false) stores A;C. Only the preference changes; accountList keeps its entries.
     */
    public final void saveAccounts(String account, boolean checked) {
        String remaining = "";
        if (checked) {
            remaining = account;
        }
        for (int i = 0; i < this.accountList.size(); ++i) {
            MaskedAccount acc = (MaskedAccount) this.accountList.get(i);
            if (!acc.number.equals(account)) {
                // No separator goes before the first number: an unchecked save of A from A;B
                // stores B, not ;B.
                if (remaining.equals("")) {
                    remaining = StringJoiner.concat(remaining, acc.number);
                } else {
                    remaining = StringJoiner.join(remaining, ";", acc.number);
                }
            }
        }

        final BasePage ctx = this.host;
        SharedPreferences prefs = ctx.activity.getSharedPreferences("Common", 0);
        SharedPreferences.Editor editor = prefs.edit();

        // getBytes uses the default charset, as new String does in createView, so a saved string
        // reads back unchanged; Base64 flag 2 matches the decoding side.
        final byte[] bytes = remaining.getBytes();
        byte[] encrypted = AppUtils.encryptWithDeviceKey(ctx.activity, bytes);
        String encoded = Base64.encodeToString(encrypted, 2);

        AppUtils.putStringPref(editor, "Accounts", encoded);
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * Starts a fingerprint scan only when all of these hold: AppConfig.marginUnit is 1, the device
     * reports fingerprint available, both FingerprintData and FingerprintAccount decode and
     * decrypt, and the stored account equals the account field text. Otherwise it returns without
     * any message.
     */
    public static void tryFingerprintLogin(LoginPanel panel) {
        if (AppConfig.marginUnit != 1) {
            return;
        }

        final BasePage ctx = panel.host;
        if (!AppUtils.checkFingerprintAvailable(ctx.activity, false)) {
            return;
        }

        final SharedPreferences prefs = ctx.activity.getSharedPreferences("Common", 0);
        final String encodedData = prefs.getString("FingerprintData", null);
        final String encodedAccount = prefs.getString("FingerprintAccount", null);

        String decodedData = null;
        String decodedAccount = null;
        // A throw from decoding or decryption is dropped; the null checks below then end the
        // method.
        try {
            byte fingerprintBytes[] = Base64.decode(encodedData, 2);
            decodedData = new String(AppUtils.decryptWithDeviceKey(ctx.activity, fingerprintBytes));

            byte accountBytes[] = Base64.decode(encodedAccount, 2);
            decodedAccount = new String(AppUtils.decryptWithDeviceKey(ctx.activity, accountBytes));
        } catch (Exception e) {
        }
        if ((decodedData != null) && (decodedAccount != null)) {
            final String targetAccount = decodedAccount;
            // An exact, case-sensitive comparison with the field text, which the field's filter
            // upper-cases as it is typed.
            final boolean matched = targetAccount.equals(panel.accountInput.getText().toString());
            if (matched) {
                try {
                    // Cancels an unfinished earlier scan, so only one signal is live before the
                    // new one replaces it.
                    if ((panel.cancelSignal != null)
                            && (!panel.cancelSignal.isCanceled())) {
                        panel.cancelSignal.cancel();
                    }

                    final String pass = decodedData;
                    // FingerprintCallback gets the panel, the stored account, the decrypted data
                    // and kind 0. The prompt is shown only after the scan has started; if starting
                    // throws, the trace is printed and no prompt appears.
                    panel.cancelSignal = AppUtils.startFingerprintAuth(ctx.activity, new FingerprintCallback(panel, targetAccount, pass, 0));
                    panel.showInfoDialog();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }

    /** Stops the login, account and extra-info requests (CancelTask kind 2 when the activity pauses). */
    public final void stopRequests() {
        this.recordCodec.stop();
        this.binaryCodec.stop();
        this.variantCodec.stop();
    }

    /**
     * Tears down in this order: stops all three codecs, closes the progress dialog, unregisters
     * cancelTask from MainActivity to match the registration in createView, closes the fingerprint
     * prompt and cancels an unfinished scan.
     */
    @Override
    public final void refresh() {
        this.recordCodec.stop();
        this.binaryCodec.stop();
        this.variantCodec.stop();
        dismissProgress();
        MainActivity mainActivity = (MainActivity) AppState.getInstance().activity;
        mainActivity.lifecycleListeners.remove(this.cancelTask);
        dismissConfirm();
        if (this.cancelSignal != null) {
            if (!this.cancelSignal.isCanceled()) {
                this.cancelSignal.cancel();
            }
        }
    }

    /**
     * A showing account popup is dismissed and nothing else happens; otherwise runOnUi is called.
     * It returns true on both paths.
     */
    @Override
    public final boolean isBusy() {
        if (this.accountPopup != null) {
            if (this.accountPopup.isShowing()) {
                this.accountPopup.dismiss();
                return true;
            }
        }
        runOnUi();
        return true;
    }

    /**
     * Claims only the Login and LoginWM actions; key and arg are not read.
     */
    @Override
    public final boolean handleEvent(BaseScreen key, ActionCode action, Object arg) {
        return action == ActionCode.Login || action == ActionCode.LoginWM;
    }

    /**
     * Handles a login reply. When checked and doc.data is not empty, KmmClient gets the record's
     * bytes and the data's bytes as keys. When not checked, doc.data is overwritten with account
     * before any task sees doc. Each task below runs at once on the calling thread; none is
     * posted.
     */
    public static void onLoginResult(LoginPanel panel, TypeIRecord record, String account, LoginReply doc, boolean checked) {
        final BasePage ctx = panel.host;
        if (checked && (!doc.data.isEmpty())) {
            KmmClient.setKeys(record.toBytes(), doc.data.getBytes());
        }
        if (!checked) {
            doc.data = account;
        }

        // "A000" runs ScreenTask and "0000" runs FingerprintTask kind 4; any other code shows
        // doc.message in an error dialog.
        boolean isSuccess = doc.code.equals("A000");
        if (isSuccess) {
            ScreenTask task = new ScreenTask(panel, record, account, doc);
            task.run();
        } else {
            boolean isZero = doc.code.equals("0000");
            if (isZero) {
                FingerprintTask task = new FingerprintTask(panel, record, doc, 4);
                task.run();
            } else {
                AppUtils.showErrorDialog(ctx.activity, null, doc.message, null);
            }
        }

        // Independent of the code branch above: when checked and the reply carries a fingerprint,
        // it and record.value are encrypted, Base64 encoded with flag 2 and committed as
        // FingerprintData and FingerprintAccount, the two entries tryFingerprintLogin reads back.
        if (checked) {
            String fingerprint = doc.fingerprint;
            if ((fingerprint != null) && (!fingerprint.isEmpty())) {
                final SharedPreferences prefs = ctx.activity.getSharedPreferences("Common", 0);
                final SharedPreferences.Editor editor = prefs.edit();

                byte bytes[] = doc.fingerprint.getBytes();
                byte encrypted[] = AppUtils.encryptWithDeviceKey(ctx.activity, bytes);
                AppUtils.putStringPref(editor, "FingerprintData", Base64.encodeToString(encrypted, 2));
                encrypted = AppUtils.encryptWithDeviceKey(ctx.activity, record.value.getBytes());
                AppUtils.putStringPref(editor, "FingerprintAccount", Base64.encodeToString(encrypted, 2));
                editor.commit();
            }
        }
    }

    /**
     * Creates the dialog once and reuses it. Back cancels it, and the cancel goes to
     * CallbackContext 22, but an outside touch does not. show is skipped while the dialog is
     * already showing, so repeated calls do not restart it.
     */
    public static void showProgress(LoginPanel panel) {
        if (panel.progressDialog == null) {
            BasePage ctx = panel.host;
            panel.progressDialog = new CancellableProgressDialog(ctx.activity);
            panel.progressDialog.setMessage(ctx.activity.getString(R.string.processing_msg_short));
            panel.progressDialog.setIndeterminate(true);
            panel.progressDialog.setCancelable(true);
            panel.progressDialog.setCanceledOnTouchOutside(false);
            panel.progressDialog.cancelListener = new CallbackContext(22, panel);
        }
        if (!panel.progressDialog.isShowing()) {
            panel.progressDialog.show();
        }
    }
}
