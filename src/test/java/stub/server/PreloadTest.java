/*
 * Logs in against the test's market and server and checks what the preload leaves behind: the
 * server clock offset, the device and push token recorded for the user, the account list and the
 * securities tables. It also checks where a lapsed risk assessment, a failed preload request and
 * an accepted promotion lead. The helpers below find a showing alert dialog by searching its view
 * tree for text, because several dialogs may be up at once. Each test closes its own AppRun
 * through try-with-resources.
 */
package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chart.util.AppState;
import app.codec.FundOrder;
import app.codec.OrderLabel;
import app.codec.AccountProfile;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: after login the preload loads the account data and the app goes on to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class PreloadTest {
    /** The showing dialog that holds text (the start pages' own dialogs may show over the preload's). */
    private static AlertDialog showing(String text) {
        // The shown-dialogs list can still hold dialogs since dismissed, so isShowing filters them
        // out, and the first match in shown order wins.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && holds(d.getWindow().getDecorView(), text)) return (AlertDialog) d;
        return null;
    }

    /**
     * Depth-first search that stops at the first TextView in v's subtree containing text; for a
     * non-group view the loop ends at once, since its instanceof test fails.
     */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void loginPreloadsTheAccountListAndOpensTheStartScreen() throws Exception {
        try (AppRun app = new AppRun()) {
            // A sentinel the stored offset cannot otherwise take, so the wait below can tell when
            // the preload has written it.
            AppState.getInstance().lastUpdateTime = Long.MIN_VALUE;
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            // the server clock the preload subscribes to last, kept as its offset from the device clock
            app.until("the server clock", () -> AppState.getInstance().lastUpdateTime != Long.MIN_VALUE);
            // Both clocks are the same machine's, so the offset must stay within five seconds
            // either way.
            assertTrue(Math.abs(AppState.getInstance().lastUpdateTime) < 5000);
            Market.User u = app.market.users.get("A123456789");
            // The market records the device id and push token that the login sent for this user.
            assertEquals(Settings.Secure.getString(app.activity.getContentResolver(), Settings.Secure.ANDROID_ID), u.device);
            assertTrue(u.pushToken.startsWith("standin-"));
            List accounts = AppState.getInstance().settingsStore.alerts;
            assertEquals(u.accounts.size(), accounts.size());
            // The counts must match first, so reading index 0 here is valid.
            AccountProfile first = (AccountProfile) accounts.get(0);
            assertEquals(u.accounts.get(0).number, first.referenceCode);
            assertEquals(u.kycExpires, first.endDate.getKey());
        }
    }

    @Test
    public void aLapsedRiskAssessmentSendsTheUserToTheKycPage() throws Exception {
        try (AppRun app = new AppRun()) {
            // An expiry date in the past, in yyyymmdd form, is what makes the preload show the
            // reminder.
            app.market.users.get("A123456789").kycExpires = "20200101";
            app.login("A123456789", "pass1234");
            String reminder = app.activity.getString(R.string.session_confirm_message);
            app.until("the KYC reminder", () -> showing(reminder) != null);
            showing(reminder).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.await(Screen.S8603);
        }
    }

    @Test
    public void theSecuritiesLoginPreloadsItsOwnTablesAndOpensItsStartScreen() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            FundOrder futures = (FundOrder) AppState.getInstance().secondaryConnector.groups.get(0);
            assertEquals("TX", futures.code);
            LocalDate now = LocalDate.now(ZoneOffset.ofHours(8));
            // The futures month as a yyyymm number, that is year times 100 plus the current month
            // in UTC+8.
            assertEquals(now.getYear() * 100 + now.getMonthValue(), ((OrderLabel) futures.labels.get(0)).value);
        }
    }

    @Test
    public void aFailedPreloadRequestReturnsToTheGuestPreview() throws Exception {
        try (AppRun app = new AppRun()) {
            // An error answer to this one function code must abort the whole preload; the error
            // dialog is expected to carry the code's hex digits.
            app.server.functions.serve(0x20100002, (conn, payload) -> Functions.error("9999", "down"));
            app.login("A123456789", "pass1234");
            app.await(Screen.Preview);
            assertTrue(showing("20100002") != null);
            assertFalse(app.activity.appReady);
        }
    }

    @Test
    public void agreeingToThePromotionOpensTheSigningPageWithASignOnToken() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("B223456789", "secret99");
            String question = app.activity.getString(R.string.promo_agree_message);
            app.until("the promotion question", () -> showing(question) != null);
            showing(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The signing page opens as a separate activity; peek waits without consuming the
            // recorded intent, which the next line then takes.
            app.until("the signing page", () -> shadowOf(app.activity).peekNextStartedActivity() != null);
            assertTrue(shadowOf(app.activity).getNextStartedActivity().getDataString().contains("Key=25&menuid=mlink_CusSign&Data="));
        }
    }
}
