package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.chart.util.AppState;
import app.net.message.KmmClient;
import app.net.message.Packet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A request session takes only its own reply, and the reply's status decides what the screen hears. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSessionTest {
    private static final int LOGIN = 0x10100006;

    static final class Recorder implements ResponseListener {
        Packet reply;
        int errors;

        @Override
        public void onReply(Packet p) {
            reply = p;
        }

        @Override
        public void onError() {
            errors++;
        }
    }

    @Test
    public void replyStatusDecidesTheOutcome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.getInstance().activity = activity; // as MainActivity.onCreate sets it for the dialogs
        RecordCodec session = new RecordCodec(activity, 5, 0);
        assertEquals(LOGIN, session.getFunctionCode());
        Recorder listener = new Recorder();
        session.listener = listener;
        session.client = new KmmClient();
        int origin = session.client.msgID;

        // Another client's reply, or another function code, is not this session's.
        assertFalse(session.handleResponse(new Packet(origin + 1, 2, null, null, LOGIN, 5, new byte[0], "0000")));
        assertFalse(session.handleResponse(new Packet(origin, 2, null, null, LOGIN + 1, 5, new byte[0], "0000")));
        assertNull(listener.reply);

        Packet ok = new Packet(origin, 2, null, null, LOGIN, 5, new byte[0], "0000");
        assertTrue(session.handleResponse(ok));
        assertSame(ok, listener.reply);

        // An expired session ("0705") is neither a reply nor an error for the screen.
        AppState.getInstance().paused = true;
        listener.reply = null;
        assertTrue(session.handleResponse(new Packet(origin, 2, null, null, LOGIN, 5, new byte[0], "0705")));
        assertNull(listener.reply);
        assertEquals(0, listener.errors);
        assertNotNull(session.client);

        // Any other status ends the request and reports the error.
        assertTrue(session.handleResponse(new Packet(origin, 2, null, null, LOGIN, 5, new byte[0], "9001")));
        assertEquals(1, listener.errors);
        assertNull(listener.reply);
        assertNull(session.client);
    }
}
