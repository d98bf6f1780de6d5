/*
 * Starts a TradeServer from a resource file on port 0 and connects the app's SessionClient to it
 * over loopback, reading the actual port back through port(). The client's open and response
 * callbacks go into one blocking queue, and every step polls that queue. Setup must take "open"
 * from the queue before anything is sent. Each send sets the account's keys and then takes the
 * next queued event as its reply. Teardown sets closing before it disconnects, and only then
 * closes the server.
 */
package stub.server;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import app.codec.RecordCodec;
import app.net.message.KmmClient;
import app.net.message.Listener;
import app.net.message.Packet;
import app.net.message.SessionClient;
import app.records.TypeIRecord;
import codec.ByteCodec;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The app's own SessionClient completes the handshake with the stand-in server and logs in; a wrong password is refused. */
public class SessionClientLoginTest {
    private static final int LOGIN = 0x10100006, LOGOUT = 0x10103001, FUNDS = 0x22150001;
    /**
     * Holds the string "open" and every reply Packet in arrival order, so each poll assumes the
     * next event answers the latest send.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private TradeServer server;
    private KmmClient client;

    @Before
    public void connect() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/stand-in-server.txt")) {
            server = new TradeServer(Market.load(in), 0);
        }
        // Replaces the shared static client, so each test connects with a new SessionClient.
        SessionClient.instance = new SessionClient();
        client = new KmmClient();
        client.listeners.add(new Listener() {
            @Override
            public void onOpen() {
                events.add("open");
            }

            @Override
            public void onResponse(Packet packet) {
                events.add(packet);
            }
        });
        SessionClient.instance.connect(client.msgID, server.port(), InetAddress.getLoopbackAddress().getHostAddress());
        // Waits up to 10 s; a null poll fails this assertion, so no test runs without an open
        // link.
        assertEquals("open", events.poll(10, SECONDS));
    }

    @After
    public void close() throws Exception {
        SessionClient.instance.closing = true;
        SessionClient.instance.disconnect();
        server.close();
    }

    /**
     * With a null body, the body is the checksummed encoding of account and password with flag 15.
     * A missing reply leaves reply null, and reading msgId then fails the test.
     */
    private Packet send(int code, String id, String password, byte[] body) throws Exception {
        TypeIRecord account = new TypeIRecord(id);
        // Keys come from the account record's bytes and the password, and are set before each
        // send.
        KmmClient.setKeys(account.toBytes(), password.getBytes());
        client.send(1, code, 1, body != null ? body : RecordCodec.encodeChecksummed(account, password, (byte) 15));
        Packet reply = (Packet) events.poll(10, SECONDS);
        assertEquals(code, reply.msgId);
        return reply;
    }

    @Test
    public void logsInWithTheRightPasswordOnly() throws Exception {
        Packet refused = send(LOGIN, "A123456789", "wrong", null);
        // A refusal still carries tag "0000". The status is the first four characters of the body,
        // here "E001".
        assertEquals("0000", refused.tag);
        assertEquals("E001", ByteCodec.readString(4, refused.body));
        Packet accepted = send(LOGIN, "A123456789", "pass1234", null);
        assertEquals("0000", accepted.tag);
        assertEquals("0000", ByteCodec.readString(4, accepted.body));
        assertEquals("0000", ByteCodec.readString(4, send(LOGOUT, "A123456789", "pass1234", new byte[0]).body));
    }

    @Test
    public void requestWithoutLoginHasExpired() throws Exception {
        // Without a login, the server's tag itself reports "0706".
        assertEquals("0706", send(FUNDS, "A123456789", "pass1234", new byte[0]).tag);
    }
}
