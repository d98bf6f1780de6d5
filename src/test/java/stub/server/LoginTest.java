package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.chart.util.AppState;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: logging in from the login page the preview opens, against the stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void theRightPasswordLogsIn() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("a123456789", "pass1234");
            assertTrue(AppRun.dialogText(), app.activity.appReady);
            assertEquals("A123456789", AppState.getInstance().accountId);
        }
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "wrong");
            assertFalse(app.activity.appReady);
            assertTrue(AppRun.dialogText(), AppRun.dialogText().contains("帳號或密碼錯誤"));
        }
    }

    /** Job 30: S0003's change goes to the server, which refuses a wrong old password; the next login takes the new one. */
    @Test
    public void thePasswordPageChangesThePasswordWithTheOldOne() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            View page = app.open(ActionCode.Open0003, Screen.S0003).view;
            type(page, R.id.input_form_page_price_input, "wrong99", R.id.input_form_page_quantity_input, "newpass99",
                    R.id.remark_input, "newpass99", R.id.input_form_page_confirm_button);
            app.until("the refusal", () -> "[舊密碼錯誤][確定]".equals(AppRun.dialogText()));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            type(page, R.id.input_form_page_price_input, "pass1234", R.id.input_form_page_confirm_button);
            app.until("the change", () -> app.dialogShows(R.string.password_change_success));
            app.answer(DialogInterface.BUTTON_POSITIVE); // to the login
            type(app.await(Screen.Login).view, R.id.account, "A123456789", R.id.password, "newpass99", R.id.submit);
            app.await(Screen.S2001);
        }
    }

    /** A first password (the data file's C323456789) answers A000: the login's dialog changes it, then the new one logs in. */
    @Test
    public void aFirstPasswordIsChangedInTheLoginsDialog() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("C323456789", "start123");
            assertFalse(app.activity.appReady);
            type(AppRun.latestDialog().getWindow().getDecorView(), R.id.alter_dialog_accID, "newpass77", R.id.alter_dialog_pin, "newpass77");
            app.answer(DialogInterface.BUTTON_POSITIVE);
            app.until("the change", () -> app.dialogShows(R.string.password_reset_success));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            type(app.top().view, R.id.trade_memo_edit_text, "newpass77", R.id.login_button);
            app.until("the login", () -> app.activity.appReady);
        }
    }

    /** Types each (field id, text) pair into view's fields, then taps the last id when one is left. */
    private static void type(View view, Object... pairs) {
        int k = 0;
        for (; k + 1 < pairs.length; k += 2) ((EditText) view.findViewById((Integer) pairs[k])).setText((String) pairs[k + 1]);
        if (k < pairs.length) view.findViewById((Integer) pairs[k]).performClick();
    }
}
