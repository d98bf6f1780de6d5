// Stand-in, not the real trading server: the stub server's state (settings, users, accounts,
// instruments with moving quotes), loaded from stubs/data/stand-in-server.txt.
package stub.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Market {
    static final class User {
        String id, password, name;
        final List<Account> accounts = new ArrayList<>();
    }

    static final class Account {
        char type;
        String branch, number;

        /** The 22-byte account record, laid out per type as app/records reads it. */
        byte[] record() {
            Wire.Out o = new Wire.Out().i8(type).str(branch, 4);
            switch (type) {
                case 'F': return o.str("", 3).str(number, 7).str("", 7).done();
                case 'O': return o.str(number, 11).str("", 6).done();
                case 'T': return o.str(number, 9).str("", 8).done();
                default: return o.str(number, 7).str("", 10).done();
            }
        }
    }

    /** An instrument and its quote; prices are in hundredths. */
    static final class Instrument {
        int market;
        String code, name;
        long reference, last, open, high, low, volume, lastVolume, amount, bid, ask;
        int time, trades;

        byte[] key() { return new Wire.Out().i8(market).str(code, 21).done(); }

        long tick() {
            long p = last;
            return p < 1000 ? 1 : p < 5000 ? 5 : p < 10000 ? 10 : p < 50000 ? 50 : p < 100000 ? 100 : 500;
        }

        long limitUp() { return reference * 11 / 10; }

        long limitDown() { return reference * 9 / 10; }
    }

    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Instrument> instruments = new LinkedHashMap<>();
    /** channel code -> {encryptOut, compressOut, encryptIn, compressIn} */
    final Map<Integer, byte[]> channels = new LinkedHashMap<>();
    private final Random random = new Random();

    public static Market load(InputStream in) throws IOException {
        Market m = new Market();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            String[] f = line.trim().split("\\s+");
            switch (f[0]) {
                case "setting": m.settings.put(f[1], f[2]); break;
                case "user": {
                    User u = new User();
                    u.id = f[1];
                    u.password = f[2];
                    u.name = f[3];
                    m.users.put(u.id, u);
                    break;
                }
                case "account": {
                    Account a = new Account();
                    a.type = f[2].charAt(0);
                    a.branch = f[3];
                    a.number = f[4];
                    m.users.get(f[1]).accounts.add(a);
                    break;
                }
                case "instrument": {
                    Instrument i = new Instrument();
                    i.market = Integer.parseInt(f[1]);
                    i.code = f[2];
                    i.name = f[3];
                    i.reference = Math.round(Double.parseDouble(f[4]) * 100);
                    i.last = i.open = i.high = i.low = i.reference;
                    i.bid = i.reference - i.tick();
                    i.ask = i.reference + i.tick();
                    m.instruments.put(i.code, i);
                    break;
                }
                case "channel": {
                    byte[] flags = new byte[4];
                    for (int k = 0; k < 4; k++) flags[k] = Byte.parseByte(f[2 + k]);
                    m.channels.put(Integer.parseUnsignedInt(f[1], 16), flags);
                    break;
                }
                default: break;
            }
        }
        return m;
    }

    String setting(String name, String fallback) { return settings.getOrDefault(name, fallback); }

    /** The instrument a key names (market byte + code of width bytes), or null. */
    Instrument byKey(byte[] key, int offset, int width) {
        Instrument i = instruments.get(Wire.ascii(key, offset + 1, width));
        return i != null && i.market == key[offset] ? i : null;
    }

    /** One trade at a random tick step within the price limits; returns the instruments that moved. */
    synchronized List<Instrument> move() {
        List<Instrument> moved = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            if (random.nextInt(3) != 0) continue;
            long p = i.last + (random.nextInt(5) - 2) * i.tick();
            i.last = Math.max(i.limitDown(), Math.min(i.limitUp(), p));
            i.high = Math.max(i.high, i.last);
            i.low = Math.min(i.low, i.last);
            i.lastVolume = 1 + random.nextInt(20);
            i.volume += i.lastVolume;
            i.amount += i.lastVolume * i.last * 10; // lots of 1000 shares, price in hundredths
            i.trades++;
            i.bid = Math.max(i.limitDown(), i.last - i.tick());
            i.ask = Math.min(i.limitUp(), i.last + i.tick());
            java.time.LocalTime t = java.time.LocalTime.now(java.time.ZoneOffset.ofHours(8));
            i.time = t.getHour() * 10000 + t.getMinute() * 100 + t.getSecond();
            moved.add(i);
        }
        return moved;
    }
}
