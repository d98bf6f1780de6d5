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

    /** Issue 45.1: both logins mask the password and name their fields; the securities login's account list button shows a word. */
    @Test
    public void theLoginsMaskThePasswordAndNameTheirFields() throws Exception {
        try (AppRun app = new AppRun()) {
            app.start();
            View login = app.open(ActionCode.Login, Screen.Login).view, wm = app.open(ActionCode.LoginWM, Screen.LoginWM).view;
            for (int[] ids : new int[][]{{R.id.account, R.id.password}, {R.id.fingerprint_login_view_account_input, R.id.trade_memo_edit_text}}) {
                View page = ids[0] == R.id.account ? login : wm;
                EditText account = page.findViewById(ids[0]), password = page.findViewById(ids[1]);
                assertEquals("身分證字號或帳號 密碼", account.getHint() + " " + password.getHint());
                assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
            }
            assertTrue(((android.widget.ImageButton) login.findViewById(R.id.clear)).getDrawable() != null);
        }
    }

    /** Issue 45.3: S0003's second form is confirmed by its button, and each message says what the check found. */
    @Test
    public void thePasswordPagesMessagesSayWhatTheCheckFound() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            View page = app.open(ActionCode.Open0003, Screen.S0003).view;
            assertEquals("確認", ((android.widget.Button) page.findViewById(R.id.input_form_page_cancel_button)).getText().toString());
            type(page, R.id.input_form_page_limit_input, "pass1234", R.id.input_form_page_amount_input, "123456",
                    R.id.input_form_page_note_input, "123456", R.id.input_form_page_cancel_button);
            app.until("the check", () -> "[新密碼為 6 碼，且與確認密碼相同。][確定]".equals(AppRun.dialogText()));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            type(page, R.id.input_form_page_price_input, "pass1234", R.id.input_form_page_quantity_input, "12345",
                    R.id.remark_input, "12345", R.id.input_form_page_confirm_button);
            app.until("the refusal", () -> String.valueOf(AppRun.dialogText()).contains("新密碼至少 6 碼"));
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
