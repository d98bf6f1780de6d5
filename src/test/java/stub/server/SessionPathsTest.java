package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chart.util.AppState;
import app.codec.TimeoutTask;
import app.codec.VariantCodec;
import app.net.message.KmmClient;
import app.net.message.SessionClient;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1's lost link and job 3's ways out of a session, from MainActivity's start against the stand-in server. The
 * reconnect's 5 s pauses and the handshake's 10 s timer are cut short. Each test takes 1-5 s.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionPathsTest {
    /** Cuts short the 5 s pause between two reconnect tries, on whichever input thread saw its link end and runs them. */
    private static void skipPause() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            if (t.getKey().getState() == Thread.State.TIMED_WAITING)
                for (StackTraceElement at : t.getValue())
                    if (at.getClassName().equals(SessionClient.class.getName()) && at.getMethodName().equals("reconnect"))
                        t.getKey().interrupt();
    }

    /** Whether a dialog still showing, the latest or one under it (the guest preload's may come later), holds text. */
    private static boolean anyDialogShows(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && holds(d.getWindow().getDecorView(), text)) return true;
        return false;
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** A plain socket on port once the closed server's accept thread has let it go. */
    private static ServerSocket listen(int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            } catch (BindException e) {
                if (i == 100) throw e;
                Thread.sleep(20);
            }
        }
    }

    /** Job 1: with no server at the start the loader's failed connect ends in the notice, whose retry connects. */
    @Test
    public void noServerAtTheStartEndsInTheNoticeAndItsRetryConnects() throws Exception {
        try (AppRun app = new AppRun()) {
            int port = app.server.port();
            app.server.close();
            app.until("the screenshot question", () -> app.dialogShows(R.string.share_disable_question));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            app.until("the disclaimer", () -> app.dialogShows(R.string.disclaimer_message));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            app.until("the notice", () -> app.dialogShows(R.string.reconnect_notice_message));
            try (TradeServer back = new TradeServer(app.market, port)) {
                app.answer(DialogInterface.BUTTON_POSITIVE);
                app.await(Screen.Preview);
            }
        }
    }

    /** Job 1: a server that takes the link but never answers the hello times the handshake out into the notice; exit ends. */
    @Test
    public void aSilentServerTimesTheHandshakeOutIntoTheNotice() throws Exception {
        try (AppRun app = new AppRun()) {
            int port = app.server.port();
            app.server.close();
            try (ServerSocket silent = listen(port)) {
                app.until("the screenshot question", () -> app.dialogShows(R.string.share_disable_question));
                app.answer(DialogInterface.BUTTON_POSITIVE);
                app.until("the disclaimer", () -> app.dialogShows(R.string.disclaimer_message));
                app.answer(DialogInterface.BUTTON_POSITIVE);
                Socket link = silent.accept();
                app.until("the hello sent", () -> SessionClient.instance.connected && SessionClient.instance.timer != null);
                new TimeoutTask(1, SessionClient.instance).run(); // what the link's 10 s handshake timer runs
                app.until("the notice", () -> app.dialogShows(R.string.reconnect_notice_message));
                assertFalse(SessionClient.instance.connected);
                app.answer(DialogInterface.BUTTON_NEGATIVE); // exit: the app ends, and its link with it
                assertTrue(app.activity.isFinishing());
                assertNull(SessionClient.instance);
                link.close();
            }
        }
    }

    /** Job 1: the server gone for good ends in the notice, and its retry, the server back, opens the preview. */
    @Test
    public void aLinkThatStaysDownEndsInTheNoticeAndItsRetryConnectsAfresh() throws Exception {
        try (AppRun app = new AppRun()) {
            app.start();
            int port = app.server.port();
            app.server.close(); // the app's input thread sees its link end and runs the tries
            // event 6 after five refused tries: the pages are cleared and the notice offers retry or exit
            app.until("the notice after the last try", () -> {
                skipPause();
                return app.dialogShows(R.string.reconnect_notice_message);
            });
            assertEquals(6, SessionClient.instance.reconnectCount);
            assertTrue(app.activity.panelStack.isEmpty());
            try (TradeServer back = new TradeServer(app.market, port)) {
                app.answer(DialogInterface.BUTTON_POSITIVE);
                app.await(Screen.Preview);
            }
        }
    }

    /** Job 1 and 3: a restarted server is taken back within the tries, and the session it lost logs the user out. */
    @Test
    public void aServerBackInTimeTakesTheLinkBackAndTheSessionItForgotLogsOut() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload's start list
            int port = app.server.port();
            app.server.close(); // the app's input thread sees its link end and runs the tries
            // event 8: the link is lost and the app waits under its loading dialog while the tries go on
            app.until("a try refused", () -> !SessionClient.instance.handshakeDone
                    && SessionClient.instance.reconnectCount >= 2 && app.activity.progressDialog.isShowing());
            try (TradeServer back = new TradeServer(app.market, port)) {
                app.until("the link taken back", () -> {
                    skipPause();
                    return SessionClient.instance.handshakeDone && !app.activity.progressDialog.isShowing();
                });
                assertEquals(Screen.S2600, app.top().screen); // event 9 keeps the pages
                // the new link has no session: the next request is refused "0706", the app says so and logs out
                app.open(ActionCode.Open3601, Screen.S3601);
                app.until("the session-expired notice", () -> app.dialogShows(R.string.connection_lost_message));
                app.answer(DialogInterface.BUTTON_POSITIVE);
                app.await(Screen.Preview);
                assertFalse(app.activity.appReady);
                assertEquals("00000000000000", AppState.getInstance().accountId); // the guest's
            }
        }
    }

    /** Job 3: the preview's guest button (0x10103001) ends the user's session on both sides. */
    @Test
    public void theGuestButtonLogsOutAndTheServerForgetsTheSession() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload's start list
            byte[] userKeys = SessionClient.instance.clientKey, password = SessionClient.instance.serverKey;
            app.open(ActionCode.Preview, Screen.Preview).view.findViewById(R.id.web_page_screen3_third_button).performClick();
            app.until("the guest keys", () -> java.util.Arrays.equals("A00000000000000".getBytes(), SessionClient.instance.clientKey));
            assertEquals("00000000000000", AppState.getInstance().accountId);
            // the stand-in forgot the user: a later request with the old keys has expired
            KmmClient.setKeys(userKeys, password);
            new VariantCodec(app.activity, 1, 0).send(new byte[84], null); // the password change, an account code
            String expired = app.activity.getString(R.string.connection_lost_message);
            app.until("the session-expired notice", () -> anyDialogShows(expired));
        }
    }
}
