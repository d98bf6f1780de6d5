// Stand-in, not the real trading server: conditional orders (S1012), kept as real state per user: a
// condition order set up on the form is stored with its watched product, its order and its conditions,
// listed back to its owner's accounts, and cancelled on request (only while waiting or monitoring). Each tick a
// waiting or monitoring one whose condition the watched quote meets turns triggered, places its order (Orders, which
// the order report lists) and is pushed on 0xD3000001 under its account, as ScreenUpdateTask 3 reads it.
package stub.server;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Conditions {
    /** Statuses as OrderFunctionScreen.getStatusText names them. */
    static final int WAITING = 0, MONITORING = 1, TRIGGERED = 2, CANCELLED = 4;

    /** One condition order: the request's fields, as the list gives them back. */
    static final class Condition {
        int no, status;
        String user, code, name;
        /** The account the order is placed on (one of the user's). */
        Market.Account holder;
        byte[] account, validUntil = new byte[4], created = new byte[7], block = new byte[0];
        int market, mode, decimals, kind, type;
        /** Each condition: type, sub-type, operator byte and value. */
        final List<long[]> spans = new ArrayList<>();
    }

    final Market market;
    final List<Condition> conditions = new ArrayList<>();

    private Conditions(Market market) {
        this.market = market;
    }

    static Conditions register(Functions f, Market m) {
        Conditions c = new Conditions(m);
        f.serve(0x30100001, (conn, p) -> c.place(conn, p));
        f.serve(0x2510000A, (conn, p) -> c.list(conn, p));
        f.serve(0x30100002, (conn, p) -> c.cancel(conn, p));
        return c;
    }

    /**
     * Checks the waiting and monitoring condition orders against their watched quotes (each tick): any condition
     * met (OrderFunctionScreen.getConditionText joins them with "or") turns the order triggered, places its order
     * (order(c)) and is pushed to its
     * user's links on 0xD3000001 after the account key: int condition number, status, 3 bytes. A condition is a
     * field (3 bid, 4 ask, 5 bid volume, 6 ask volume, 7 last, 8 amount, 9 last volume, 10 volume, -36 change in
     * hundredths of a percent), an operator (ConditionAlerts.holds) and a value, or the limit up ('U'), limit down
     * ('D') or reference ('-') price.
     */
    void evaluate(Iterable<TradeServer.Conn> conns) {
        List<Condition> met = new ArrayList<>();
        synchronized (market) {
            synchronized (this) {
                for (Condition c : conditions) {
                    Market.Instrument i = market.instruments.get(c.code);
                    if (i == null || c.status != WAITING && c.status != MONITORING) continue;
                    for (long[] s : c.spans) {
                        long now = s[0] == 3 ? i.bid : s[0] == 4 ? i.ask : s[0] == 5 ? i.book[0] : s[0] == 6 ? i.book[5]
                                : s[0] == 7 ? i.last : s[0] == 8 ? i.amount : s[0] == 9 ? i.lastVolume : s[0] == 10 ? i.volume
                                : s[0] == -36 ? (i.last - i.reference) * 10000 / i.reference : Long.MIN_VALUE;
                        long v = s[2] == 'U' ? i.limitUp() : s[2] == 'D' ? i.limitDown() : s[2] == '-' ? i.reference : s[3];
                        if (now == Long.MIN_VALUE || !ConditionAlerts.holds(now, s[1], v)) continue;
                        c.status = TRIGGERED;
                        if (c.type >= 1 && c.type <= 3) market.orders.row(c.holder, order(c), 4);
                        met.add(c);
                        break;
                    }
                }
            }
        }
        for (Condition c : met)
            for (TradeServer.Conn conn : conns)
                if (conn.user != null && conn.user.id.equals(c.user)) conn.push(0xD3000001, c.account, new Wire.Out().i32(c.no).i8(c.status).bytes(new byte[3]).done());
    }

    /**
     * A triggered stock condition order's order as Orders.place reads a TradeTicket row (int count, then the row), from
     * its options block as DispatchRunnable 21 writes it: "00", credit type, side, int price, int lots, price flag.
     * A blank flag is a price in hundredths; 'P' (last), 'B' (first bid) and 'S' (first ask) are that quote
     * price moved by the int in ticks, sent as a price.
     */
    private byte[] order(Condition c) {
        Market.Instrument i = market.instruments.get(c.name);
        char flag = (char) c.block[12];
        long price = Wire.getInt(c.block, 4), base = i == null ? 0 : flag == 'P' ? i.last : flag == 'B' ? i.bid : flag == 'S' ? i.ask : 0;
        if (base != 0) price = base + price * Orders.tickAt(base);
        return new Wire.Out().i32(1).i32(0).bytes(c.account).i8('0').str("00", 2).i8(c.block[2]).str(c.name, 20)
                .i8(base != 0 ? ' ' : flag).i32((int) price).i32(Wire.getInt(c.block, 8) * Orders.LOT).i8(c.block[3])
                .bytes(new byte[44]).done();
    }

    /**
     * A new condition order, request as DispatchRunnable 21 writes it: int 1, two ints 0, account (22),
     * valid-until date (4), watched market, watched code (20), short decimals, kind (2), short condition
     * type, order market, ordered code (20), product type, its order block (36 bytes for types 1-3, 32
     * else), int count and count conditions of 55 bytes (type, sub-type, operator, long value, then four
     * groups of three bytes and a long). Reply as DispatchRunnable 20 reads it: int count, per row int,
     * result code (4, "0000" = accepted), int, text (7), int.
     */
    Functions.Result place(TradeServer.Conn conn, byte[] p) {
        String result = "0000";
        Condition c = new Condition();
        try {
            if ((c.holder = Orders.own(conn, p, 12)) == null) result = "E101"; // not one of the user's accounts
            else if (!market.instruments.containsKey(Wire.ascii(p, 39, 20).trim())) result = "E102"; // no such product
            else {
                c.account = Arrays.copyOfRange(p, 12, 34);
                c.validUntil = Arrays.copyOfRange(p, 34, 38);
                c.market = p[38];
                c.code = Wire.ascii(p, 39, 20).trim();
                c.decimals = (short) ((p[59] & 0xff) << 8 | p[60] & 0xff);
                c.kind = (short) ((p[63] & 0xff) << 8 | p[64] & 0xff);
                c.mode = p[65];
                c.name = Wire.ascii(p, 66, 20).trim();
                c.type = p[86];
                int at = 87 + (c.type >= 1 && c.type <= 3 ? 36 : 32);
                c.block = Arrays.copyOfRange(p, 87, at);
                int n = Wire.getInt(p, at);
                for (int k = 0, s = at + 4; k < n && s + 55 <= p.length; k++, s += 55) {
                    long v = 0;
                    for (int b = 0; b < 8; b++) v = v << 8 | p[s + 3 + b] & 0xff;
                    c.spans.add(new long[] {p[s], p[s + 1], p[s + 2], v});
                }
                if (c.spans.isEmpty()) result = "E103"; // no condition
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            result = "E100"; // a request cut short
        }
        if (result.equals("0000")) {
            LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(8));
            c.created = new Wire.Out().i16(now.getYear()).i8(now.getMonthValue()).i8(now.getDayOfMonth())
                    .i8(now.getHour()).i8(now.getMinute()).i8(now.getSecond()).done();
            c.user = conn.user.id;
            synchronized (this) {
                c.no = conditions.size() + 1;
                conditions.add(c);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(1).i32(c.no).str(result, 4).i32(0).str("", 7).i32(0).done());
    }

    /**
     * The user's condition orders, request as ActionTask 26 writes it: byte 32, int 0, int count and count
     * accounts (22). Reply as ScreenUpdateTask 1 reads it: int count and count RecordCodec.readDescriptor rows.
     */
    Functions.Result list(TradeServer.Conn conn, byte[] p) {
        List<byte[]> accounts = new ArrayList<>();
        for (int k = 0, at = 9; k < Wire.getInt(p, 5) && at + 22 <= p.length; k++, at += 22)
            if (Orders.own(conn, p, at) != null) accounts.add(Arrays.copyOfRange(p, at, at + 22));
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (this) {
            for (Condition c : conditions) {
                if (!c.user.equals(conn.user.id) || accounts.stream().noneMatch(a -> Arrays.equals(a, c.account))) continue;
                n++;
                rows.bytes(row(c));
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /** One row as RecordCodec.readDescriptor reads it. */
    private byte[] row(Condition c) {
        Market.Instrument watched = market.instruments.get(c.code), ordered = market.instruments.get(c.name);
        Wire.Out o = new Wire.Out().i32(c.no).i32(0).bytes(c.account).i8(c.status).bytes(c.created).bytes(c.validUntil)
                .i8(c.market).str(c.code, 20).text(watched == null ? "" : watched.name, 40).i16(c.decimals).str("26", 2)
                .i16(c.kind).i8(c.mode).str(c.name, 20).text(ordered == null ? "" : ordered.name, 40).bytes(new byte[7])
                .i8(c.type).bytes(c.block).i32(c.spans.size());
        for (long[] s : c.spans) {
            o.i8((int) s[0]).i8((int) s[1]).i8((int) s[2]).i64(s[3]).i64(0);
            for (int g = 0; g < 4; g++) o.bytes(new byte[3]).i64(0).i64(0);
        }
        return o.done();
    }

    /**
     * Cancels condition orders, request as OrderFunctionScreen.sendDeleteRequest writes it: int count, per
     * action type 'D', account (22), int condition number, int 0, flag, int 0, int entry count. Reply as
     * DispatchRunnable's default kind reads it: int count, per action int number and result code (4).
     */
    Functions.Result cancel(TradeServer.Conn conn, byte[] p) {
        Wire.Out rows = new Wire.Out();
        int n = Wire.getInt(p, 0);
        for (int k = 0, at = 4; k < n && at + 40 <= p.length; k++, at += 40) {
            int no = Wire.getInt(p, at + 23);
            String result = "E104"; // no such condition order of this account
            synchronized (this) {
                for (Condition c : conditions)
                    if (c.no == no && c.user.equals(conn.user.id) && Arrays.equals(c.account, Arrays.copyOfRange(p, at + 1, at + 23))) {
                        result = c.status == WAITING || c.status == MONITORING ? "0000" : "E105"; // no longer cancellable
                        if (result.equals("0000")) c.status = CANCELLED;
                    }
            }
            rows.i32(no).str(result, 4);
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }
}
