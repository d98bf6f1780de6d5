// Stand-in, not the real trading server: a loopback TCP server speaking the app's binary protocol
// (frames, RSA/PBKDF2/AES handshake, channel table, heartbeat, requests and subscriptions with pushes).
package stub.server;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

public final class TradeServer implements Closeable {
    final Market market;
    final Functions functions;
    private final Conditions conditions;
    private final ConditionAlerts alerts;
    private final ServerSocket server;
    private final KeyPair rsa;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final AtomicInteger sessions = new AtomicInteger();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "stub-ticker"));

    public TradeServer(Market market, int port) throws Exception {
        this.market = market;
        this.functions = new Functions(market);
        Preload.register(functions, market);
        Orders.register(functions, market);
        Funds.register(functions, market);
        Quotes.register(functions, market);
        Lists.register(functions, market);
        Session.register(functions, market);
        Notes.register(functions, market);
        PreviewTabs.register(functions, market);
        Holdings.register(functions, market);
        Futures.register(functions, market);
        conditions = Conditions.register(functions, market);
        alerts = ConditionAlerts.register(functions, market);
        Services.register(functions, market);
        News.register(functions, market);
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        this.rsa = gen.generateKeyPair();
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept, "stub-accept").start();
        long tick = Long.parseLong(market.setting("tickMillis", "1000"));
        ticker.scheduleAtFixedRate(this::tick, tick, tick, TimeUnit.MILLISECONDS);
    }

    public int port() { return server.getLocalPort(); }

    @Override
    public void close() throws IOException {
        ticker.shutdownNow();
        server.close();
        for (Conn c : conns) c.close();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                conns.add(c);
                if (server.isClosed()) { // accepted while close() ran: close() may have passed it already
                    c.close();
                    continue;
                }
                daemon(c, "stub-conn-" + c.session).start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    /** Moves the quotes and pushes each moved instrument to the connections that subscribed to it. */
    private void tick() {
        try {
            List<Market.Instrument> moved = market.move();
            for (Conn c : conns)
                for (Map.Entry<String, int[]> s : c.subs.entrySet())
                    for (Market.Instrument i : moved)
                        if (s.getKey().endsWith(Arrays.toString(i.key()))) c.pushQuote(s.getValue()[0], i);
            conditions.evaluate(conns);
            alerts.evaluate(conns);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** One client link. */
    final class Conn implements Runnable, Closeable {
        final Socket socket;
        final int session = sessions.incrementAndGet();
        /** "channel key" -> {channel}; the keys that this client added. */
        final Map<String, int[]> subs = new ConcurrentHashMap<>();
        Market.User user;
        /** The password field every request of user's carries: the login's password, or a trust login's token. */
        String secret;
        private final OutputStream out;
        private byte[] keyIv;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                for (Wire.Frame f; (f = Wire.read(in)) != null; ) handle(f);
            } catch (Exception e) {
                if (!socket.isClosed()) System.err.println("stub server: link " + session + " closed: " + e);
            } finally {
                close();
            }
        }

        private void handle(Wire.Frame f) throws Exception {
            if (f.code == 0 && keyIv == null) {
                // hello: answer with the public key
                reply(f, 0, "0000", new byte[42], rsa.getPublic().getEncoded());
                return;
            }
            if (f.code == 2 && keyIv == null) {
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
                byte[] p = c.doFinal(Arrays.copyOfRange(f.body, 42, f.body.length));
                int password = littleEndian(p, 0), iterations = littleEndian(p, 4);
                byte[] derived = Wire.pbkdf2(String.valueOf(password).getBytes(), new byte[8], iterations, 48);
                Wire.Out table = new Wire.Out().i32(market.channels.size());
                for (Map.Entry<Integer, byte[]> e : market.channels.entrySet()) table.i32(e.getKey()).bytes(e.getValue());
                reply(f, 2, "0000", new byte[42], table.done());
                keyIv = derived;
                return;
            }
            if (keyIv == null) throw new IOException("request before the key exchange");
            byte[] body = decode(f.code, f.body);
            byte[] prefix = Arrays.copyOf(body, 42);
            byte[] payload = Arrays.copyOfRange(body, Math.min(42, body.length), body.length);
            if (f.code == 4) {
                reply(f, 4, "0000", prefix, payload); // heartbeat echo
            } else if (f.type == 1) {
                subscribe(f.code, payload);
            } else {
                Functions.Result r = functions.handle(this, f.code, prefix, payload);
                reply(f, f.code, r.status, prefix, r.payload);
            }
        }

        /** Subscribe body: int m + m x [op 0 add / 1 remove][22-byte key]; fewer than 4 bytes drops the channel. */
        private void subscribe(int channel, byte[] payload) throws IOException {
            if (payload.length < 4) {
                subs.keySet().removeIf(k -> k.startsWith(channel + " "));
                return;
            }
            int n = Wire.getInt(payload, 0);
            for (int k = 0, at = 4; k < n && at + 23 <= payload.length; k++, at += 23) {
                byte[] key = Arrays.copyOfRange(payload, at + 1, at + 23);
                String id = channel + " " + Arrays.toString(key);
                if (payload[at] == 1) {
                    subs.remove(id);
                    continue;
                }
                subs.put(id, new int[] {channel});
                Market.Instrument i = market.byKey(key, 0, 21);
                if (i != null) pushQuote(channel, i); // first snapshot
                else pushKey(channel, key);
            }
        }

        void pushQuote(int channel, Market.Instrument i) {
            try {
                for (byte[] data : functions.pushes(channel, i))
                    send(Wire.push(channel, encode(channel, new Wire.Out().bytes(i.key()).bytes(data).done())));
            } catch (Exception e) {
                close();
            }
        }

        /** A subscribed key that names no instrument (the preload's all-zero key on 0xD0000000): its channel's pushes for none. */
        void pushKey(int channel, byte[] key) {
            byte[][] pushes;
            try {
                pushes = functions.pushes(channel, null);
            } catch (RuntimeException e) {
                return; // the channel pushes instruments only
            }
            try {
                for (byte[] data : pushes) send(Wire.push(channel, encode(channel, new Wire.Out().bytes(key).bytes(data).done())));
            } catch (Exception e) {
                close();
            }
        }

        /** One push of data under key on channel when this client subscribed the key (an order's account on 0xB010000F). */
        void push(int channel, byte[] key, byte[] data) {
            if (!subs.containsKey(channel + " " + Arrays.toString(key))) return;
            try {
                send(Wire.push(channel, encode(channel, new Wire.Out().bytes(key).bytes(data).done())));
            } catch (Exception e) {
                close();
            }
        }

        private void reply(Wire.Frame f, int code, String status, byte[] prefix, byte[] payload) throws Exception {
            byte[] body = new Wire.Out().bytes(prefix).bytes(payload).done();
            // before the key exchange and in error replies the body goes plain (the client decodes only "0000")
            if (keyIv != null && status.equals("0000")) body = encode(code, body);
            send(Wire.frame(f, code, status, session, market.setting("serverName", "STANDIN"), body));
        }

        private synchronized void send(byte[] frame) throws IOException {
            out.write(frame);
            out.flush();
        }

        /** Client to server: the table's encryptOut/compressOut, else AES without deflate. */
        private byte[] decode(int code, byte[] body) throws Exception {
            byte[] flags = market.channels.get(code);
            if (body.length == 0) return body;
            if (flags != null && flags[1] != 0) body = Wire.inflate(body);
            return flags == null || flags[0] != 0 ? Wire.aes(Cipher.DECRYPT_MODE, keyIv, body) : body;
        }

        /** Server to client: the table's encryptIn/compressIn, else plain for 0xA/0xD/0xE codes and AES for the rest. */
        private byte[] encode(int code, byte[] body) throws Exception {
            byte[] flags = market.channels.get(code);
            int nibble = code >>> 28;
            boolean encrypt = flags != null ? flags[2] != 0 : nibble != 0xA && nibble != 0xD && nibble != 0xE;
            if (encrypt) body = Wire.aes(Cipher.ENCRYPT_MODE, keyIv, body);
            return flags != null && flags[3] != 0 ? Wire.deflate(body) : body;
        }
    }

    private static int littleEndian(byte[] b, int at) {
        return (b[at] & 255) | (b[at + 1] & 255) << 8 | (b[at + 2] & 255) << 16 | (b[at + 3] & 255) << 24;
    }
}
