// Stand-in, not the real trading server: the conditions of S2688 (job 16), kept per user and watched against the
// moving quotes. The stop form's product lists: 0x23150004 (a trust account's funds, ResponseTask4 16 reads them)
// and 0x50150003 (a product's price and scale, PacketCodec.parseDetailRecords); a new condition 0x92100004
// (ActionTask 28 writes it, ResponseTask4 18 reads the reply); the condition list 0x92100006 (ActionTask 29,
// ResponseTask4.parseOrderList); a delete 0x92100005 (ActionClickListener2 14, ResponseTask4 22); the trigger log
// 0x92100007 (BackgroundTask 0, RecordTask 0). A changed condition is pushed under its user's key (TypeIRecord) on
// 0xD3100000 whole (ResponseTask4.parseOrderDetail) and a met one on 0xD3100001 (ResponseTask4.parseQuoteSnapshot).
package stub.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ConditionAlerts {
    /** Statuses as AlertRuleAdapter names them. */
    static final int MONITORING = 0, MET_TODAY = 1, DELETED = 3;

    /** One condition: a product, its rows of up to five slots {kind, operator, mark, value}, any row met = met. */
    static final class Alert {
        int id, status, market, scale, validity;
        String user, code, name, period;
        byte[] account, validUntil, sub, created, met = new byte[7];
        final List<long[][]> rows = new ArrayList<>();
        /** The row that met and the values it met with. */
        int metRow;
        long[] metValues = new long[5];
    }

    private final Market market;
    private final List<Alert> alerts = new ArrayList<>();

    private ConditionAlerts(Market market) {
        this.market = market;
    }

    static ConditionAlerts register(Functions f, Market m) {
        ConditionAlerts c = new ConditionAlerts(m);
        f.serve(0x23150004, (conn, p) -> c.funds(conn, p));
        f.serve(0x50150003, (conn, p) -> c.details(p));
        f.serve(0x92100004, (conn, p) -> c.add(conn, p));
        f.serve(0x92100006, (conn, p) -> c.list(conn, p));
        f.serve(0x92100005, (conn, p) -> c.delete(conn, p));
        f.serve(0x92100007, (conn, p) -> c.log(conn, p));
        return c;
    }

    /** The user's key on the condition channels: 'I', ID (14), 7 zero bytes (TypeIRecord). */
    static byte[] key(String user) {
        return new Wire.Out().i8('I').str(user, 14).str("", 7).done();
    }

    static byte[] now() {
        LocalDateTime t = LocalDateTime.now(ZoneOffset.ofHours(8));
        return new Wire.Out().i16(t.getYear()).i8(t.getMonthValue()).i8(t.getDayOfMonth()).i8(t.getHour())
                .i8(t.getMinute()).i8(t.getSecond()).done();
    }

    /**
     * The funds held in a trust account, request as SpinnerSelectionListener 0 writes it: a 27-byte header, int 1 and
     * the account (22). Reply as ResponseTask4 16 reads it: int count, per fund the account (22), market (the fund's
     * kind), code (20), name (40 + 40, UTF-16LE), 3 and 2 bytes, unit (3: the fund's currency).
     */
    Functions.Result funds(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length < 53 ? null : Funds.trustAccount(conn, Arrays.copyOfRange(p, 31, 53));
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (market.fundBook) {
            if (a != null)
                for (Funds.Holding h : market.fundBook.holdings.getOrDefault(a.number, new java.util.LinkedHashMap<>()).values()) {
                    if (h.units <= 0) continue;
                    n++;
                    rows.bytes(a.record()).i8(h.fund.kind).str(h.fund.code, 20).text(h.fund.name, 40).text("", 40)
                            .str("", 3).str("", 2).str(h.fund.currency, 3);
                }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * Products' prices, request as PacketCodec.packEntries writes it: int n, n x (market, code 20). Reply as
     * PacketCodec.parseDetailRecords reads it: int count, per known product market, code (20), short scale (2 for an
     * instrument, 4 for a fund's NAV), int 0, int price in that scale, date (4).
     */
    Functions.Result details(byte[] p) {
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (int k = 0, at = 4; k < Wire.getInt(p, 0) && at + 21 <= p.length; k++, at += 21) {
            String code = Wire.ascii(p, at + 1, 20).trim();
            int scale = scale(p[at], code);
            if (scale < 0) continue;
            n++;
            LocalDate d = LocalDate.now(ZoneOffset.ofHours(8));
            rows.i8(p[at]).str(code, 20).i16(scale).i32(0).i32((int) price(p[at], code, scale))
                    .i16(d.getYear()).i8(d.getMonthValue()).i8(d.getDayOfMonth());
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /** A product's scale: 2 for an instrument, 4 for a fund, -1 for none. */
    private int scale(int marketByte, String code) {
        if (market.byKey(new Wire.Out().i8(marketByte).str(code, 20).done(), 0, 20) != null) return 2;
        return market.funds.containsKey(code) ? 4 : -1;
    }

    /** A product's price (an instrument's last, a fund's NAV) in units of 10^-scale. */
    private long price(int marketByte, String code, int scale) {
        synchronized (market) {
            Market.Instrument i = market.byKey(new Wire.Out().i8(marketByte).str(code, 20).done(), 0, 20);
            if (i != null) return i.last * (long) Math.pow(10, scale) / 100;
            Market.Fund f = market.funds.get(code);
            return f == null ? 0 : f.nav / (long) Math.pow(10, 6 - scale);
        }
    }

    /**
     * The current value of a slot's kind: 1 the price (10^-scale), 2 the profit and 3 the loss rate (hundredths of a
     * percent) of the user's holding of the fund, 0 when the user holds none.
     */
    private long value(Alert a, long kind) {
        if (kind == 1) return price(a.market, a.code, a.scale);
        long units = 0, cost = 0;
        if (market.fundBook != null)
            synchronized (market.fundBook) {
                for (java.util.Map<String, Funds.Holding> held : market.fundBook.holdings.values()) {
                    Funds.Holding h = held.get(a.code);
                    if (h == null || !owns(a.user, held)) continue;
                    units += h.units;
                    cost += h.cost;
                }
            }
        Market.Fund f = market.funds.get(a.code);
        if (cost == 0 || f == null) return 0;
        long rate = (units / 1000 * f.nav / 1000 - cost) * 10000 / cost;
        return kind == 2 ? rate : -rate;
    }

    /** Whether holdings (one trust account's) belong to user. */
    private boolean owns(String user, java.util.Map<String, Funds.Holding> held) {
        for (Market.Account a : Funds.fundAccounts(market.users.get(user)))
            if (market.fundBook.holdings.get(a.number) == held) return true;
        return false;
    }

    /** A date (short year, month, day) at offset at as yyyymmdd. */
    private static int ymd(byte[] b, int at) {
        return ((b[at] & 255) << 8 | b[at + 1] & 255) * 10000 + b[at + 2] * 100 + b[at + 3];
    }

    /** Whether now compares to target by operator (1 >, 2 <, 3 >=, 4 <=, 5 =, 6 !=; AppUtils.describeAlertCondition). */
    static boolean holds(long now, long operator, long target) {
        switch ((int) operator) {
            case 1: return now > target;
            case 2: return now < target;
            case 3: return now >= target;
            case 4: return now <= target;
            case 5: return now == target;
            case 6: return now != target;
            default: return false;
        }
    }

    /**
     * A new condition, request as ActionTask 28 writes it: int 1, int 0, the user's key (22), valid until (4), market,
     * code (20), short scale, source (2), int, byte, int, byte, short validity (1 until cancelled, 2 today), byte, the
     * holding's account (22, zeros for none), period (3), int n and n rows of five slots (kind, operator, mark byte,
     * long value). Reply as ResponseTask4 18 reads it: int 1, int id, result code (4, "0000" saved), int 0, 7 bytes.
     */
    Functions.Result add(TradeServer.Conn conn, byte[] p) {
        String result = "0000";
        Alert a = new Alert();
        try {
            a.user = conn.user.id;
            a.market = p[34];
            a.code = Wire.ascii(p, 35, 20).trim();
            a.scale = (short) ((p[55] & 255) << 8 | p[56] & 255);
            a.validity = (short) ((p[69] & 255) << 8 | p[70] & 255);
            a.validUntil = Arrays.copyOfRange(p, 30, 34);
            a.sub = Arrays.copyOfRange(p, 72, 94);
            a.period = Wire.ascii(p, 94, 3);
            for (int k = 0, at = 101; k < Wire.getInt(p, 97) && at + 55 <= p.length; k++, at += 55) {
                long[][] row = new long[5][];
                for (int s = 0; s < 5; s++) {
                    int o = at + 11 * s;
                    row[s] = new long[] {p[o], p[o + 1], p[o + 2], new java.math.BigInteger(Arrays.copyOfRange(p, o + 3, o + 11)).longValue()};
                }
                a.rows.add(row);
            }
            if (!Arrays.equals(Arrays.copyOfRange(p, 8, 30), key(a.user))) result = "E201"; // not the user's key
            else if (scale(a.market, a.code) < 0) result = "E202"; // no such product
            else if (a.rows.isEmpty()) result = "E203"; // no condition
        } catch (ArrayIndexOutOfBoundsException e) {
            result = "E200"; // a request cut short
        }
        if (result.equals("0000")) {
            Market.Instrument i = market.byKey(new Wire.Out().i8(a.market).str(a.code, 20).done(), 0, 20);
            a.name = i != null ? i.name : market.funds.get(a.code).name;
            a.created = now();
            a.account = key(a.user);
            synchronized (this) {
                a.id = alerts.size() + 1;
                alerts.add(a);
            }
            conn.push(0xD3100000, a.account, holding(a));
        }
        return new Functions.Result("0000", new Wire.Out().i32(1).i32(a.id).str(result, 4).i32(0).bytes(new byte[7]).done());
    }

    /**
     * One condition as ResponseTask4.parseOrderList reads it: int id, status, created (7), valid until (4), market,
     * code (20), scale (2 digits), source "26", int 2, byte 2, int 2, byte 4, validity (2 digits), met at (7), byte,
     * the holding's account (22), period (3), name (40 + 40, UTF-16LE), int n and n rows of 99 bytes: int row id and
     * five slots of kind, operator, mark, double target and double current value.
     */
    private byte[] holding(Alert a) {
        Wire.Out o = new Wire.Out().i32(a.id).i8(a.status).bytes(a.created).bytes(a.validUntil).i8(a.market).str(a.code, 20)
                .str(String.format("%02d", a.scale), 2).str("26", 2).i32(2).i8(2).i32(2).i8(4)
                .str(String.format("%02d", a.validity), 2).bytes(a.met).i8(0).bytes(a.sub).str(a.period, 3)
                .text(a.name, 40).text("", 40).i32(a.rows.size());
        for (int r = 0; r < a.rows.size(); r++) {
            o.i32(r + 1);
            for (long[] s : a.rows.get(r))
                o.i8((int) s[0]).i8((int) s[1]).i8((int) s[2]).f64(s[3]).f64(s[0] == 0 ? 0 : value(a, s[0]));
        }
        return o.done();
    }

    /**
     * The user's conditions, request as ActionTask 29 writes it: the user's key (22), market, code (20, blank = all),
     * byte, status (1 all, 2 monitoring, 3 met, 4 deleted), int, byte. Reply: int count and the conditions as
     * holding() lays them out, newest first.
     */
    Functions.Result list(TradeServer.Conn conn, byte[] p) {
        String code = Wire.ascii(p, 23, 20).trim();
        int status = p.length > 44 ? p[44] : 1;
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (this) {
            for (int k = alerts.size() - 1; k >= 0; k--) {
                Alert a = alerts.get(k);
                boolean shown = status == 2 ? a.status == MONITORING : status == 3 ? a.status == MET_TODAY : status != 4 || a.status == DELETED;
                if (!a.user.equals(conn.user.id) || !code.isEmpty() && !code.equals(a.code) || !shown) continue;
                n++;
                rows.bytes(holding(a));
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * Deletes conditions, request as ActionClickListener2 14 writes it: int n, per condition action 'D', the user's
     * key (22), int id, int, int, short, date (4), int m and m rows (5 x 11 bytes). Reply as ResponseTask4 22 reads
     * it: int count, per condition int id and result code (4); a deleted condition is pushed on 0xD3100000.
     */
    Functions.Result delete(TradeServer.Conn conn, byte[] p) {
        Wire.Out rows = new Wire.Out();
        List<Alert> deleted = new ArrayList<>();
        int n = Wire.getInt(p, 0);
        for (int k = 0, at = 4; k < n && at + 45 <= p.length; k++) {
            int id = Wire.getInt(p, at + 23);
            String result = "E204"; // no such condition of the user
            synchronized (this) {
                for (Alert a : alerts)
                    if (a.id == id && a.user.equals(conn.user.id) && Arrays.equals(key(a.user), Arrays.copyOfRange(p, at + 1, at + 23))) {
                        result = a.status == MONITORING || a.status == MET_TODAY ? "0000" : "E205"; // already deleted
                        if (result.equals("0000")) {
                            a.status = DELETED;
                            deleted.add(a);
                        }
                    }
            }
            rows.i32(id).str(result, 4);
            at += 45 + 55 * Math.max(0, Wire.getInt(p, at + 41));
        }
        for (Alert a : deleted) conn.push(0xD3100000, a.account, holding(a));
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * Checks the monitored conditions against the quotes (each tick): a met one turns MET_TODAY, is logged, and is
     * pushed to its user's links on 0xD3100001 as ResponseTask4.parseQuoteSnapshot reads it after the key: int id,
     * status, int 0, the holding's account (22), met at (7), int row id, five times a byte and the double value.
     */
    void evaluate(Iterable<TradeServer.Conn> conns) {
        List<Alert> met = new ArrayList<>();
        synchronized (this) {
            for (Alert a : alerts) {
                if (a.status != MONITORING) continue;
                for (int r = 0; r < a.rows.size() && a.status == MONITORING; r++) {
                    boolean all = false;
                    long[] values = new long[5];
                    for (int s = 0; s < 5; s++) {
                        long[] slot = a.rows.get(r)[s];
                        if (slot[0] == 0) continue;
                        values[s] = value(a, slot[0]);
                        all = holds(values[s], slot[1], slot[3]);
                        if (!all) break;
                    }
                    if (!all) continue;
                    a.status = MET_TODAY;
                    a.met = now();
                    a.metRow = r + 1;
                    a.metValues = values;
                    met.add(a);
                }
            }
        }
        for (Alert a : met) {
            Wire.Out o = new Wire.Out().i32(a.id).i8(a.status).i32(0).bytes(a.sub).bytes(a.met).i32(a.metRow);
            for (long v : a.metValues) o.i8(0).f64(v);
            for (TradeServer.Conn c : conns) if (c.user != null && c.user.id.equals(a.user)) c.push(0xD3100001, a.account, o.done());
        }
    }

    /**
     * The trigger log, request as BackgroundTask 0 writes it: the user's key (22), market, code (20, blank = all),
     * from and to dates (4 each), type, status, byte, int condition id (0 = all): the conditions met within the dates
     * (all of one type and status here). Reply as RecordTask 0 reads it: int count, per met condition market, created
     * (7), met at (7), valid until (4), status 1 (met), code (20), short scale, 2 bytes, int 0, int id, byte, short
     * frequency (2 once), the holding's account (22), currency (3), name (40 + 40), and its met row's five slots:
     * kind, operator, mark, long target and long value.
     */
    Functions.Result log(TradeServer.Conn conn, byte[] p) {
        String code = Wire.ascii(p, 23, 20).trim();
        int id = p.length >= 58 ? Wire.getInt(p, 54) : 0, from = p.length >= 51 ? ymd(p, 43) : 0, to = p.length >= 51 ? ymd(p, 47) : 99991231;
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (this) {
            for (int k = alerts.size() - 1; k >= 0; k--) {
                Alert a = alerts.get(k);
                if (!a.user.equals(conn.user.id) || a.metRow == 0 || !code.isEmpty() && !code.equals(a.code) || id != 0 && id != a.id
                        || ymd(a.met, 0) < from || ymd(a.met, 0) > to) continue;
                n++;
                byte[] name = a.name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                rows.i8(a.market).bytes(a.created).bytes(a.met).bytes(a.validUntil).i8(1).str(a.code, 20).i16(a.scale)
                        .str("", 2).i32(0).i32(a.id).i8(0).i16(2).bytes(a.sub).str("", 3).bytes(Arrays.copyOf(name, 80));
                long[][] row = a.rows.get(a.metRow - 1);
                for (int s = 0; s < 5; s++) rows.i8((int) row[s][0]).i8((int) row[s][1]).i8((int) row[s][2]).i64(row[s][3]).i64(a.metValues[s]);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }
}
