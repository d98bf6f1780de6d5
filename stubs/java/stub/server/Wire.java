// Stand-in, not the real trading server: the frame, crypto and field helpers of the stub server,
// written from the app's own encoder and decoder (app/net/message/IoThread, SessionClient, protocol/*).
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Wire {
    /** One type-0 frame as read: the header fields the server uses and the raw body. */
    static final class Frame {
        String version, status;
        int type, code, param, origin, platform;
        byte[] body;
    }

    private Wire() {}

    static void putInt(byte[] out, int offset, int value) {
        for (int i = 0; i < 4; i++) out[offset + i] = (byte) (value >>> (24 - 8 * i));
    }

    static int getInt(byte[] in, int offset) {
        return (in[offset] & 255) << 24 | (in[offset + 1] & 255) << 16 | (in[offset + 2] & 255) << 8 | in[offset + 3] & 255;
    }

    static String ascii(byte[] in, int offset, int width) {
        int end = offset;
        while (end < offset + width && end < in.length && in[end] != 0) end++;
        return new String(in, offset, end - offset, StandardCharsets.US_ASCII);
    }

    static byte xor(byte[] bytes) {
        byte x = 0;
        for (byte b : bytes) x ^= b;
        return x;
    }

    /** Reads one client frame; null at end of stream. A wrong start byte, type or checksum throws. */
    static Frame read(DataInputStream in) throws IOException {
        byte[] head = new byte[56];
        try {
            in.readFully(head);
        } catch (java.io.EOFException e) {
            return null;
        }
        if (head[0] != 0x1B || head[1] != 0) throw new IOException("bad frame start " + head[0] + "," + head[1]);
        byte[] all = new byte[56 + getInt(head, 4)];
        System.arraycopy(head, 0, all, 0, 56);
        in.readFully(all, 56, all.length - 56);
        byte sum = all[55];
        all[55] = 0;
        if (xor(all) != sum) throw new IOException("checksum error");
        Frame f = new Frame();
        f.version = ascii(all, 2, 2);
        f.type = all[12];
        f.code = getInt(all, 13);
        f.param = getInt(all, 17);
        f.status = ascii(all, 21, 4);
        f.platform = all[25];
        f.origin = getInt(all, 27);
        f.body = new byte[all.length - 56];
        System.arraycopy(all, 56, f.body, 0, f.body.length);
        return f;
    }

    /** A type-0 frame to the client: header as protocol/FrameHeader lays it out, XOR in byte 55. */
    static byte[] frame(Frame req, int code, String status, int session, String serverName, byte[] body) {
        byte[] out = new byte[56 + body.length];
        out[0] = 0x1B;
        put(out, 2, 2, req.version);
        putInt(out, 4, body.length);
        putInt(out, 13, code);
        putInt(out, 17, req.param);
        put(out, 21, 4, status);
        out[25] = (byte) req.platform;
        putInt(out, 27, req.origin);
        putInt(out, 31, session);
        put(out, 35, 20, serverName);
        System.arraycopy(body, 0, out, 56, body.length);
        out[55] = xor(out);
        return out;
    }

    /** A type-1 push frame: 0x1B 0x01, channel, body length, XOR. */
    static byte[] push(int channel, byte[] body) {
        byte[] out = new byte[11 + body.length];
        out[0] = 0x1B;
        out[1] = 1;
        putInt(out, 2, channel);
        putInt(out, 6, body.length);
        System.arraycopy(body, 0, out, 11, body.length);
        out[10] = xor(out);
        return out;
    }

    static void put(byte[] out, int offset, int width, String text) {
        if (text == null) return;
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, out, offset, Math.min(b.length, width));
    }

    /** PBKDF2-HMAC-SHA1 as SessionClient.performKeyExchange computes it. */
    static byte[] pbkdf2(byte[] password, byte[] salt, int iterations, int length) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(password.length == 0 ? new byte[1] : password, "HmacSHA1"));
        byte[] out = new byte[length];
        for (int block = 1, offset = 0; offset < length; block++, offset += 20) {
            mac.update(salt);
            byte[] u = mac.doFinal(new byte[] {(byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block});
            byte[] t = u.clone();
            for (int i = 1; i < iterations; i++) {
                u = mac.doFinal(u);
                for (int j = 0; j < 20; j++) t[j] ^= u[j];
            }
            System.arraycopy(t, 0, out, offset, Math.min(20, length - offset));
        }
        return out;
    }

    static byte[] aes(int mode, byte[] keyAndIv, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(keyAndIv, 0, 32, "AES"), new IvParameterSpec(keyAndIv, 32, 16));
        return c.doFinal(data);
    }

    static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }

    static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inf = new Inflater();
        inf.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inf.finished()) {
            int n = inf.inflate(buf);
            if (n == 0 && (inf.needsInput() || inf.needsDictionary())) break;
            out.write(buf, 0, n);
        }
        inf.end();
        return out.toByteArray();
    }

    /** Builds fixed-width record fields as the app's parsers read them (codec.ByteCodec). */
    static final class Out {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();

        Out bytes(byte[] v) { b.writeBytes(v); return this; }
        Out i8(int v) { b.write(v); return this; }
        Out i16(int v) { b.write(v >>> 8); b.write(v); return this; }
        Out i32(int v) { byte[] x = new byte[4]; putInt(x, 0, v); return bytes(x); }
        Out i64(long v) { for (int i = 56; i >= 0; i -= 8) b.write((int) (v >>> i)); return this; }
        Out f64(double v) { return i64(Double.doubleToLongBits(v)); }

        /** ASCII / platform-charset field, cut or zero-padded to width bytes. */
        Out str(String v, int width) { return fixed(v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8), width); }

        /** UTF-16LE text field of width bytes (ByteCodec.readText). */
        Out text(String v, int width) { return fixed(v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_16LE), width); }

        private Out fixed(byte[] v, int width) {
            byte[] f = new byte[width];
            System.arraycopy(v, 0, f, 0, Math.min(v.length, width));
            return bytes(f);
        }

        byte[] done() { return b.toByteArray(); }
    }
}
