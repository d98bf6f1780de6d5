// Stand-in, not the real trading server: the wealth-management order forms' product codes of the stub server (the bond
// order S1604: its bonds, their settlement currencies, fee conditions and trade dates, and the order; the
// structured-note order S1700: the notes of the data file's note block, looked up by code, their order terms,
// settlement rates and trade date, the order's check, the orders taken per user and their list), each reply laid out as
// the app's parser of that code reads it (named at each handler: BinaryCodec.parseCatalog,
// ConfirmScreen.parseRecordSet, ConfirmScreen.parseEntriesV2 for a note and models.BondDetailParser for a bond on the
// shared lookup 0x20150013, PacketCodec.parseSummaryList, ...).
package stub.server;

import java.util.List;

final class Notes {
    private final Market market;

    private Notes(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        Notes n = new Notes(m);
        f.serve(0x20150010, (conn, p) -> n.bonds(p));
        f.serve(0x20150011, (conn, p) -> n.currencies(conn, p));
        // the lookup of a product by code serves two forms: a request for notes gets the note rows, else the bond
        // summaries Lists answers
        f.serve(0x20150013, (conn, p) -> n.isNoteLookup(p) ? n.notes(p) : m.lists.bondDetails(p));
        f.serve(0x20150014, (conn, p) -> n.terms(p));
        f.serve(0x2015000F, (conn, p) -> n.quote(p));
        f.serve(0x20150015, (conn, p) -> n.tradeDate(p));
        f.serve(0x24150014, (conn, p) -> n.check(conn, p));
        f.serve(0x30150009, (conn, p) -> n.order(conn, p));
        f.serve(0x22150016, (conn, p) -> n.orders(conn, p));
        f.serve(0x20150012, (conn, p) -> n.bondDates(p));
        f.serve(0x24150011, (conn, p) -> n.bondFees(p));
        f.serve(0x30150008, (conn, p) -> n.bondOrder(conn, p));
    }

    /** One note order taken: the user's trust account record, the note, the day, its number and amounts (millionths). */
    private static final class Order {
        byte[] trust;
        String[] note;
        int date;
        String number, settlement;
        long price, amount, rate, converted;
    }

    /** user -> the note orders taken */
    private final java.util.Map<String, List<Order>> orders = new java.util.LinkedHashMap<>();
    private int taken;

    /** The data file's notes, each {code, currency, price %, risk, status ("01" open, "05" suspended), minimum, step, band, issuer, name}. */
    List<String[]> notes() {
        return market.table(0x20150013);
    }

    /** The note of code, or null. */
    String[] note(String code) {
        for (String[] n : notes()) if (n[0].equals(code)) return n;
        return null;
    }

    /** The codes a request as ConfirmScreen.encodeCodes writes it asks for: int count, codes of 20. */
    static List<String> codes(byte[] p) {
        List<String> codes = new java.util.ArrayList<>();
        for (int k = 0; p.length >= 4 && k < Wire.getInt(p, 0) && 4 + 20 * (k + 1) <= p.length; k++) codes.add(Wire.ascii(p, 4 + 20 * k, 20));
        return codes;
    }

    private boolean isNoteLookup(byte[] p) {
        for (String c : codes(p)) if (note(c) != null) return true;
        return false;
    }

    /**
     * The notes asked for (S1700's note order form after a note is picked, ViewUpdater 4, and the redemption form;
     * ConfirmScreen 12). Request as ConfirmScreen.encodeCodes writes it. Reply as ConfirmScreen.parseEntriesV2 reads it
     * (and names it for the note forms): int count, per note market 4, code (20), name (200, UTF-16LE), short code
     * (20), currency (3), status (2: "01" open, "05" suspended), a byte, kind (2, "01" subscription), trade flag 'Y',
     * long price (millionths of a percent), issuer (100), issue and maturity dates (4 each), short name (30,
     * UTF-16LE), industry (50), suspended ('Y' for status "05", else 'N'), 2 bytes, limit flag 'N', a byte, allow
     * flag 'N', subscription from and to (4 each: today), longs 0 x 7, three codes (10), type (2), long lot, ints
     * decimals (2), limits and tick 0, two flags, post code (6), area (2), risk level ('1'-'5'). Issued today, maturing
     * in three years.
     */
    private Functions.Result notes(byte[] p) {
        Wire.Out rows = new Wire.Out();
        int n = 0, today = Funds.today();
        for (String c : codes(p)) {
            String[] t = note(c);
            if (t == null) continue;
            n++;
            rows.i8(4).str(t[0], 20).text(t[9], 200).str(t[0], 20).str(t[1], 3).str(t[4], 2).i8(0).str("01", 2).i8('Y')
                    .i64(Math.round(Double.parseDouble(t[2]) * 1e6)).str(t[8], 100).bytes(Funds.date(today))
                    .bytes(Funds.date(today + 30000)).text(t[9].length() > 15 ? t[9].substring(0, 15) : t[9], 30).str("", 50)
                    .i8(t[4].equals("05") ? 'Y' : 'N').i8(0).i8(0).i8('N').i8(0).i8('N').bytes(Funds.date(today)).bytes(Funds.date(today))
                    .i64(0).i64(0).i64(0).i64(0).i64(0).i64(0).i64(0).str("", 10).str("", 10).str("", 10).str("SN", 2)
                    .i64(1).i32(2).i32(0).i32(0).i32(0).i8('N').i8('N').str("", 6).str("", 2).i8('0' + Integer.parseInt(t[3]));
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * A note's order terms per currency (S1700's note order form once a note is shown, its balanceLoader; request as
     * PacketCodec.packSingleEntry writes it: int count, code 20). Reply as PacketCodec.parseSummaryList reads
     * it: int count, per currency code (3), price band (int, ten-thousandths), minimum amount (long, hundredths),
     * step (int, hundredths), int 0: the note's own currency, with the data file's terms.
     */
    private Functions.Result terms(byte[] p) {
        String[] t = p.length >= 24 ? note(Wire.ascii(p, 4, 20)) : null;
        if (t == null) return new Functions.Result("0000", new Wire.Out().i32(0).done());
        return new Functions.Result("0000", new Wire.Out().i32(1).str(t[1], 3).i32(Integer.parseInt(t[7]))
                .i64(Long.parseLong(t[5]) * 100).i32(Integer.parseInt(t[6]) * 100).i32(0).done());
    }

    /**
     * The bonds one can order (BondOrderView's currency radios, BinaryCodec 14). Request as BinaryCodec.writeNames
     * writes it: market prefix (5: "TW" the domestic bonds, "US" the foreign ones), int count + codes (20) that pick
     * bonds. Reply as BinaryCodec.parseCatalog reads it (a TaskChain of ProductItem rows): int total, int count, per
     * bond code (20), name (200, UTF-16LE), type (2), company code (3), issuer (60, UTF-16LE, the data file's), active 'Y',
     * visible 'Y', short code (10), description (50, UTF-16LE), sub code (5), label (10, UTF-16LE), mark, a byte,
     * 6, risk level byte (the data file's), option, long minimum amount (0: none), date (4: today), category (2), int length + note
     * (UTF-16LE). The data file's bonds are domestic (the product lists show them in TWD).
     */
    private Functions.Result bonds(byte[] p) {
        String prefix = Wire.ascii(p, 0, 5);
        java.util.Set<String> codes = new java.util.HashSet<>();
        for (int k = 0, n = p.length >= 9 ? Wire.getInt(p, 5) : 0; k < n && 9 + 20 * k + 20 <= p.length; k++)
            codes.add(Wire.ascii(p, 9 + 20 * k, 20));
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (String[] b : market.bonds) {
                if (!prefix.isEmpty() && !prefix.equals("TW") || !codes.isEmpty() && !codes.contains(b[1])) continue;
                byte[] note = ("殖利率 " + b[3] + "%").getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
                rows.str(b[1], 20).text(b[4], 200).str(b[2], 2).str("", 3).text(b.length > 6 ? b[6] : "", 60).i8('Y').i8('Y').str(b[1], 10)
                        .text(b[4], 50).str("", 5).text("", 10).i8(' ').i8(0).str("", 6).i8(b.length > 5 ? Integer.parseInt(b[5]) : 0).i8(' ')
                        .i64(0).bytes(Funds.date(Funds.today())).str(b[2], 2).i32(note.length).bytes(note);
                n++;
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).i32(n).bytes(rows.done()).done());
    }

    /**
     * A bond's settlement currencies (BondOrderView's currency spinner after a bond is picked; ConfirmScreen 13).
     * Request as ConfirmScreen.buildRequest writes it: company code (10), bond code (20). Reply as
     * ConfirmScreen.parseRecordSet reads it (RecordEntry rows, named for the form by RecordEntry.fillNames): int count,
     * per row company (10), bond code (20), side (2: "01" buy, "02" sell), currency (3), its name (60, UTF-16LE),
     * flag, ints minimum (the bond's, as its summary gives it) and maximum amount (in the bond's units), step, decimal places (the currency's, code list 15,
     * as the form rounds its amounts), order hours from and to
     * (hhmmss). A buy settles in each currency the user's trust holds cash in (stub.server.Funds), a sale in the
     * bond's own currency (the data file's bonds are domestic: TWD). An unknown bond has none.
     */
    private Functions.Result currencies(TradeServer.Conn conn, byte[] p) {
        String code = p.length >= 30 ? Wire.ascii(p, 10, 20) : "";
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        if (market.bond(code) != null) rows.add(new String[] {"02", "TWD"});
        if (!rows.isEmpty() && conn.user != null) {
            java.util.Set<String> held;
            synchronized (market.fundBook) {
                held = new java.util.LinkedHashSet<>(market.fundBook.cash.getOrDefault(conn.user.id, new java.util.LinkedHashMap<>()).keySet());
            }
            int at = 0;
            for (String c : held) rows.add(at++, new String[] {"01", c});
        }
        Wire.Out out = new Wire.Out().i32(rows.size());
        for (String[] r : rows) {
            boolean twd = r[1].equals("TWD");
            out.str("", 10).str(code, 20).str(r[0], 2).str(r[1], 3).text(twd ? "新臺幣" : r[1], 60).i8(0).i32(Lists.BOND_MINIMUM).i32(0)
                    .i32(10000).i32(market.currencyDecimals(r[1])).i32(90000).i32(133000);
        }
        return new Functions.Result("0000", out.done());
    }

    /**
     * A bond order's fee conditions (BondOrderView's condition spinner once its account, bond, currency and amount are
     * set, ScreenUpdateTask4; ConfirmScreen 4). Request as ConfirmScreen.encodeEntry writes it: the account record
     * (22), side byte (1 buy, 4 sell), company (10), bond code (20), currency (3), long amount (millionths), channel
     * (2). Reply as ConfirmScreen.parseOrderBook reads it: int count, per condition int id, name (50, UTF-16LE), a byte,
     * long 0, int fee rate (ten-thousandths of a percent), long a sale's fee (millionths), int 0: the data file's
     * conditions (24150011), none for an unknown bond.
     */
    private Functions.Result bondFees(byte[] p) {
        String code = p.length >= 53 ? Wire.ascii(p, 33, 20) : "";
        List<String[]> fees = market.bond(code) != null ? market.table(0x24150011) : new java.util.ArrayList<>();
        Wire.Out o = new Wire.Out().i32(fees.size());
        for (String[] f : fees)
            o.i32(Integer.parseInt(f[0])).text(f[3], 50).i8(0).i64(0).i32(Integer.parseInt(f[1])).i64(Long.parseLong(f[2]) * 1_000_000).i32(0);
        return new Functions.Result("0000", o.done());
    }

    /**
     * A bond order's trade dates (BondOrderView once its bond and currency are set; PacketCodec 14). Request as
     * PacketCodec.packNamedRecord writes it: bond code (20), currency (3), side byte. Reply as PacketCodec.parseFrameTable
     * reads it: a byte, the trade date of an order placed now until the cut-off (4), the cut-off (hour, minute,
     * second), the trade date after it (4), int 0: business days (Monday to Friday, Taiwan time), the cut-off the
     * setting bondCutoff (HHMMSS, 150000). An unknown bond is refused ("E301").
     */
    private Functions.Result bondDates(byte[] p) {
        if (market.bond(Wire.ascii(p, 0, Math.min(20, p.length))) == null) return Functions.error("E301", "查無此債券");
        java.time.LocalDate first = Funds.business(now().toLocalDate()), next = Funds.business(first.plusDays(1));
        int cutoff = Integer.parseInt(market.setting("bondCutoff", "150000"));
        return new Functions.Result("0000", new Wire.Out().i8(0).bytes(Funds.date(Funds.ymd(first))).i8(cutoff / 10000)
                .i8(cutoff / 100 % 100).i8(cutoff % 100).bytes(Funds.date(Funds.ymd(next))).i32(0).done());
    }

    private int bondOrders;

    /**
     * A bond order (BondOrderView's confirm page, its send; RecordCodec 24). Request: the account record (22), int
     * setting index, trade date (4), "04", payment method (2), bank (7), account (20), company (10), bond code (20),
     * currency (3), payment currency (3), long amount, int fee rate, int condition, long fee, int coupon days, market
     * flag, agreed and consented at (7 each), int length + MD5 hex of the trading password. Reply as ResponseTask5 5
     * reads it: code (4, "0000" taken), message (200, UTF-16LE), int count + order numbers (20 each). Refused: not
     * the user's fund account, a wrong password (the login password's MD5), an unknown bond or condition, no amount.
     */
    private Functions.Result bondOrder(TradeServer.Conn conn, byte[] p) throws Exception {
        Wire.Out o = new Wire.Out();
        String code = p.length >= 144 ? Wire.ascii(p, 71, 20) : "", why = null;
        String md5 = p.length >= 144 ? Wire.ascii(p, 144, Math.max(0, Math.min(Wire.getInt(p, 140), p.length - 144))) : "";
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(conn.user == null ? new byte[0] : conn.user.password.getBytes());
        boolean known = market.bond(code) != null, condition = false;
        for (String[] f : market.table(0x24150011)) condition |= p.length >= 113 && Integer.parseInt(f[0]) == Wire.getInt(p, 109);
        if (Funds.trustAccount(conn, java.util.Arrays.copyOf(p, 22)) == null) why = "查無此信託帳號";
        else if (!md5.equalsIgnoreCase(String.format("%032x", new java.math.BigInteger(1, digest)))) why = "交易密碼錯誤";
        else if (!known) why = "查無此債券";
        else if (!condition) why = "查無此交易條件";
        else if (Funds.getLong(p, 97) <= 0) why = "請輸入委託金額";
        if (why != null) return new Functions.Result("0000", o.str("E300", 4).text(why, 200).i32(0).done());
        synchronized (this) {
            o.str("0000", 4).text("委託成功", 200).i32(1).str(String.format("B%d%05d", Funds.today(), ++bondOrders), 20);
        }
        return new Functions.Result("0000", o.done());
    }

    /** TWD per unit of a currency: 1 for TWD, else the data file's setting fx<CURRENCY>. */
    private double fx(String currency) {
        return currency.equals("TWD") ? 1 : Double.parseDouble(market.setting("fx" + currency, "0"));
    }

    /**
     * The rate of a product's currency in settlement currencies (the note form's currency spinner, SpinnerSelectListener
     * 0, and the fund order's; PacketCodec 6). Request as PacketCodec.packNamedList writes it: the product's currency
     * (3), int count + settlement currencies (20 each). Reply as PacketCodec.parseRecordListB reads it: int count, per
     * known settlement currency its code (3), long rate (millionths: settlement units per product unit, from the
     * fx settings), int spread (ten-thousandths, the setting noteSpread; none within one currency).
     */
    private Functions.Result quote(byte[] p) {
        String base = Wire.ascii(p, 0, 3);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (int k = 0, count = p.length >= 7 ? Wire.getInt(p, 3) : 0; k < count && 7 + 20 * (k + 1) <= p.length; k++) {
            String c = Wire.ascii(p, 7 + 20 * k, 20);
            if (fx(base) == 0 || fx(c) == 0) continue;
            n++;
            rows.str(c, 3).i64(Math.round(fx(base) / fx(c) * 1e6)).i32(c.equals(base) ? 0 : Integer.parseInt(market.setting("noteSpread", "0")));
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /** Now in Taiwan. */
    private static java.time.LocalDateTime now() {
        return java.time.LocalDateTime.now(java.time.ZoneOffset.ofHours(8));
    }

    /** The order hours of the notes (the setting noteHours: HHMMSS-HHMMSS). */
    private int[] hours() {
        String[] h = market.setting("noteHours", "000000-235959").split("-");
        return new int[] {Integer.parseInt(h[0]), Integer.parseInt(h[1])};
    }

    /** The trade date of a note order placed now: today (the stand-in's desk takes note orders every day). */
    private static int tradeDay() {
        return Funds.ymd(now().toLocalDate());
    }

    /**
     * A note's trade date and order hours (the note form once its note and settlement currency are set, ViewUpdater 5;
     * PacketCodec 13), or a bond's (the bond page's 下單, CallbackDispatcher 21: the desk's same day and hours). Request
     * as PacketCodec.packNamedRecordAlt writes it: note or bond code (20), settlement currency (3), a kind byte. Reply
     * as PacketCodec.parseClockInfo reads it: a byte, the trade date (4), the order hours from and to (hour, minute,
     * second each), 4 bytes, the server's time now (date 4, hour, minute, second). An unknown note or bond is refused
     * ("E201"), which leaves the form without a trade date.
     */
    private Functions.Result tradeDate(byte[] p) {
        String code = Wire.ascii(p, 0, Math.min(20, p.length));
        if (p.length < 23 || note(code) == null && market.bond(code) == null) return Functions.error("E201", "查無此商品");
        int[] h = hours();
        java.time.LocalDateTime t = now();
        return new Functions.Result("0000", new Wire.Out().i8(0).bytes(Funds.date(tradeDay()))
                .i8(h[0] / 10000).i8(h[0] / 100 % 100).i8(h[0] % 100).i8(h[1] / 10000).i8(h[1] / 100 % 100).i8(h[1] % 100)
                .i32(0).bytes(Funds.date(Funds.ymd(t.toLocalDate()))).i8(t.getHour()).i8(t.getMinute()).i8(t.getSecond()).done());
    }

    /** The user's trust account whose 22-byte record starts p, or null. */
    private static Market.Account trust(TradeServer.Conn conn, byte[] p) {
        if (conn.user == null || p.length < 22) return null;
        for (Market.Account a : conn.user.accounts)
            if (a.type == 'T' && java.util.Arrays.equals(a.record(), java.util.Arrays.copyOf(p, 22))) return a;
        return null;
    }

    /** Why an order of amount (millionths, the note's currency) on note t can't be taken, or null. */
    private static String refusal(String[] t, long amount) {
        if (t == null) return "查無此商品";
        if (t[4].equals("05")) return "此商品暫停交易";
        long minimum = Long.parseLong(t[5]) * 1_000_000, step = Long.parseLong(t[6]) * 1_000_000;
        if (amount < minimum) return "申購金額低於最低申購金額 " + t[5];
        if ((amount - minimum) % step != 0) return "申購金額須以 " + t[6] + " 為單位遞增";
        return null;
    }

    /**
     * The check of a note order before its confirm page (the note number request, app.screen.ActionTask 1; ConfirmScreen
     * 3). Request as ConfirmScreen.encode(NoteRedeemRequest) writes it: the user's trust account record (22), token (20),
     * function (10, "NoteRdm"), note number (20), type (2, "04"), option (10), long amount in the settlement currency
     * (millionths). Reply as ConfirmScreen.parseTextBlock reads it: a byte, int length + the notice (UTF-16LE), empty
     * when the order may go on; else why not: not the user's trust account, an unknown or suspended note.
     */
    private Functions.Result check(TradeServer.Conn conn, byte[] p) {
        String[] t = p.length >= 82 ? note(Wire.ascii(p, 52, 20)) : null;
        String why = trust(conn, p) == null ? "查無此信託帳號" : t == null ? "查無此商品" : t[4].equals("05") ? "此商品暫停交易" : "";
        byte[] text = why.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        return new Functions.Result("0000", new Wire.Out().i8(0).i32(text.length).bytes(text).done());
    }

    /**
     * A note order (the note form's confirm button, OrderScreenClickListener 8; RecordCodec 23). Request: the
     * account record (22), int setting index, price kind (2, "01" limit), "04", note code (20), trade date (4),
     * the note's currency (3), settlement currency (3), longs price (% of par), amount (the note's currency), gross,
     * quantity, fee, rate, settlement amount (each in millionths), settlement type (2), code (7), label (20), agreed
     * at (7), start and end limits (7 each), int length + remark. Reply as ResponseTask2 1 reads it: code (4, "0000"
     * taken), message (200, UTF-16LE), order number (20). Refused: not the user's account, an unknown or suspended
     * note, a trade date other than today's, an amount below the note's minimum or off its step, a price outside the
     * note's band. Taken orders are kept on the user's trust account for the order list (0x22150016).
     */
    private Functions.Result order(TradeServer.Conn conn, byte[] p) {
        Market.Account a = null;
        if (conn.user != null && p.length >= 166)
            for (Market.Account x : conn.user.accounts) if (java.util.Arrays.equals(x.record(), java.util.Arrays.copyOf(p, 22))) a = x;
        Market.Account trust = null;
        if (conn.user != null) for (Market.Account x : conn.user.accounts) if (x.type == 'T' && trust == null) trust = x;
        if (a == null || trust == null) return Funds.done("E200", "查無此帳號", "");
        String[] t = note(Wire.ascii(p, 30, 20));
        long price = Funds.getLong(p, 60), amount = Funds.getLong(p, 68);
        String why = refusal(t, amount);
        if (why != null) return Funds.done("E202", why, "");
        if (Funds.ymd(p, 50) != tradeDay()) return Funds.done("E203", "交易日期錯誤", "");
        long par = Math.round(Double.parseDouble(t[2]) * 1e6), band = par * Integer.parseInt(t[7]) / 10000;
        if (price < par - band || price > par + band) return Funds.done("E204", "委託價格超出漲跌幅度", "");
        Order o = new Order();
        o.trust = trust.record();
        o.note = t;
        o.date = tradeDay();
        o.settlement = Wire.ascii(p, 57, 3);
        o.price = price;
        o.amount = amount;
        o.rate = Funds.getLong(p, 100);
        o.converted = Funds.getLong(p, 108);
        synchronized (this) {
            o.number = String.format("N%d%05d", o.date, ++taken);
            orders.computeIfAbsent(conn.user.id, k -> new java.util.ArrayList<>()).add(o);
        }
        return Funds.done("0000", "委託成功", o.number);
    }

    /**
     * The note orders of the user (S1700's order list tab, OrderListPage; RecordCodec2 7). Request as
     * RecordCodec2.encodeProfile writes it: tag (3), level (2), kind, currency (2), from and to dates (4 each), token
     * account (20), int count + account records (22); the orders of the user traded in the period. Reply as
     * RecordCodec2.parseEntries reads it (NoteOrder rows): int count, per order the trust account record (22), note code
     * (20), name (100, UTF-16LE), order number (20), trade and value dates (4 each), status (3, "01" taken), its
     * name (20, UTF-16LE), kind byte ('B' subscription), remark (20, UTF-16LE), currency and settlement currency (3
     * each), maturity (4: three years on), int 0, longs face amount, price, fee 0, settlement amount, 0, int 0, longs
     * 0, rate, ints 0, long settlement amount, next date (4), type (2), tax (2), bank (40, UTF-16LE), account (20),
     * a byte, int 0, message (20, UTF-16LE), account type (6), default type (2). Amounts in millionths. The user's
     * earlier orders of the data file (ref 22150016, at par in the note's currency) follow the user's own.
     */
    private Functions.Result orders(TradeServer.Conn conn, byte[] p) {
        int from = Funds.ymd(p, 8), to = Funds.ymd(p, 12);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        java.util.List<Order> all = new java.util.ArrayList<>();
        for (String[] r : conn.user == null ? new java.util.ArrayList<String[]>() : market.table(0x22150016)) { // USER NOTE DAYS-AGO AMOUNT NUMBER
            Order o = new Order();
            o.note = note(r[1]);
            for (Market.Account x : conn.user.accounts) if (x.type == 'T' && o.trust == null) o.trust = x.record();
            if (!r[0].equals(conn.user.id) || o.note == null || o.trust == null) continue;
            o.date = Funds.daysAgo(r[2]);
            o.number = r[4];
            o.settlement = o.note[1];
            o.price = Math.round(Double.parseDouble(o.note[2]) * 1e6);
            o.amount = Long.parseLong(r[3]) * 1000000;
            o.rate = 1000000;
            o.converted = o.amount / 100 * o.price / 1000000;
            all.add(o);
        }
        synchronized (this) {
            if (conn.user != null) all.addAll(0, orders.getOrDefault(conn.user.id, new java.util.ArrayList<>()));
            for (Order o : all) {
                if (o.date < from || to > 0 && o.date > to) continue;
                n++;
                rows.bytes(o.trust).str(o.note[0], 20).text(o.note[9], 100).str(o.number, 20).bytes(Funds.date(o.date))
                        .bytes(Funds.date(o.date)).str("01", 3).text("委託成功", 20).i8('B').text("", 20).str(o.note[1], 3)
                        .str(o.settlement, 3).bytes(Funds.date(o.date + 30000)).i32(0).i64(o.amount).i64(o.price).i64(0)
                        .i64(o.converted).i64(0).i32(0).i64(0).i64(o.rate).i32(0).i64(o.converted).bytes(Funds.date(o.date))
                        .str("", 2).str("", 2).text("", 40).str("", 20).i8(0).i32(0).text("", 20).str("", 6).str("", 2);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }
}
