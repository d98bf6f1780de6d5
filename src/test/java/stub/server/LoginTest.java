package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chart.util.AppState;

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
}
