// Stand-in, not the real trading server: the requests the app sends right after login (the preloads of
// F/BatchLoadingScreen and F/MainPresenter: reference tables, the account list with its risk assessment,
// restrictions, notices, the push token), each reply laid out as the app's parser of that code reads it.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Preload {
    private final Market market;

    private Preload(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        Preload p = new Preload(m);
        f.serve(0x20100002, (conn, q) -> p.categories(q));
        f.serve(0x20100007, (conn, q) -> p.codeLists(q));
        f.serve(0x20150001, (conn, q) -> p.codeTables());
        f.serve(0x20150002, (conn, q) -> p.fundCatalog(q));
        f.serve(0x2010000F, (conn, q) -> p.symbols(q));
        f.serve(0x20150017, (conn, q) -> p.currencyPairs(q));
        f.serve(0x24150006, (conn, q) -> p.accounts(conn, q));
        f.serve(0x25150004, (conn, q) -> p.restrictions(conn, q));
        f.serve(0x25150005, (conn, q) -> p.notices());
        f.serve(0x25100008, (conn, q) -> p.pushToken(conn, q));
        f.serve(0x50100006, (conn, q) -> p.stockCategories(q));
        f.serve(0x50100021, (conn, q) -> p.contracts());
        f.serve(0x50120003, (conn, q) -> p.ticks());
        f.serve(0x20100001, (conn, q) -> p.statusNames());
        f.push(0xD0000000, i -> i == null ? new byte[][] {time()} : new byte[0][]);
    }

    /**
     * The server clock, pushed on 0xD0000000 to the all-zero key the preload subscribes last (BatchLoadingScreen.
     * sendInitRequest). As ResponseTask3's default branch reads it after the key: BuildDate, short year, month, day,
     * hour, minute, second (Taipei time); the app keeps its offset from the device clock (AppState.lastUpdateTime).
     */
    private static byte[] time() {
        java.time.LocalDateTime t = java.time.LocalDateTime.now(ZoneOffset.ofHours(8));
        return new Wire.Out().i16(t.getYear()).i8(t.getMonthValue()).i8(t.getDayOfMonth()).i8(t.getHour()).i8(t.getMinute())
                .i8(t.getSecond()).done();
    }

    private static Functions.Result ok(Wire.Out o) {
        return new Functions.Result("0000", o.done());
    }

    /** The request's int count and that many single bytes after it (ConfirmScreen.encodeBytes, PacketCodec.packByteArray). */
    private static List<String> bytes(byte[] q) {
        List<String> l = new ArrayList<>();
        for (int k = 0; q.length >= 4 && k < Wire.getInt(q, 0) && 4 + k < q.length; k++) l.add(String.valueOf(q[4 + k]));
        return l;
    }

    private static Wire.Out date(Wire.Out o, String yyyymmdd) {
        if (yyyymmdd == null) return o.i32(0);
        int d = Integer.parseInt(yyyymmdd);
        return o.i16(d / 10000).i8(d / 100 % 100).i8(d % 100);
    }

    private static String today() {
        LocalDate d = LocalDate.now(ZoneOffset.ofHours(8));
        return String.format("%04d%02d%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    /**
     * The product category menu (ConfirmScreen 10; request int count + kind bytes). Reply as ConfirmScreen.parseTree
     * reads it: int count, per node kind byte, int id, name (60, UTF-16LE), int flags, int parent id (0 = top);
     * only the kinds asked for, parents before their children as the data file lists them.
     */
    private Functions.Result categories(byte[] q) {
        List<String> kinds = bytes(q);
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x20100002)) {
            if (!kinds.contains(r[0])) continue;
            n++;
            list.i8(Integer.parseInt(r[0])).i32(Integer.parseInt(r[1])).text(r[4], 60).i32(Integer.parseInt(r[3])).i32(Integer.parseInt(r[2]));
        }
        return ok(new Wire.Out().i32(n).bytes(list.done()));
    }

    /**
     * The code lists asked for (PacketCodec 5; request int count + list bytes). Reply as PacketCodec.parseTypedRecords
     * reads it: int count, per code its list byte, id (3), name (60, UTF-16LE), price decimals byte.
     */
    private Functions.Result codeLists(byte[] q) {
        List<String> lists = bytes(q);
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x20100007)) {
            if (!lists.contains(r[0])) continue;
            n++;
            list.i8(Integer.parseInt(r[0])).str(r[1], 3).text(r[3], 60).i8(Integer.parseInt(r[2]));
        }
        return ok(new Wire.Out().i32(n).bytes(list.done()));
    }

    /**
     * The code tables (ConfirmScreen 8; request int 0 = all). Reply as FontLoadCallback.parseOrderMap reads it:
     * int count, per code table id (6), code (6), text (100, UTF-16LE).
     */
    private Functions.Result codeTables() {
        List<String[]> rows = market.table(0x20150001);
        Wire.Out o = new Wire.Out().i32(rows.size());
        for (String[] r : rows) o.str(r[0], 6).str(r[1], 6).text(r[2], 100);
        return ok(o);
    }

    /**
     * The fund catalog (BinaryCodec 6; request a 2-byte category, blank = all): the fund companies of the data file's
     * 20150002 table, whose funds the subscription form lists by company, the switch form groups and the fund
     * screening filters by. Reply as FontLoadCallback.parseStockList reads it: int count, per company code (10), name
     * (80, UTF-16LE), category (2: 01 onshore, 02 offshore).
     */
    private Functions.Result fundCatalog(byte[] q) {
        String category = Wire.ascii(q, 0, 2);
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x20150002)) {
            if (!category.isEmpty() && !category.equals(r[1])) continue;
            n++;
            list.str(r[0], 10).text(r[2], 80).str(r[1], 2);
        }
        return ok(new Wire.Out().i32(n).bytes(list.done()));
    }

    /**
     * The symbol filter of the quote and trade list panels (ConfirmScreen 5; request int count + list bytes). Reply as
     * FontLoadCallback's default branch (type 20) reads it: int count, per symbol a byte, code (10), name (50,
     * UTF-16LE), 5 bytes.
     */
    private Functions.Result symbols(byte[] q) {
        List<String> lists = bytes(q);
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x2010000F)) {
            if (!lists.contains(r[0])) continue;
            n++;
            list.i8(Integer.parseInt(r[0])).str(r[1], 10).text(r[2], 50).str("", 5);
        }
        return ok(new Wire.Out().i32(n).bytes(list.done()));
    }

    /**
     * The currency and bank pairs of the given trade types (ConfirmScreen 11; request int count + 2-byte types).
     * Reply as FontLoadCallback.parseStyleTable reads it: int count, per pair currency (3), bank (3), type (2).
     */
    private Functions.Result currencyPairs(byte[] q) {
        List<String> types = new ArrayList<>();
        for (int k = 0; q.length >= 4 && k < Wire.getInt(q, 0) && 6 + 2 * k <= q.length; k++) types.add(Wire.ascii(q, 4 + 2 * k, 2));
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x20150017)) {
            if (!types.contains(r[2])) continue;
            n++;
            list.str(r[0], 3).str(r[1], 3).str(r[2], 2);
        }
        return ok(new Wire.Out().i32(n).bytes(list.done()));
    }

    /** The logged-in user's accounts among count 22-byte records at q[at..]. */
    private static List<Market.Account> accountsIn(TradeServer.Conn conn, byte[] q, int at) {
        List<Market.Account> l = new ArrayList<>();
        if (conn.user == null || q.length < at) return l;
        for (int k = 0, n = Wire.getInt(q, at - 4); k < n && at + 22 * (k + 1) <= q.length; k++) {
            byte[] rec = Arrays.copyOfRange(q, at + 22 * k, at + 22 * (k + 1));
            for (Market.Account a : conn.user.accounts) if (Arrays.equals(a.record(), rec)) l.add(a);
        }
        return l;
    }

    /**
     * The account list (BinaryRecordCodec 27; request int count + the login's 22-byte account records). Reply as
     * FontLoadCallback.parseAccountList reads it: int count, per account of the user record (22), int serial, 2,
     * status, risk assessment date and expiry (4 each: short year, month, day), risk name (20, UTF-16LE), 1, holder
     * name (20, UTF-16LE), risk grade, the assessment date again, 4, 200 text, account number (9), trade, margin and
     * short flags, update date (today), credit flag, review date (the assessment's), foreign, futures, option,
     * promotion-agreed (the user's) and digital flags, int count + the account's settlement bank accounts (the data
     * file's 24150006 rows: kind (2), group (2), branch (7), number (20), label (40, UTF-16LE), use (2), 7). Flags are 'Y'/'N'; a user without an
     * assessment gets empty dates (the app sends him to KYC).
     */
    private Functions.Result accounts(TradeServer.Conn conn, byte[] q) {
        List<Market.Account> l = accountsIn(conn, q, 4);
        Wire.Out o = new Wire.Out().i32(l.size());
        for (Market.Account a : l) {
            Market.User u = conn.user;
            char type = a.type;
            o.bytes(a.record()).i32(u.accounts.indexOf(a) + 1).str("", 2).i8('Y');
            date(date(o, u.kycAssessed), u.kycExpires).text(u.riskName, 20).i8(0).text(u.name, 20)
                    .i8(u.riskGrade == null ? ' ' : u.riskGrade.charAt(0));
            date(o, u.kycAssessed).i32(0).text("", 200).str(a.number, 9).i8(type == 'S' ? 'Y' : 'N').i8(type == 'S' ? 'Y' : 'N')
                    .i8(type == 'S' ? 'Y' : 'N');
            date(o, today()).i8('N');
            date(o, u.kycAssessed).i8(type == 'O' ? 'Y' : 'N').i8(type == 'F' ? 'Y' : 'N').i8(type == 'F' ? 'Y' : 'N')
                    .i8(u.promotionAgreed).i8('Y');
            List<String[]> subs = new ArrayList<>();
            for (String[] r : market.table(0x24150006)) if (r[0].equals(a.number)) subs.add(r);
            o.i32(subs.size());
            for (String[] r : subs) o.str(r[1], 2).str(r[2], 2).str(r[3], 7).str(r[4], 20).text(r[6], 40).str(r[5], 2).str("", 7);
        }
        return ok(o);
    }

    /**
     * Trade restrictions of accounts (RecordCodec 19; request a 2-byte kind, int count + 22-byte account records).
     * Reply as FontLoadCallback type 8 reads it: int count, per restriction the account record (22), product (6),
     * function (6), block flag ('Y' blocks), message (200, UTF-16LE).
     */
    private Functions.Result restrictions(TradeServer.Conn conn, byte[] q) {
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (Market.Account a : accountsIn(conn, q, 6))
            for (String[] r : a.restrictions) {
                n++;
                list.bytes(a.record()).str(r[0], 6).str(r[1], 6).i8(r[2].charAt(0)).text(r[3], 200);
            }
        return ok(new Wire.Out().i32(n).bytes(list.done()));
    }

    /**
     * The notices to accept (BinaryRecordCodec 17; request int 0 + user ID (14)), only those whose period holds
     * today. Reply as FontLoadCallback.parseAgreementList reads it: int count, per notice int 0, int id, from and
     * to dates (4 each), title (200, UTF-16LE), int length + text (UTF-16LE).
     */
    private Functions.Result notices() {
        String today = today();
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x25150005)) {
            if (today.compareTo(r[1]) < 0 || today.compareTo(r[2]) > 0) continue;
            n++;
            byte[] text = r[4].getBytes(StandardCharsets.UTF_16LE);
            date(date(list.i32(0).i32(Integer.parseInt(r[0])), r[1]), r[2]).text(r[3], 200).i32(text.length).bytes(text);
        }
        return ok(new Wire.Out().i32(n).bytes(list.done()));
    }

    /**
     * Registers the device's push token (BinaryRecordCodec 16; request ' ', user ID (14), device id (36), int length +
     * token, as BinaryRecordCodec.writeTag writes it) for the logged-in user. Reply as BinaryRecordCodec.readHeader
     * reads it: code (4), "0000", or "E002" for another user's ID.
     */
    private Functions.Result pushToken(TradeServer.Conn conn, byte[] q) {
        if (conn.user == null || q.length < 55 || !conn.user.id.equals(Wire.ascii(q, 1, 14)))
            return ok(new Wire.Out().str("E002", 4));
        int length = Wire.getInt(q, 51);
        synchronized (market) {
            conn.user.device = Wire.ascii(q, 15, 36);
            conn.user.pushToken = new String(q, 55, Math.min(length, q.length - 55), StandardCharsets.UTF_8);
        }
        return ok(new Wire.Out().str("0000", 4));
    }

    /**
     * The stock category menu of the securities preload (MainPresenter, BinaryCodec 22; request int count + pairs of
     * group number and 0). Reply as FontLoadCallback type 3 reads it: int count, per group its number and sub-number
     * bytes, name (40, UTF-16LE), int count of entries, per entry market byte, code (2), flag, description (60,
     * UTF-16LE), int 0 ranges; only the groups asked for.
     */
    private Functions.Result stockCategories(byte[] q) {
        List<String> asked = new ArrayList<>();
        for (int k = 0; q.length >= 4 && k < Wire.getInt(q, 0) && 5 + 2 * k < q.length; k++) asked.add(String.valueOf(q[4 + 2 * k]));
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x50100006)) {
            if (!asked.contains(r[0])) continue;
            n++;
            list.i8(Integer.parseInt(r[0])).i8(Integer.parseInt(r[1])).text(r[2], 40).i32(r.length - 3);
            for (int k = 3; k < r.length; k++) {
                String[] e = r[k].split(":", 4);
                list.i8(Integer.parseInt(e[0])).str(e[1], 2).i8(e[2].charAt(0)).text(e[3], 60).i32(0);
            }
        }
        return ok(new Wire.Out().i32(n).bytes(list.done()));
    }

    /**
     * The futures and options catalog (MainPresenter, BinaryCodec 23; request 'C' + int 0). Reply as CallbackContext's
     * default branch reads it: int count, per product market byte, code (2), side byte, name (20, UTF-16LE),
     * category byte (4 = options), 3, int contract multiplier (hundredths), 2, the underlying's market and code (20),
     * 1, int count of contract months, per month int number, 4, int yyyyMM, prefix (3), contract code (20). The
     * months are the next three from today.
     */
    private Functions.Result contracts() {
        List<String[]> rows = market.table(0x50100021);
        LocalDate month = LocalDate.now(ZoneOffset.ofHours(8)).withDayOfMonth(1);
        Wire.Out o = new Wire.Out().i32(rows.size());
        for (String[] r : rows) {
            o.i8(Integer.parseInt(r[0])).str(r[1], 2).i8(r[2].charAt(0)).text(r[6], 20).i8(Integer.parseInt(r[3])).str("", 3)
                    .i32(Integer.parseInt(r[4]) * 100).str("", 2).i8(market.instruments.get(r[5]).market).str(r[5], 20).i8(0).i32(3);
            for (int k = 0; k < 3; k++) {
                LocalDate m = month.plusMonths(k);
                int ym = m.getYear() * 100 + m.getMonthValue();
                o.i32(k + 1).i32(0).i32(ym).str(r[1] + (r[3].equals("4") ? "O" : "F"), 3).str(r[1] + ym, 20);
            }
        }
        return ok(o);
    }

    /**
     * The tick sizes (MainPresenter, ConfirmScreen 18; request int 0). Reply as FontLoadCallback type 7 reads it: int
     * count, per range market and kind bytes (the key AppUtils.nextTickUp looks up), ints threshold and tick (1/10000):
     * prices below the threshold move by the tick, ranges ascending.
     */
    private Functions.Result ticks() {
        List<String[]> rows = market.table(0x50120003);
        Wire.Out o = new Wire.Out().i32(rows.size());
        for (String[] r : rows) o.i8(Integer.parseInt(r[0])).i8(Integer.parseInt(r[1])).i32(Integer.parseInt(r[2])).i32(Integer.parseInt(r[3]));
        return ok(o);
    }

    /**
     * The order status names (MainPresenter, PacketCodec 10; request a 0 byte = all). Reply as FontLoadCallback type 0
     * reads it: int count, per name a kind byte (1 stock orders, 2 fund orders), code (7), name (160, UTF-16LE).
     */
    private Functions.Result statusNames() {
        List<String[]> rows = market.table(0x20100001);
        Wire.Out o = new Wire.Out().i32(rows.size());
        for (String[] r : rows) o.i8(Integer.parseInt(r[0])).str(r[1], 7).text(r[2], 160);
        return ok(o);
    }
}
