/*
 * Tests that intents handed to the running activity's onNewIntent open the screens they name. The
 * intents come from three sources: notifications the messaging service posts for pushed fields,
 * VIEW deep links, and a trust-login action intent built from a token. Each test runs an AppRun
 * inside try-with-resources so it is closed even when an assertion fails. Most tests log in first,
 * and the trust-login test starts the app without a session and signs in through the intent
 * itself. The push helper and its caller share the notification ids: each push passes the id its
 * notification is looked up under.
 */
package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.FundTag;
import app.screen.Screen;

import com.google.firebase.messaging.RemoteMessage;
import com.teltanor.etrade.tw.MyFirebaseMessagingService;
import com.teltanor.etrade.tw.screen.function.LinkTarget;
import com.teltanor.etrade.tw.screen.function.TabPage2;
import com.teltanor.etrade.tw.screen.function.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 31 and 32: a push's notification and a deep link, handed to the running app, open their screens. */
@RunWith(RobolectricTestRunner.class)
public class IntentJobsTest {
    @Test
    public void job31APushForTheLoggedInUserOpensItsScreen() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234"); // its preload loads the code tables S1650 reads too
            push(app, "3101", 1);
            app.await(Screen.S3101);
            push(app, "1000", 2); // the order form, which takes the push's Bundle for no contract
            app.await(Screen.S1000);
            push(app, "1650", 3);
            app.await(Screen.S1650);
        }
    }

    /**
     * Delivers the fields to a freshly set-up messaging service, then fetches the notification
     * posted under tag "Msg" and the given id. Callers pass 1, 2 and 3 in push order, one id per
     * push, so each lookup finds that push's own notification rather than an earlier one.
     */
    private static void push(AppRun app, String screenId, int id) {
        Bundle fields = new Bundle();
        fields.putString("Content", "成交回報<br>2330");
        fields.putString("ID", "IA123456789");
        fields.putString("ScreenID", screenId);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(fields));
        Notification n = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("Msg", id);
        // Fails here, before contentIntent is read, if the service posted nothing under that tag
        // and id.
        assertNotNull(n);
        // tapping it: the system hands the notification's intent to the running (singleTask) activity
        app.activity.onNewIntent(shadowOf(n.contentIntent).getSavedIntent());
    }

    @Test
    public void job32ADeepLinkOpensTheScreenItNames() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kgiwmapp://open?tradeType=StockETFIPO")));
            // The tab page is item 1 of S1605, and its tabPages slot 2 stays null until that tab
            // is built, so the test polls before casting it to WebPage.
            TabPage2 tabs = (TabPage2) app.await(Screen.S1605).getItems().get(1);
            app.until("the ETF IPO tab", () -> tabs.tabPages.get(2) != null); // its third tab
            TradeWebTest.loaded(app, (WebPage) tabs.tabPages.get(2), "mlink_StockETFIPO");
            // a fund link: S1601, past its agreement, holds the linked fund (its company's second)
            app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kgiwmapp://open?tradeType=AllotIndex&shoreId=01&fundId=TW0102")));
            LinkTarget form = (LinkTarget) app.await(Screen.S1601).getItems().get(1);
            // The agreement box is polled until enabled, then ticked and confirmed. A non-empty
            // currency spinner marks the fund form as loaded before the selected fund is read.
            app.until("the terms", () -> form.loadingPanel.agreeCheck.isEnabled());
            form.loadingPanel.agreeCheck.performClick();
            form.loadingPanel.confirmButton.performClick();
            app.until("the fund's currencies", () -> form.formPanel.currencySpinner.getCount() > 0);
            assertEquals("TW0102", ((FundTag) form.formPanel.fundSpinner.getSelectedItem()).code);
        }
    }

    /** Issue 57.9: an offshore fund's link (shoreId 02) loads its fund on S1601. */
    @Test
    public void job32AnOffshoreFundsLinkLoadsItsFund() throws Exception {
        // Uses the same flow as the fund link in the previous test, with shoreId 02 and that
        // company's fund code instead of 01.
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kgiwmapp://open?tradeType=AllotIndex&shoreId=02&fundId=GL0201")));
            LinkTarget form = (LinkTarget) app.await(Screen.S1601).getItems().get(1);
            app.until("the terms", () -> form.loadingPanel.agreeCheck.isEnabled());
            form.loadingPanel.agreeCheck.performClick();
            form.loadingPanel.confirmButton.performClick();
            app.until("the fund's currencies", () -> form.formPanel.currencySpinner.getCount() > 0);
            assertEquals("GL0201", ((FundTag) form.formPanel.fundSpinner.getSelectedItem()).code);
        }
    }

    @Test
    public void job32TheKycLinkAfterTheSecuritiesLoginOpensTheAccountsPage() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kgiwmapp://open?tradeType=KYC")));
            // ListsTest.loaded returns the last URL of the first web view found depth-first under
            // S8603's view, so the KYC page's gateway URL is compared whole.
            assertEquals(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=15&Data=1,04", ListsTest.loaded(app.await(Screen.S8603).view));
        }
    }

    @Test
    public void job32ATrustLoginWithATokenTheServerIssuedLogsIn() throws Exception {
        try (AppRun app = new AppRun()) {
            app.start();
            // The first token is one the server never issued, so the app must show the refusal
            // dialog. That dialog is answered before the issued token is tried.
            app.activity.onNewIntent(trust("0123456789abcdef0123456789abcdef01234567", "A123456789")); // never issued
            app.until("the refusal", () -> "[提醒][信任登入驗證失敗][確定]".equals(AppRun.dialogText()));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            // The data file's first row for this table holds the issued token at index 0 and the
            // ID it belongs to at index 1.
            String[] issued = app.market.table(0x1010001E).get(0); // the token the data file lists for A123456789
            app.activity.onNewIntent(trust(issued[0], issued[1]));
            app.await(Screen.S2600);
        }
    }

    /** The TRUST_LOGIN intent another app sends: the token, and the ID encrypted under the token's key and IV. */
    private static Intent trust(String token, String id) throws Exception {
        // Key and IV both come from the token, so the app can decrypt UID only with the matching
        // token.
        byte[] uid = AppUtils.encryptWith(AppUtils.deriveKey(token), AppUtils.deriveIv(token), id.getBytes());
        // NO_WRAP keeps the Base64 text on one line with no newline characters in the extra.
        return new Intent(AppConfig.loginIntentAction).putExtra("Token", token).putExtra("UID", Base64.encodeToString(uid, Base64.NO_WRAP));
    }
}
