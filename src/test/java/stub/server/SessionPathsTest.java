package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import app.chart.util.AppState;
import app.net.message.SessionClient;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1's lost link and job 3's way out of an expired session, from MainActivity's start against the stand-in server.
 * The heartbeat's 40 s + 5 s wait is not run: the tests call what it calls (about 1 s and 7-10 s each).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionPathsTest {
    /** What the heartbeat runs when its echo times out, on a thread of its own; the 5 s pauses between tries cut short. */
    private static Thread reconnect(boolean hurry) {
        Thread t = new Thread(SessionClient.instance::reconnect, "test-reconnect");
        t.setDaemon(true);
        t.start();
        if (!hurry) return t;
        Thread hurrying = new Thread(() -> {
            while (t.isAlive()) {
                if (t.getState() == Thread.State.TIMED_WAITING) t.interrupt();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "test-hurry");
        hurrying.setDaemon(true);
        hurrying.start();
        return t;
    }

    @Test
    public void aLinkThatStaysDownEndsInTheNoticeAndItsRetryConnectsAfresh() throws Exception {
        try (AppRun app = new AppRun()) {
            app.start();
            int port = app.server.port();
            app.server.close();
            reconnect(true);
            // event 6 after five refused tries: the pages are cleared and the notice offers retry or exit
            app.until("the notice after the last try", () -> app.dialogShows(R.string.reconnect_notice_message));
            assertEquals(6, SessionClient.instance.reconnectCount);
            assertTrue(app.activity.panelStack.isEmpty());
            try (TradeServer back = new TradeServer(app.market, port)) {
                app.answer(DialogInterface.BUTTON_POSITIVE);
                app.await(Screen.Preview);
            }
        }
    }

    @Test
    public void aServerBackInTimeTakesTheLinkBackAndTheSessionItForgotLogsOut() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload's start list
            int port = app.server.port();
            app.server.close();
            Thread tries = reconnect(false);
            // event 8: the link is lost and the app waits under its loading dialog while the tries go on
            app.until("the first try refused", () -> !SessionClient.instance.handshakeDone
                    && SessionClient.instance.reconnectCount == 2 && app.activity.progressDialog.isShowing());
            try (TradeServer back = new TradeServer(app.market, port)) {
                tries.interrupt(); // the rest of the 5 s pause
                app.until("the link taken back", () -> SessionClient.instance.handshakeDone && !app.activity.progressDialog.isShowing());
                assertEquals(Screen.S2600, app.top().screen); // event 9 keeps the pages
                // the new link has no session: the next request is refused "0706", the app says so once and logs out
                app.open(ActionCode.Open3601, Screen.S3601);
                app.until("the session-expired notice", () -> app.dialogShows(R.string.connection_lost_message));
                app.answer(DialogInterface.BUTTON_POSITIVE);
                app.await(Screen.Preview);
                assertFalse(app.activity.appReady);
                assertNull(AppState.getInstance().accountId);
            }
        }
    }
}
