// Stand-in, not the real trading server: the wealth-management menu's services of the stub server (the product lists
// of S2600, S3603's withdrawal and dividend tabs, a withdrawal row's interest detail (S3604_NHI_Detail), S3641's
// products and its trust orders, the customer profile of S8602, the yearly documents of S8604 and S8601's personal messages), each reply laid out as the app's parser of that code reads it (named at each handler); a
// request for another user's account, or a guest's, is refused with status E002 and its message.
package stub.server;

import java.util.List;
import java.util.Map;

final class Services {
    private final Market market;

    /** The trust orders cancelled (user ID and order number). */
    private final java.util.Set<String> cancelled = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private Services(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        Services s = new Services(m);
        f.serve(0x20100003, (conn, p) -> s.productList(p));
        f.serve(0x24150003, (conn, p) -> s.withdrawable(conn, p));
        f.serve(0x24150004, (conn, p) -> s.dividends(conn, p));
        f.serve(0x24150007, (conn, p) -> s.cashDetail(conn, p));
        f.serve(0x2315000A, (conn, p) -> s.tradable(conn, p));
        f.serve(0x22150012, (conn, p) -> s.trustOrders(conn, p));
        f.serve(0x24150016, (conn, p) -> s.cancelTrustOrder(conn, p));
        f.serve(0x24150010, (conn, p) -> s.profile(conn, p));
        f.serve(0x24150012, (conn, p) -> s.documents(conn));
        f.serve(0x24150013, (conn, p) -> s.document(conn, p));
        f.serve(0x25150001, (conn, p) -> s.messages(conn, p));
    }

    private static Functions.Result refused() {
        return Functions.error("E002", "請先登入");
    }

    /** The user's account whose 22-byte record p holds at at, or null. */
    private static Market.Account account(TradeServer.Conn conn, byte[] p, int at) {
        if (conn.user == null || p.length < at + 22) return null;
        for (Market.Account a : conn.user.accounts)
            if (java.util.Arrays.equals(a.record(), java.util.Arrays.copyOfRange(p, at, at + 22))) return a;
        return null;
    }

    /**
     * The products of a category menu node (PagedListLoader, BinaryCodec 11: S2600's lists, the WM menu's 自選清單 and
     * 預設自選). Request as BinaryCodec.writePair writes it: int node id, int sort. Reply as BinaryCodec.parseLinks
     * reads it: int count, per product market (a fund's kind), code (20), name (40, UTF-16LE), int flags (top bit: the
     * name goes on in 40 more bytes); the data file's ref 20100003 lines name each node's funds and instruments.
     */
    private Functions.Result productList(byte[] p) {
        String node = p.length >= 4 ? String.valueOf(Wire.getInt(p, 0)) : "";
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x20100003)) {
            if (!r[0].equals(node)) continue;
            for (int k = 1; k < r.length; k++) {
                Market.Fund fd = market.funds.get(r[k]);
                Market.Instrument i = market.instruments.get(r[k]);
                if (fd == null && i == null) continue;
                String name = fd != null ? fd.name : i.name;
                boolean longer = name.length() > 20;
                rows.i8(fd != null ? fd.kind : i.market).str(r[k], 20).text(name.substring(0, Math.min(20, name.length())), 40)
                        .i32(longer ? 0x80000000 : 0);
                if (longer) rows.text(name.substring(20), 40);
                n++;
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The cash the user may take out of the trust (SummaryFunction, BinaryRecordCodec 28: S3603's withdrawal tab).
     * Request as QueryTask2 writes it: ints 0, 0, start and end dates (4 each), int 1, account record (22). Reply as
     * ResponseTask6 9 reads it (AccountRecord2): int 0, int count, per currency of the user's trust cash the account
     * (22), date (4, today), currency code (3), longs balance and available (the cash now), held, pending in and
     * pending out (0), name (36), type (2, "01"), int length + memo (UTF-16LE, none); amounts in millionths.
     */
    private Functions.Result withdrawable(TradeServer.Conn conn, byte[] p) {
        if (conn.user == null) return refused();
        byte[] account = java.util.Arrays.copyOfRange(p, Math.min(20, p.length), Math.min(42, p.length));
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (market.fundBook) {
            for (Map.Entry<String, long[]> e : market.fundBook.cash.getOrDefault(conn.user.id, Map.of()).entrySet()) {
                rows.bytes(java.util.Arrays.copyOf(account, 22)).bytes(Funds.date(Funds.today())).str(e.getKey(), 3)
                        .i64(e.getValue()[1]).i64(e.getValue()[1]).i64(0).i64(0).i64(0).str(conn.user.name, 36).str("01", 2).i32(0);
                n++;
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * The interest of a withdrawal tab row's cash (DepositFunctionView, RecordCodec 28: S3604_NHI_Detail, the row's 明細).
     * Request as RequestTask 24 writes it: the row's account (22), name (36) and the first two letters of its currency
     * (2). Reply as ResponseTask6.parseStockDetail reads it: the account (22), currency code (20) and name (200,
     * UTF-16LE, code list 15's), type "01" (the rows'), int 0, today (4), ints balance, available, held and pending
     * in, the rate (hundredths of a percent), a year's interest; the month's first day and today (4 each), ints days,
     * balance, interest, the year's interest to today, the premium rate (hundredths of a percent), premium and the
     * interest less the premium (whole units): the user's trust cash and the data file's ref 24150007 line of the
     * currency; a row not the user's (account, name or currency) is refused.
     */
    private Functions.Result cashDetail(TradeServer.Conn conn, byte[] p) {
        Market.Account a = account(conn, p, 0);
        if (a == null || p.length < 60 || !java.util.Arrays.equals(java.util.Arrays.copyOfRange(p, 22, 58),
                new Wire.Out().str(conn.user.name, 36).done())) return refused();
        String branch = Wire.ascii(p, 58, 2);
        for (String[] r : market.table(0x24150007)) { // CURRENCY RATE PREMIUM-RATE
            if (branch.length() < 2 || !r[0].startsWith(branch)) continue;
            long[] held;
            synchronized (market.fundBook) {
                held = market.fundBook.cash.getOrDefault(conn.user.id, Map.of()).get(r[0]);
            }
            if (held == null) continue;
            java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8));
            int balance = (int) Math.round(held[1] / 1e6), rate = (int) Math.round(Double.parseDouble(r[1]) * 100);
            int nhi = (int) Math.round(Double.parseDouble(r[2]) * 100), days = today.getDayOfMonth();
            int interest = (int) Math.round(balance * rate / 1e4 * days / 365), premium = (int) Math.round(interest * nhi / 1e4);
            return new Functions.Result("0000", new Wire.Out().bytes(a.record()).str(r[0], 20).text(market.currencyName(r[0]), 200).str("01", 2)
                    .i32(0).bytes(Funds.date(Funds.today())).i32(balance).i32(balance).i32(0).i32(0).i32(rate)
                    .i32((int) Math.round(balance * rate / 1e4)).bytes(Funds.date(Funds.today() / 100 * 100 + 1))
                    .bytes(Funds.date(Funds.today())).i32(days).i32(balance).i32(interest)
                    .i32((int) Math.round(balance * rate / 1e4 * today.getDayOfYear() / 365)).i32(nhi).i32(premium)
                    .i32(interest - premium).done());
        }
        return refused();
    }

    /**
     * A sub-brokerage account's dividend records (CalendarListScreen, RecordCodec 29: S3603's third tab). Request as
     * OrderQueryTask writes it: ints 0, 0, start and end dates (4 each), code (40, UTF-16LE, blank = all), type (2,
     * blank = all), int 1, account record (22). Reply as ResponseTask6 13 reads it (QuoteDetail2): int 0, int count,
     * per record the account (22), date (4), type (2), code (20), name (40, UTF-16LE), int quantity, long amount
     * (millionths), status (20), payment date (4), market (6, code table 5154); the data file's ref 24150004 lines
     * of the account within the dates.
     */
    private Functions.Result dividends(TradeServer.Conn conn, byte[] p) {
        Market.Account a = account(conn, p, 62);
        if (a == null) return refused();
        int from = Funds.ymd(p, 8), to = Funds.ymd(p, 12);
        String code = Lists.utf16(p, 16, 40), type = Wire.ascii(p, 56, 2);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x24150004)) {
            int date = Integer.parseInt(r[1]);
            if (!r[0].equals(a.number) || date < from || date > to || !type.isEmpty() && !type.equals(r[2])
                    || !code.isEmpty() && !code.equals(r[3])) continue;
            rows.bytes(a.record()).bytes(Funds.date(date)).str(r[2], 2).str(r[3], 20).text(r[9], 40).i32(Integer.parseInt(r[4]))
                    .i64(Math.round(Double.parseDouble(r[5]) * 1e6)).str(r[8], 20).bytes(Funds.date(Integer.parseInt(r[6]))).str(r[7], 6);
            n++;
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * The products a sub-brokerage account trades (FundTradeQueryScreen, FrameCodec 3: S3641's first tab). Request:
     * the account record (22). Reply as ResponseTask.parseQuoteList reads it: the account (22), key (20: the
     * account's number), int count, per product code (20), name (200, UTF-16LE), type (2), market (2), ints bid, ask,
     * high, low and close, buy and sell flags, note (30, UTF-16LE); the data file's ref 2315000A lines.
     */
    private Functions.Result tradable(TradeServer.Conn conn, byte[] p) {
        Market.Account a = account(conn, p, 0);
        if (a == null) return refused();
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x2315000A)) {
            rows.str(r[0], 20).text(r[8], 200).str(r[1], 2).str(r[2], 2);
            for (int k = 3; k < 8; k++) rows.i32(Integer.parseInt(r[k]));
            rows.i8('Y').i8('Y').text("", 30);
            n++;
        }
        return new Functions.Result("0000", new Wire.Out().bytes(a.record()).str(a.number, 20).i32(n).bytes(rows.done()).done());
    }

    /**
     * The user's overseas stock orders booked through the trust account (AccountQueryScreen, RecordCodec 14: S3641's
     * third tab). Request as ReloadTask 1 writes it: ints 0, 0, 20, start and end dates, two more dates (4 each), type
     * and status (2 each), product code (20, blank = all), int count, count x account record (22). Reply as
     * ResponseTask6 3 reads it (ReportInfo.fillNames names the slots): int 0, int count, per order entered within the
     * dates: the trust account (22), entry date and time (7), date (4), code (20), name (200, UTF-16LE), long price
     * (hundredths), currency (20), long quantity (millionths), side and status (20 and 40, UTF-16LE), order number
     * (20), 'Y' while it may be cancelled, int 2 (the price's decimals); the data file's ref 22150012 lines of the
     * user, named by the products' (ref 2315000A).
     */
    private Functions.Result trustOrders(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 94 ? account(conn, p, 72) : null;
        if (a == null) return refused();
        Market.Account trust = null;
        for (Market.Account t : conn.user.accounts) if (t.type == 'T' && trust == null) trust = t;
        if (trust == null) return refused();
        int from = Funds.ymd(p, 28), to = Funds.ymd(p, 32);
        String code = Wire.ascii(p, 48, 20);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x22150012)) { // USER DAYS-AGO CODE SIDE QUANTITY PRICE OPEN ORDER-NUMBER STATUS
            int date = Funds.daysAgo(r[1]);
            if (!r[0].equals(conn.user.id) || date < from || date > to || !code.isEmpty() && !code.equals(r[2])) continue;
            String name = r[2];
            for (String[] t : market.table(0x2315000A)) if (t[0].equals(r[2])) name = t[8];
            boolean gone = cancelled.contains(conn.user.id + " " + r[7]);
            rows.bytes(trust.record()).bytes(Funds.date(date)).bytes(new byte[] {21, 30, 0}).bytes(Funds.date(date)).str(r[2], 20).text(name, 200)
                    .i64(Math.round(Double.parseDouble(r[5]) * 100)).str("USD", 20).i64(Long.parseLong(r[4]) * 1000000)
                    .text(r[3].equals("01") ? "買進" : "賣出", 20).text(gone ? "已取消" : r[8], 40).str(r[7], 20).i8(gone ? 'N' : r[6].charAt(0)).i32(2);
            n++;
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * Cancels one of the user's trust orders (ActionClickListener2 18, PacketCodec 4: S3641's third tab, 刪除). Request:
     * the trust account (22), int, order number (20), its entry time (7), "04". Reply as ResponseTask6 5 reads it: code
     * (4, "0000" cancelled, "E003" not open), message (200, UTF-16LE), the account (22), 20; an order the data file
     * lists as open (ref 22150012) and not yet cancelled is cancelled.
     */
    private Functions.Result cancelTrustOrder(TradeServer.Conn conn, byte[] p) {
        if (account(conn, p, 0) == null || p.length < 46) return refused();
        String number = Wire.ascii(p, 26, 20);
        boolean open = false;
        for (String[] r : market.table(0x22150012))
            open |= r[0].equals(conn.user.id) && r[7].equals(number) && r[6].equals("Y");
        boolean done = open && cancelled.add(conn.user.id + " " + number);
        return new Functions.Result("0000", new Wire.Out().str(done ? "0000" : "E003", 4)
                .text(done ? "" : "委託已成交或已取消", 200).bytes(java.util.Arrays.copyOf(p, 22)).str("", 20).done());
    }

    /**
     * The customer's profile for one of the user's accounts (SecuritiesDetailScreen, RecordCodec 27: S8602). Request
     * as ExportTask writes it: the account record (22). Reply as ResponseDispatcher.parseStockDetail reads it and
     * SecuritiesDetailScreen.showDetail shows it: the account (22), 2, name (40, UTF-16LE), 1, risk assessment (40,
     * UTF-16LE) and its expiry (4), high-asset status ('N'), investor type name (200, UTF-16LE), high-asset expiry (4),
     * investor type ('0' general), its expiry (4), agreement signed ('Y') and its expiry (4), 11, certificate type (40),
     * name (20) and serial (20) (UTF-16LE), disclosure signed ('Y'), note (20), remark (60), first row label (100) and
     * value (20), close date (20; empty: not closed), credit account (9) (UTF-16LE), statement signed ('Y'), applied
     * ('N'), disclosure and statement dates (4 each) with the credit check ('N') between them; int count, per info row
     * group (2), id (10), label (84), value (20), note (80) (UTF-16LE but the group): the user's accounts (type, branch
     * and number in the label: the value's 10 characters are short of a sub-brokerage number's 11); int 0
     * rows; an empty message (214). An account that is not the user's is refused.
     */
    private Functions.Result profile(TradeServer.Conn conn, byte[] p) {
        Market.User u = conn.user;
        Market.Account mine = account(conn, p, 0);
        if (mine == null) return refused();
        int assessed = Integer.parseInt(u.kycAssessed == null ? "0" : u.kycAssessed);
        byte[] expires = Funds.date(Integer.parseInt(u.kycExpires == null ? "0" : u.kycExpires)), since = Funds.date(assessed);
        Wire.Out o = new Wire.Out().bytes(mine.record()).str("", 2).text(u.name, 40).i8(0)
                .text(u.riskGrade == null ? "" : u.riskGrade + " " + u.riskName, 40).bytes(expires).i8('N').text("", 200)
                .bytes(Funds.date(0)).i8('0').bytes(Funds.date(0)).i8('Y').bytes(expires).str("", 11)
                .text("網路下單憑證", 40).text(u.name, 20).text(u.id, 20).i8('Y').text("", 20).text("", 60).text("開戶分公司", 100)
                .text(mine.branch, 20).text("", 20).text("", 9).i8('Y').i8('N').bytes(since).i8('N').bytes(since);
        List<Market.Account> accounts = u.accounts;
        o.i32(accounts.size());
        for (Market.Account a : accounts)
            o.str(a.type == 'S' ? "01" : "02", 2).str("", 10).text(a.type + " " + a.branch + " " + a.number, 84).text("", 20).text("", 80);
        return new Functions.Result("0000", o.i32(0).bytes(new byte[214]).done());
    }

    /**
     * The user's yearly documents (TwoSectionPanel, PacketCodec 0: S8604). Request as SessionRequestTask writes it:
     * the user's ID (14). Reply as ResponseDispatcher.parseNoticeList reads it: int count, per document its side
     * ('1' left, '2' right), name (30, UTF-16LE) and year (short); the data file's ref 24150012 lines.
     */
    private Functions.Result documents(TradeServer.Conn conn) {
        if (conn.user == null) return refused();
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x24150012))
            if (r[0].equals(conn.user.id)) {
                rows.i8(r[1].charAt(0)).text(r[3], 30).i16(Integer.parseInt(r[2]));
                n++;
            }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The user's personal messages (PanelHost, RecordCodec 17: S8601's 個人訊息). Request as QueryTask 1 writes it: a
     * byte 2, ints 0 and 0, code (6), start and end dates (4 each: a year back to today), the user's ID (14). Reply
     * as ResponseDispatcher.parseNewsList reads it: int total, int count, per message int serial, date (4), category
     * (6, UTF-16LE: code table 6004), int length + the message (UTF-16LE, HTML); the data file's ref 25150001 lines of
     * the user dated within the period.
     */
    private Functions.Result messages(TradeServer.Conn conn, byte[] p) {
        if (conn.user == null || p.length < 37 || !Wire.ascii(p, 23, 14).equals(conn.user.id)) return refused();
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x25150001)) {
            int date = Funds.daysAgo(r[1]);
            if (!r[0].equals(conn.user.id) || date < Funds.ymd(p, 15) || date > Funds.ymd(p, 19)) continue;
            byte[] text = String.join(" ", java.util.Arrays.copyOfRange(r, 3, r.length)).getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
            rows.i32(++n).bytes(Funds.date(date)).text(r[2], 6).i32(text.length).bytes(text);
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).i32(n).bytes(rows.done()).done());
    }

    /**
     * A yearly document's file (ClickDispatcher2 19, BinaryCodec 0: an S8604 row's button). Request: the user's ID
     * (14), the side ('1', '2') and the name (30, as the list gave it). Reply as ResponseDispatcher.parseFileDownload
     * reads it: code (4, "0000" found, "E001" none), 1 byte, file name (30, UTF-16LE: up to 15 characters), int
     * length, the file; the data file's ref 24150013 line of the user, side and name: its file name and its text.
     */
    private Functions.Result document(TradeServer.Conn conn, byte[] p) {
        if (conn.user == null || p.length < 45 || !Wire.ascii(p, 0, 14).equals(conn.user.id)) return refused();
        String name = new String(p, 15, 30, java.nio.charset.StandardCharsets.UTF_8).replace("\0", "");
        for (String[] r : market.table(0x24150013))
            if (r[0].equals(conn.user.id) && r[1].charAt(0) == p[14] && r[2].equals(name)) {
                byte[] file = String.join(" ", java.util.Arrays.copyOfRange(r, 4, r.length)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                return new Functions.Result("0000", new Wire.Out().str("0000", 4).i8(0).text(r[3], 30).i32(file.length).bytes(file).done());
            }
        return new Functions.Result("0000", new Wire.Out().str("E001", 4).i8(0).text("", 30).i32(0).done());
    }
}
