/*
 * Tests the connection layer at three levels. The framing test presets the session keys and the
 * channel table, encodes one packet, undoes compression and AES by hand, and checks
 * IoThread.extractFrame and decode. The key-exchange test decrypts the RSA-wrapped PBKDF2
 * parameters and re-derives the key and IV. The integration test runs a TradeServer on a local
 * port, connects SessionClient.instance, and drives Session subclasses through a reply, a timeout,
 * a push and a reconnect. tearDown disconnects and clears the singleton and closes the server, so
 * no test inherits another's connection.
 */
package app.net.message;

import app.chart.util.AppState;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import app.codec.RecordCodec;
import app.codec.ResponseListener;
import app.codec.ScreenSession;
import app.codec.TimeoutTask;
import app.core2.GridAdapter;
import app.records.TypeIRecord;
import codec.ByteCodec;
import protocol.ChannelInfo;
import stub.server.Market;
import stub.server.TradeServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The connection layer: frames per channel and their checksum, the RSA/PBKDF2 key exchange, and against the
 * stand-in server (stubs/java) the sessions' replies by origin and function code, a timed-out request,
 * a subscription's pushes and the reconnect that restores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SessionClientTest {
    static final int REQUEST = 0x50100001;   // encrypted and compressed both ways in table()
    static final int QUOTES = 0xA0000005;     // with no table entry: plain from the server
    static final int LOGIN = 0x10100006;

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh 1024-bit pair; only the
     * key-exchange test uses it.
     */
    final KeyPair rsa = rsaKeys();
    TradeServer server;

    @After
    public void tearDown() throws Exception {
        if (SessionClient.instance != null) {
            SessionClient.instance.closing = true;
            SessionClient.instance.disconnect();
        }
        SessionClient.instance = null;
        if (server != null) server.close();
    }

    @Test
    public void frameEncodesAndDecodesPerChannelWithChecksum() throws Exception {
        SessionClient client = new SessionClient();
        // Setting handshakeDone and sessionKeys directly skips the key exchange, so encode uses
        // the material derived from password 123456 with 3 iterations.
        client.handshakeDone = true;
        client.sessionKeys = keys(derive(123456, 3));
        client.pendingSubscriptions = table();
        IoThread io = new IoThread(client, client.sendQueue, 2);
        byte[] payload = new byte[300];
        Arrays.fill(payload, (byte) 'x');
        byte[] frame = io.encode(new Packet(9, 1, "I123".getBytes(), "pw".getBytes(), REQUEST, 7, payload, ""));

        assertEquals(27, frame[0]);
        assertEquals(REQUEST, ByteBuffer.wrap(frame).getInt(13));
        assertEquals(9, ByteBuffer.wrap(frame).getInt(27));
        // The int at offset 4 is the body length, the frame length minus the 56-byte header.
        assertEquals(frame.length - 56, ByteBuffer.wrap(frame).getInt(4));
        // The body is encrypted and then compressed, so the test undoes it in reverse order:
        // inflate first, then decrypt.
        byte[] plain = aes(Cipher.DECRYPT_MODE, derive(123456, 3), inflate(Arrays.copyOfRange(frame, 56, frame.length)));
        assertEquals("I123", new String(plain, 0, 4));
        assertArrayEquals(payload, Arrays.copyOfRange(plain, 42, plain.length));

        // extractFrame returns exactly the first frame when extra bytes follow it, returns null
        // when the bytes stop short of a whole frame, and throws when the checksum fails.
        byte[] stream = Arrays.copyOf(frame, frame.length + 5);   // a complete frame and the start of the next
        assertArrayEquals(frame, IoThread.extractFrame(stream));
        assertNull(IoThread.extractFrame(Arrays.copyOf(frame, 60)));
        // Byte 70 lies in the body, so this one-bit change must be caught by the checksum.
        frame[70] ^= 1;
        try {
            IoThread.extractFrame(frame);
            fail("a flipped bit must fail the checksum");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().startsWith("CheckSum error"));
        }
        // Inbound data on an encrypted channel is encrypted and then deflated, and decode undoes
        // both steps; QUOTES has no table entry, so its bytes come back unchanged.
        byte[] inbound = deflate(aes(Cipher.ENCRYPT_MODE, derive(123456, 3), "0123456789".getBytes()));
        assertArrayEquals("0123456789".getBytes(), io.decode(REQUEST, inbound));
        assertArrayEquals("plain".getBytes(), io.decode(QUOTES, "plain".getBytes()));
    }

    @Test
    public void keyExchangeSendsPbkdf2ParametersUnderRsa() throws Exception {
        SessionClient client = new SessionClient();
        // The parameter packet is queued on sendQueue rather than written out, and take() blocks
        // until it is there.
        client.performKeyExchange(rsa.getPublic().getEncoded());
        Packet sent = (Packet) client.sendQueue.take();
        assertEquals(2, sent.msgId);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        // The two parameters are little-endian ints, the password first and then the iteration
        // count.
        ByteBuffer params = ByteBuffer.wrap(cipher.doFinal(sent.body)).order(ByteOrder.LITTLE_ENDIAN);
        int password = params.getInt(), iterations = params.getInt();
        assertTrue(iterations >= 1 && iterations <= 9);
        // The 384-bit output gives 48 bytes: the first 32 must equal the AES key in payload, and
        // the next 16 the IV in source.
        byte[] expected = derive(password, iterations);
        assertArrayEquals(Arrays.copyOf(expected, 32), (byte[]) client.sessionKeys.payload);
        assertArrayEquals(Arrays.copyOfRange(expected, 32, 48), (byte[]) client.sessionKeys.source);
    }

    @Test
    public void sessionsGetTheirRepliesTimeoutsAndPushes() throws Exception {
        try (InputStream data = getClass().getResourceAsStream("/stand-in-server.txt")) {
            // Port 0 lets the system pick a free port, and server.port() reads it back for
            // connect.
            server = new TradeServer(Market.load(data), 0);
        }
        KmmClient app = new KmmClient();
        Events appEvents = new Events();
        app.listeners.add(appEvents);
        SessionClient.instance.connect(app.msgID, server.port(), "127.0.0.1");
        assertEquals("open", appEvents.next());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.getInstance().activity = activity; // as MainActivity.onCreate sets it for the dialogs

        TypeIRecord user = new TypeIRecord("A123456789");
        KmmClient.setKeys(user.toBytes(), "pass1234".getBytes());
        byte[] login = RecordCodec.encodeChecksummed(user, "pass1234", (byte) 15);
        Replies late = new Replies(), replies = new Replies(), quotes = new Replies();
        Session timedOut = new Session(activity, LOGIN, 1);
        synchronized (SessionClient.instance.receiveQueue) {   // holds the reply back until the timer has run
            timedOut.send(login, late);
            new TimeoutTask(0, timedOut).run();   // what the session's 30 s timer runs
        }
        assertEquals("error", late.next());
        new Session(activity, LOGIN, 1).send(login, replies);
        // Replies logs the hex function code and the first four body characters, so this is the
        // login function's reply.
        assertEquals("10100006 0000", replies.next());
        assertNull(late.events.poll(300, TimeUnit.MILLISECONDS));   // the late reply found no open request

        byte[] key = new byte[22];
        System.arraycopy("2330".getBytes(), 0, key, 1, 4);
        // The body is a 4-byte count of 1 and then one 22-byte key with market 0 and code "2330",
        // the layout QuoteKeyTest checks.
        new Session(activity, QUOTES, 3).send(ByteBuffer.allocate(26).putInt(1).put(key).array(), quotes);
        // For QUOTES, Replies reads from body offset 1, past the first byte, so it sees the pushed
        // code.
        assertEquals("a0000005 2330", quotes.next());

        SessionClient.instance.reconnect();   // what the heartbeat does when the echo times out
        assertEquals("lost", appEvents.next());
        assertEquals("reconnected", appEvents.next());
        // Clearing drops any push from before the reconnect, so the next event can only come from
        // the new link.
        quotes.events.clear();
        assertEquals("a0000005 2330", quotes.next());   // subscriptions are sent again on the new link
    }

    static final class Session extends ScreenSession {
        final int code, kind;

        Session(Activity activity, int code, int kind) {
            super(activity, 7);
            this.code = code;
            this.kind = kind;
        }

        @Override public int getMessageClass() { return kind; }
        @Override public int getFunctionCode() { return code; }
    }

    static final class Replies implements ResponseListener {
        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

        /**
         * Waits up to 20 s and returns "nothing" rather than null, so a missing event fails the
         * assertion with a readable value.
         */
        String next() throws InterruptedException {
            String event = events.poll(20, TimeUnit.SECONDS);
            return event == null ? "nothing" : event;
        }

        @Override public void onReply(Packet p) {
            // Reads the four characters from offset 0, or from offset 1 for QUOTES, through offset
            // 5.
            events.add(Integer.toHexString(p.msgId) + " " + ByteCodec.readString(4, Arrays.copyOfRange(p.body, p.msgId == QUOTES ? 1 : 0, 5)));
        }

        @Override public void onError() { events.add("error"); }
    }

    /** Records the listener calls that SessionClient.dispatchEvent makes. */
    static final class Events extends Listener {
        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

        String next() throws InterruptedException {
            String event = events.poll(20, TimeUnit.SECONDS);
            return event == null ? "nothing" : event;
        }

        @Override public void onOpen() { events.add("open"); }
        @Override public void onTimeout() { events.add("lost"); }
        @Override public void onReconnect() { events.add("reconnected"); }
    }

    /**
     * PBKDF2-HMAC-SHA1 over the password's decimal text with an eight-byte zero salt, giving 48
     * bytes: a 32-byte AES key followed by a 16-byte IV.
     */
    static byte[] derive(int password, int iterations) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(String.valueOf(password).toCharArray(), new byte[8], iterations, 384);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }

    /**
     * Bytes 0 to 31 are the AES key and bytes 32 to 47 are the CBC IV, the same split that keys()
     * and the key-exchange test use.
     */
    static byte[] aes(int mode, byte[] keys, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keys, 0, 32, "AES"), new IvParameterSpec(keys, 32, 16));
        return cipher.doFinal(data);
    }

    static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer));
        return out.toByteArray();
    }

    static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        while (!inflater.finished()) out.write(buffer, 0, inflater.inflate(buffer));
        return out.toByteArray();
    }

    /**
     * Copies the 48-byte material into the adapter's two arrays, the key into payload and the IV
     * into source.
     */
    static GridAdapter keys(byte[] material) {
        GridAdapter keys = new GridAdapter(2);
        System.arraycopy(material, 0, (byte[]) keys.payload, 0, 32);
        System.arraycopy(material, 32, (byte[]) keys.source, 0, 16);
        return keys;
    }

    /**
     * A channel table with one entry, keyed by REQUEST; decode passes codes without an entry, such
     * as QUOTES, through unchanged.
     */
    static HashMap table() {
        HashMap table = new HashMap();
        byte[] entry = ByteBuffer.allocate(8).putInt(REQUEST).put(new byte[] {1, 1, 1, 1}).array();
        table.put(REQUEST, new ChannelInfo(0, entry));
        return table;
    }

    /**
     * Checked exceptions are wrapped, because this runs from a field initializer.
     */
    static KeyPair rsaKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
