package app.dispatch;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.BinaryRecordCodec;
import com.teltanor.etrade.tw.screen.function.CallbackContext;
import com.teltanor.etrade.tw.screen.function.FingerprintLoginView;
import app.codec.LoginReply;
import app.codec.QuoteDetail;
import app.records.TypeIRecord;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.LoginPanel;
import com.teltanor.etrade.tw.screen.function.QuoteUpdateTask;
import com.teltanor.etrade.tw.screen.function.StockListAdapter;
import com.teltanor.etrade.tw.screen.function.WatchlistPage;

/**
 * The step that completes an accepted login (reply code "0000"). The kind tells which login screen
 * owns it and what data holds:
 * 4: LoginPanel (password or fingerprint login), data is the reply LoginReply;
 * 6: FingerprintLoginView, data is the reply LoginReply;
 * 5: a production-only step in front of another one (data, kept as delegate): the device check of
 *    the account. Its reply is ResponseTask3 kind 17: "0000" runs the delegate, any other code fail().
 * The login's account becomes the session's account, the reply's accounts the session's
 * accounts, and the login page reports itself done, which opens the preload page.
 */
public final class FingerprintTask implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object view;
    public final Object loginView;
    public final TypeIRecord record;
    public final Object data;
    public final FingerprintTask delegate;
    /**
     * Kinds 1-3 (QuoteUpdateTask on a WatchlistPage's StockListAdapter): the ids of the quote
     * fields that changed in the row of key data; 1 follows a section header, 2 a reference
     * update, 3 a stats merge.
     */
    public final ArrayList fields;

    public FingerprintTask(Object owner, TypeIRecord record, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = owner;
        this.loginView = owner;
        this.record = record;
        this.data = data;
        this.delegate = data instanceof FingerprintTask ? (FingerprintTask) data : null;
        this.fields = null;
    }

    public FingerprintTask(Object owner, ArrayList fields, Object key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = owner;
        this.loginView = owner;
        this.record = null;
        this.data = key;
        this.delegate = null;
        this.fields = fields;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
            case 2:
            case 3: {
                // Each changed field the page shows as a column is redrawn in the key's row.
                WatchlistPage page = ((StockListAdapter) ((QuoteUpdateTask) owner).owner).host;
                // the merged values under the names the cells read (the row may have left the list since)
                if (page.rowCache.get(data) != null) ((QuoteDetail) page.rowCache.get(data)).followPush();
                for (Object field : fields) {
                    Integer column = (Integer) page.columnIndexMap.get(field);
                    if (column != null) {
                        page.listView.highlightItem(column, data);
                    }
                }
                break;
            }
            case 4: {
                LoginPanel panel = (LoginPanel) owner;
                // The remembered-account list is rewritten as the "remember" box says.
                panel.saveAccounts(record.value, panel.rememberCheck.isChecked());
                completeLogin(panel, record, (LoginReply) data);
                break;
            }
            case 5: {
                // The server checks this device for the account (0x25100033: ID 14, android id 36);
                // its reply code goes to ResponseTask3 kind 17, which runs the delegate or fail().
                FingerprintLoginView view = (FingerprintLoginView) loginView;
                view.showProgress();
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                AppUtils.writeBytes(out, BinaryRecordCodec.fixedBytes(record.value, 14));
                AppUtils.writeBytes(out, BinaryRecordCodec.fixedBytes(AppUtils.getAndroidId(view.host.activity), 36));
                view.extraRecordCodec.send(out.toByteArray(), new CallbackContext(25, this));
                break;
            }
            case 6:
                completeLogin((BaseScreen) owner, record, (LoginReply) data);
                break;
            default:
                break;
        }
    }

    /**
     * Kind 5 refused by the server (ResponseTask3 kind 17, a reply code other than "0000"): the
     * step it guards (delegate) does not run, so the login is not completed; the login page stays
     * and the host shows its error dialog.
     */
    public final void fail() {
        ((BaseScreen) loginView).host.handler.cancelAll();
    }

    /**
     * The session keys were set from the account record before the login was sent. The login's secret
     * (doc.data or doc.secret) is what the web pages' sign-on hands on (WebViewClientImpl, mode=signon).
     */
    public static void completeLogin(BaseScreen screen, TypeIRecord record, LoginReply doc) {
        AppState state = AppState.getInstance();
        state.accountId = record.value;
        // the login's secret: LoginPanel's reply keeps it in data, FingerprintLoginView's in secret
        state.userCode = screen instanceof LoginPanel ? doc.data : doc.secret;
        state.pendingItems = new ArrayList(doc.allItems);
        // The account screens and the preload read the same accounts as AccountEntry (AppUtils.getAccounts).
        state.accountEntries = new ArrayList();
        for (Object o : doc.allItems) {
            app.codec.Credential c = (app.codec.Credential) o;
            model.AccountEntry e = new model.AccountEntry();
            e.account = c.token;
            e.flags = c.userName;
            e.name = c.realm;
            e.code = c.host;
            e.status = c.marker;
            state.accountEntries.add(e);
        }
        screen.host.handler.setActive(true);
    }
}
