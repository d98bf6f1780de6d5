// Stand-in, not the real trading server: the fund (wealth management) codes of the stub server, the fund
// products with their NAVs from the data file and the fund holdings of each fund (trust) account, each reply
// laid out as the app's parser of that code reads it (named at each handler).
package stub.server;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Funds {
    /** One fund held in a trust account: units and cost in millionths (cost in the fund's currency). */
    static final class Holding {
        final Market.Fund fund;
        final String contract;
        long units, cost, reserved, regular;
        int since;
        /** How S1602 and S1603 may order it: "01" by amount, "02" by units, "03" either (the data file's, "03" by default). */
        String payMode = "03";

        Holding(Market.Fund fund, String contract) {
            this.fund = fund;
            this.contract = contract;
        }

        long value() { return units / 1000 * fund.nav / 1000; }
    }

    /** One done fund trade: a redemption or switch leg, with the realized profit of the units it sold. */
    static final class Trade {
        int date;
        String account, order, side, type = "01";
        Market.Fund fund;
        long units, nav, amount, cost, profit;
    }

    private final Market market;
    final List<Trade> trades = new ArrayList<>();
    private int orders;
    /** user -> currency -> {cash at the start, cash now} of the user's trust (millionths) */
    final Map<String, Map<String, long[]>> cash = new LinkedHashMap<>();
    /** trust account number -> fund code -> holding */
    final Map<String, Map<String, Holding>> holdings = new LinkedHashMap<>();
    private int contracts;

    private Funds(Market market) {
        this.market = market;
        int today = today();
        for (String[] c : market.trustCash) {
            long amount = Math.round(Double.parseDouble(c[3]) * 1e6);
            cash.computeIfAbsent(c[1], k -> new LinkedHashMap<>()).put(c[2], new long[] {amount, amount});
        }
        for (String[] h : market.holdings) {
            Market.User u = market.users.get(h[1]);
            Market.Fund fund = market.funds.get(h[2]);
            Market.Account a = fundAccounts(u).get(0);
            Holding x = holding(a.number, fund);
            x.units = Math.round(Double.parseDouble(h[3]) * 1e6);
            x.cost = Math.round(Double.parseDouble(h[4]) * 1e6);
            x.since = today;
            if (h.length > 5) x.payMode = h[5];
        }
    }

    static void register(Functions f, Market m) {
        Funds funds = new Funds(m);
        m.fundBook = funds;
        f.serve(0x2415000D, (conn, p) -> funds.purchaseTerms(p));
        f.serve(0x30150001, (conn, p) -> funds.subscribe(conn, p));
        f.serve(0x50150002, (conn, p) -> funds.screen(p));
        f.serve(0x20150005, (conn, p) -> funds.details(p));
        f.serve(0x50150005, (conn, p) -> funds.navHistory(p));
        f.serve(0x23150001, (conn, p) -> funds.portfolio(conn, p));
        f.serve(0x30150002, (conn, p) -> funds.order(conn, p));
        f.serve(0x2010000A, (conn, p) -> funds.terms(p));
        f.serve(0x20150008, (conn, p) -> funds.session(p));
        f.serve(0x2415000C, (conn, p) -> funds.notice(p));
        f.serve(0x30150004, (conn, p) -> funds.check(conn, p));
        f.serve(0x24150001, (conn, p) -> funds.trustBalance(conn, p));
        f.serve(0x23150002, (conn, p) -> funds.allocation(conn));
        f.serve(0x23150008, (conn, p) -> funds.summary(conn, p));
        f.serve(0x2215000B, (conn, p) -> funds.allocationDetail(conn, p));
        f.serve(0x22150002, (conn, p) -> funds.realized(conn, p));
        f.serve(0x22150003, (conn, p) -> funds.realizedDetail(conn, p));
        f.serve(0x50150004, (conn, p) -> funds.basics(p));
        f.serve(0x24150002, (conn, p) -> funds.ledger(conn, p));
        f.serve(0x24150008, (conn, p) -> funds.orderable(p));
        f.serve(0x30150003, (conn, p) -> funds.order3(conn, p));
        f.serve(0x5015000A, (conn, p) -> funds.criteria());
        f.serve(0x2015000B, (conn, p) -> funds.balance(conn, p));
        f.serve(0x2415000E, (conn, p) -> funds.switchAmount(conn, p));
    }

    private int quotes;

    /**
     * What a switch puts into the switch-in fund (FundOrderPanel once the amount and switch-in fund are set, ScreenTask's
     * default kind; RecordCodec2 29). Request: the account record (22), trade date (4), currency type (2), held fund
     * (20), switch-in fund (20), long amount switched out (millionths, the held fund's currency), fee currency (3),
     * "04". Reply as ResponseRunnable 6 reads it: long 0, the switch-in fund's currency (3), int quote number, long
     * amount (millionths, at the fx settings), int 0; an empty currency when the account or a fund is unknown.
     */
    private synchronized Functions.Result switchAmount(TradeServer.Conn conn, byte[] p) {
        Market.Fund from = p.length >= 78 ? market.funds.get(Wire.ascii(p, 28, 20)) : null;
        Market.Fund into = p.length >= 78 ? market.funds.get(Wire.ascii(p, 48, 20)) : null;
        Wire.Out o = new Wire.Out().i64(0);
        if (from == null || into == null || trustAccount(conn, java.util.Arrays.copyOf(p, 22)) == null)
            return new Functions.Result("0000", o.str("", 3).i32(0).i64(0).i32(0).done());
        double rate = fx(from.currency) / fx(into.currency);
        return new Functions.Result("0000", o.str(into.currency, 3).i32(++quotes).i64(Math.round(getLong(p, 68) * rate)).i32(0).done());
    }

    /** TWD per unit of a currency: 1 for TWD, else the setting fx<CURRENCY>. */
    private double fx(String currency) {
        return currency.equals("TWD") ? 1 : Double.parseDouble(market.setting("fx" + currency, "1"));
    }

    /**
     * The balance a fund order may pay from in a currency (FundOrderPanel's payment spinner, ScreenSpinnerListener 3;
     * BinaryCodec 9). Request as BinaryCodec.writeTagged writes it: the account record (22), currency (3). Reply as
     * BinaryCodec.parseEntries reads it (CurrencyBalance rows): int count, per currency its code (3), long amount
     * (millionths): the user's trust cash in that currency, none for a currency he holds none of.
     */
    private synchronized Functions.Result balance(TradeServer.Conn conn, byte[] p) {
        String currency = p.length >= 25 ? Wire.ascii(p, 22, 3) : "";
        long[] held = trustAccount(conn, java.util.Arrays.copyOf(p, 22)) == null ? null
                : cash.getOrDefault(conn.user.id, new LinkedHashMap<>()).get(currency);
        Wire.Out o = new Wire.Out().i32(held == null ? 0 : 1);
        if (held != null) o.str(currency, 3).i64(held[1]);
        return new Functions.Result("0000", o.done());
    }

    /** The user's trust cash now in a currency (millionths), 0 for one he holds none of. */
    private synchronized long cashNow(TradeServer.Conn conn, String currency) {
        long[] held = cash.getOrDefault(conn.user.id, new LinkedHashMap<>()).get(currency);
        return held == null ? 0 : held[1];
    }

    static int today() {
        LocalDate d = LocalDate.now(ZoneOffset.ofHours(8));
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    /** A DateValue's 4 bytes (year 2, month, day) of a yyyymmdd date. */
    static byte[] date(int ymd) {
        return new Wire.Out().i16(ymd / 10000).i8(ymd / 100 % 100).i8(ymd % 100).done();
    }

    synchronized Holding holding(String account, Market.Fund fund) {
        return holdings.computeIfAbsent(account, k -> new LinkedHashMap<>())
                .computeIfAbsent(fund.code, k -> new Holding(fund, String.format("C%s%05d", account, ++contracts)));
    }

    /**
     * A fund (trust) account: the wealth-management accounts the fund screens list are securities-type records whose
     * number starts with 01 (AppUtils.getType01StockAccounts); trust records ('T') count too.
     */
    static boolean fundAccount(Market.Account a) {
        return a.type == 'S' && a.number.startsWith("01") || a.type == 'T';
    }

    /** The user's fund accounts, the wealth-management ones (01) first. */
    static List<Market.Account> fundAccounts(Market.User u) {
        List<Market.Account> list = new ArrayList<>();
        for (Market.Account a : u.accounts) if (a.type == 'S' && fundAccount(a)) list.add(a);
        for (Market.Account a : u.accounts) if (a.type == 'T') list.add(a);
        return list;
    }

    /**
     * The fund account of the link's user whose 22-byte record the request carries, or null; a request cut short
     * before its account list (fewer than 22 bytes) means the user's first fund account.
     */
    static Market.Account trustAccount(TradeServer.Conn conn, byte[] p) {
        if (conn.user == null) return null;
        for (Market.Account a : fundAccounts(conn.user)) {
            if (p.length < 22) return a;
            byte[] r = a.record();
            for (int at = 0; at + 22 <= p.length; at++)
                if (java.util.Arrays.equals(r, java.util.Arrays.copyOfRange(p, at, at + 22))) return a;
        }
        return null;
    }

    /**
     * Fund screening (S5601 FundFilterPage, BinaryCodec 18). Request as FundFilterPage writes it: int page size,
     * int index, keyword (80, UTF-16LE), shore (2), fund type (6), company (10), currency (3), int scale, dividend
     * (2), rate and risk bytes, ... Reply as ResponseDispatcher.parseBlockList reads it: int total, int count,
     * per fund market, code (20, UTF-16LE), name (40 + 40, UTF-16LE), category = shore (2), 6, 10, 3, currency (3),
     * int fund size (hundredths of a million), 2, kind, class, 1, risk byte, int score, 1, state, ints returns of
     * three periods (hundredths of a percent), 1, 6, int rank. The keyword, shore, company, currency and risk
     * (0 = any, else at most that level) filter the funds.
     */
    private Functions.Result screen(byte[] p) {
        String keyword = new String(p, 8, 80, java.nio.charset.StandardCharsets.UTF_16LE).replace("\0", "").trim();
        String shore = Wire.ascii(p, 88, 2), company = Wire.ascii(p, 96, 10), currency = Wire.ascii(p, 106, 3);
        int risk = p.length > 116 ? p[116] : 0;
        List<Market.Fund> hits = new ArrayList<>();
        for (Market.Fund fd : market.funds.values())
            if ((keyword.isEmpty() || fd.name.contains(keyword) || fd.code.contains(keyword)) && (shore.isEmpty() || shore.equals(fd.shore))
                    && (company.isEmpty() || company.equals(fd.company)) && (currency.isEmpty() || currency.equals(fd.currency))
                    && (risk <= 0 || fd.risk <= risk))
                hits.add(fd);
        Wire.Out o = new Wire.Out().i32(hits.size()).i32(hits.size());
        int rank = 0;
        for (Market.Fund fd : hits) {
            o.i8(fd.kind).text(fd.code, 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                    .text(fd.shore, 2).text("", 6).text(fd.company, 10).text("", 3).text(fd.currency, 3).i32((int) (fd.size * 100))
                    .text("", 2).i8(fd.kind).i8(0).i8(0).i8(fd.risk).i32(returnBp(fd, 365)).i8(0).i8(0)
                    .i32(returnBp(fd, 30)).i32(returnBp(fd, 90)).i32(returnBp(fd, 365)).i8(0).text("", 6).i32(++rank);
        }
        return new Functions.Result("0000", o.done());
    }

    /** The NAV's change over the last days, in hundredths of a percent. */
    static int returnBp(Market.Fund fd, int days) {
        long then = fd.navs.get(Math.max(0, fd.navs.size() - 1 - days))[1];
        return (int) ((fd.nav - then) * 10000 / then);
    }

    /**
     * Fund details (PacketCodec 7: FundDetailScreen, the fund order forms). Request as PacketCodec.packTitledEntries
     * writes it: prefix (2), group (10), int n, n x code (20); no code lists every fund of the company the group names
     * (all without one). Reply as
     * PacketCodec.parseGroupTable reads it: int total (S1601 offers its bits as debit days, bit 0 day 1: the setting
     * fundDebitDays), int count, per fund kind, code (20), name (40 + 40,
     * UTF-16LE), company (10), currency (3), price type (2, "01" by amount), flag byte, 2, 2, 2, int length +
     * summary (UTF-16LE), 3 x 4, seven permission flags ('Y' open), a byte between the fourth and fifth, risk (2),
     * int length + NAV text.
     */
    private Functions.Result details(byte[] p) {
        List<Market.Fund> list = new ArrayList<>();
        int n = p.length >= 16 ? Wire.getInt(p, 12) : 0;
        for (int k = 0; k < n && 16 + 20 * k + 20 <= p.length; k++) {
            Market.Fund fd = market.funds.get(Wire.ascii(p, 16 + 20 * k, 20));
            if (fd != null) list.add(fd);
        }
        String company = p.length >= 12 ? Wire.ascii(p, 2, 10) : "";
        if (n == 0) for (Market.Fund fd : market.funds.values()) if (company.isEmpty() || fd.company.equals(company)) list.add(fd);
        int days = 0;
        for (String d : market.setting("fundDebitDays", "").split(",")) if (!d.isEmpty()) days |= 1 << Integer.parseInt(d) - 1;
        Wire.Out o = new Wire.Out().i32(days).i32(list.size());
        for (Market.Fund fd : list) {
            byte[] summary = (fd.company + " " + fd.currency).getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
            byte[] nav = String.format("%.4f", fd.nav / 1e6).getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
            o.i8(fd.kind).str(fd.code, 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                    .str(fd.company, 10).str(fd.currency, 3).str("01", 2).i8(fd.shore.equals("01") ? 1 : 2).str("", 2).str("", 2)
                    .str("", 2).i32(summary.length).bytes(summary).i32(0).i32(0).i32(0).i8('Y').i8('Y').i8('Y').i8('Y').i8(0)
                    .i8('Y').i8('Y').i8('Y').str(String.valueOf(fd.risk), 2).i32(nav.length).bytes(nav);
        }
        return new Functions.Result("0000", o.done());
    }

    /**
     * Daily NAVs for the fund comparison (S5602 FundComparePanel, ConfirmScreen 16). Request as ListOwner.encodeRequest
     * writes it: int n, n x (market, code 20), period byte, start and end dates (4 each). Reply as
     * ResponseDispatcher.parseDailyBars reads it: int n, per fund market, code (20, UTF-16LE), short decimals (4),
     * int count, count x (date 4, int NAV in ten-thousandths).
     */
    private Functions.Result navHistory(byte[] p) {
        int n = Wire.getInt(p, 0), at = 4 + 21 * n + 1;
        int from = ymd(p, at), to = ymd(p, at + 4);
        Wire.Out o = new Wire.Out();
        int found = 0;
        Wire.Out rows = new Wire.Out();
        for (int k = 0; k < n; k++) {
            Market.Fund fd = market.funds.get(Wire.ascii(p, 4 + 21 * k + 1, 20));
            if (fd == null) continue;
            found++;
            List<long[]> in = new ArrayList<>();
            for (long[] d : fd.navs) if (d[0] >= from && (to == 0 || d[0] <= to)) in.add(d);
            rows.i8(p[4 + 21 * k]).text(fd.code, 20).i16(4).i32(in.size());
            for (long[] d : in) rows.bytes(date((int) d[0])).i32((int) (d[1] / 100));
        }
        return new Functions.Result("0000", o.i32(found).bytes(rows.done()).done());
    }

    static int ymd(byte[] p, int at) {
        return at + 4 <= p.length ? ((p[at] & 255) << 8 | p[at + 1] & 255) * 10000 + (p[at + 2] & 255) * 100 + (p[at + 3] & 255) : 0;
    }

    /**
     * The fund holdings of a trust account (SaveFileCodec 1: S3601's first tab, the switch and redemption forms).
     * Request as SaveFileCodec.writeRecordB writes it: ints 0, 0, header (79), int n, n x account record (22).
     * Reply as SaveFileCodec.readRecordsB reads it: int 0, int count, per holding 451 bytes: account record (22),
     * settlement byte (1 TWD, 2 foreign), fund code (20), name (40 + 40, UTF-16LE), purchase type (2, "01"
     * single), side byte 1, short NAV decimals, int 0, date since (4), long cost, currency (3), settlement currency type (2),
     * longs units, NAV, market value, profit, settlement currency (3), long return (hundredths of a percent),
     * long exchange rate (TWD per unit of the currency, the setting fx<CURRENCY>), int 0, long 0, int 0, longs 0, 0,
     * 1, 1, 4, 4, currency (3), shore (2, 01 onshore), risk (2), fund kind,
     * contract (20), NAV date (4), units' decimals (the setting fundUnitDecimals), company (50), name (100, UTF-16LE),
     * pay mode (2: "01" by amount, "02" by units, "03" either), longs reserved units, the trust's cash in the fund's
     * currency (S1603's available balance), 0.
     * Amounts and units in millionths.
     */
    private Functions.Result portfolio(TradeServer.Conn conn, byte[] p) {
        Market.Account a = trustAccount(conn, p);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (this) {
            for (Holding h : a == null ? new ArrayList<Holding>() : holdings.getOrDefault(a.number, new LinkedHashMap<>()).values()) {
                if (h.units <= 0) continue;
                n++;
                Market.Fund fd = h.fund;
                boolean twd = fd.currency.equals("TWD");
                long value = h.value(), profit = value - h.cost;
                rows.bytes(a.record()).i8(twd ? 1 : 2).str(fd.code, 20).text(fd.name, 40)
                        .text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40).str("01", 2).i8(1).i16(4).i32(0).bytes(date(h.since))
                        .i64(h.cost).str(fd.currency, 3).str(twd ? "01" : "02", 2).i64(h.units).i64(fd.nav).i64(value).i64(profit)
                        .str(fd.currency, 3).i64(h.cost == 0 ? 0 : profit * 10000 / h.cost).i64(Math.round(fx(fd.currency) * 1e6))
                        .i32(0).i64(0).i32(0).i64(0).i64(0)
                        .i8(0).i8(0).i32(0).i32(0).str(fd.currency, 3).str(fd.shore, 2).str(String.valueOf(fd.risk), 2).i8(fd.kind)
                        .str(h.contract, 20).bytes(date(today())).i8(Integer.parseInt(market.setting("fundUnitDecimals", "2")))
                        .str(fd.company, 50).text(fd.name, 100).str(h.payMode, 2)
                        .i64(h.reserved).i64(cashNow(conn, fd.currency)).i64(0);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * A redemption, switch or regular-savings change (S1602 TradeOrderScreen.submitOrder). Request: trust account
     * record (22), int setting index, order date (4), "04", account (10), fund code (20), purchase type (2), side (2,
     * "02" sell units, "01" change the regular amount), price type (2, "01" redeem, "02" switch into the listed
     * funds), currency (3), long units, long amount, settlement byte, 2, 7, 20, int length + MD5 hex of the trading
     * password, remark (20), int n, n x (fund code 20, long weight). Reply as DataTask 2 reads it: code (4, "0000"
     * done), message (200, UTF-16LE), order number (20). Units and amounts in millionths. Refused: no such holding,
     * no units or more than the free units (held less reserved), a wrong password (the login password's MD5), an
     * unknown switch-in fund.
     */
    private Functions.Result order(TradeServer.Conn conn, byte[] p) throws Exception {
        Market.Account a = trustAccount(conn, java.util.Arrays.copyOf(p, 22));
        if (a == null || p.length < 121) return done("E100", "查無此信託帳號", "");
        String code = Wire.ascii(p, 42, 20), side = Wire.ascii(p, 64, 2), priceType = Wire.ascii(p, 66, 2);
        long units = getLong(p, 71), amount = getLong(p, 79);
        int pw = Wire.getInt(p, 117), at = 121 + pw;
        String md5 = Wire.ascii(p, 121, pw);
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(conn.user.password.getBytes());
        if (!md5.equalsIgnoreCase(String.format("%032x", new java.math.BigInteger(1, digest)))) return done("E103", "交易密碼錯誤", "");
        synchronized (this) {
            Holding h = holdings.getOrDefault(a.number, new LinkedHashMap<>()).get(code);
            if (h == null || h.units <= 0) return done("E101", "查無此基金庫存", "");
            if (side.equals("01")) {
                if (amount <= 0) return done("E105", "請輸入扣款金額", "");
                h.regular = amount;
                return done("0000", "定期定額變更成功", nextOrder());
            }
            if (units <= 0 || units > h.units - h.reserved) return done("E102", "贖回單位數超過可贖回單位數", "");
            List<Market.Fund> into = new ArrayList<>();
            List<Long> weights = new ArrayList<>();
            long total = 0;
            at += 20;
            for (int k = 0, n = at + 4 <= p.length ? Wire.getInt(p, at) : 0; k < n && at + 4 + 28 * k + 28 <= p.length; k++) {
                Market.Fund fd = market.funds.get(Wire.ascii(p, at + 4 + 28 * k, 20));
                if (fd == null) return done("E104", "查無轉入基金", "");
                if (!fd.currency.equals(h.fund.currency)) return done("E106", "轉入基金幣別不同", "");
                into.add(fd);
                long w = Math.max(1, getLong(p, at + 4 + 28 * k + 20));
                weights.add(w);
                total += w;
            }
            if (priceType.equals("02") && into.isEmpty()) return done("E104", "請選擇轉入基金", "");
            String no = nextOrder();
            Trade t = sell(a.number, h, units, no, into.isEmpty() ? "02" : "03");
            for (int k = 0; k < into.size(); k++) {
                Market.Fund fd = into.get(k);
                long part = t.amount * weights.get(k) / total;
                Holding in = holding(a.number, fd);
                if (in.units == 0) in.since = today();
                in.units += part / fd.nav * 1000000 + part % fd.nav * 1000000 / fd.nav;
                in.cost += part;
            }
            if (into.isEmpty()) cash.computeIfAbsent(conn.user.id, k -> new LinkedHashMap<>())
                    .computeIfAbsent(h.fund.currency, k -> new long[2])[1] += t.amount; // the proceeds stay in the trust
            return done("0000", into.isEmpty() ? "贖回委託成功" : "轉換委託成功", no);
        }
    }

    private String nextOrder() { return String.format("F%d%05d", today(), ++orders); }

    /** Sells units of h at today's NAV: the realized profit is the proceeds less the average cost of those units. */
    Trade sell(String account, Holding h, long units, String order, String side) {
        Trade t = new Trade();
        t.date = today();
        t.account = account;
        t.order = order;
        t.side = side;
        t.fund = h.fund;
        t.units = units;
        t.nav = h.fund.nav;
        t.amount = units / 1000 * h.fund.nav / 1000;
        t.cost = java.math.BigInteger.valueOf(h.cost).multiply(java.math.BigInteger.valueOf(units)).divide(java.math.BigInteger.valueOf(h.units)).longValue();
        t.profit = t.amount - t.cost;
        h.cost -= t.cost;
        h.units -= units;
        trades.add(t);
        return t;
    }

    static Functions.Result done(String code, String message, String order) {
        return new Functions.Result("0000", new Wire.Out().str(code, 4).text(message, 200).str(order, 20).done());
    }

    static long getLong(byte[] p, int at) {
        return (long) Wire.getInt(p, at) << 32 | Wire.getInt(p, at + 4) & 0xFFFFFFFFL;
    }

    /**
     * The realized trades of a trust account (S3601 TradeRecordScreen, RecordCodec 10). Request as SubmitOrderTask
     * writes it: ints 0, 0, start and end dates (4 each), ..., int 1, account record (22). Reply as
     * QuoteLoadTask.parseLongRecords reads it: int 0, int count, per trade: account (22), 1, fund code (20), name
     * (40 + 40, UTF-16LE), short 0, trade date (4), currency (3), base currency (3), longs units, NAV, int NAV
     * decimals, long amount, int 0, 3, long cost, NAV date (4), longs profit, return (hundredths of a percent), int
     * 0, settlement date (4), long settled amount, value date (4), long fee 0, channel (6), 1, order number (20),
     * remark (40 + 40), purchase type (2), side byte (2 redeem, 3 switch), long tax 0, latest NAV date (4),
     * category (2), 7, agent code (20), agent name (40, UTF-16LE), channel code (20), channel name (20), 9, long
     * total profit (all trades of the fund so far), other currency (3), long 0, 1, note (50), exchange (100,
     * UTF-16LE), settlement type (6). The trades are the data file's earlier sales (ref 22150004) and the user's own.
     */
    private Functions.Result realized(TradeServer.Conn conn, byte[] p) {
        Market.Account a = trustAccount(conn, p);
        int from = ymd(p, 8), to = ymd(p, 12);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (this) {
            Map<String, Long> total = new LinkedHashMap<>();
            for (Trade t : Holdings.sales(this, market, conn, a)) {
                if (a == null || !t.account.equals(a.number) || t.side.equals("01")) continue; // a purchase realizes nothing
                long sum = total.merge(t.fund.code, t.profit, Long::sum);
                if (from > 10000 && t.date < from || to > 10000 && t.date > to) continue;
                n++;
                Market.Fund fd = t.fund;
                String settle = fd.currency.equals("TWD") ? "01" : "02";
                rows.bytes(a.record()).i8(0).str(fd.code, 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                        .i16(0).bytes(date(t.date)).str(fd.currency, 3).str(fd.currency, 3).i64(t.units).i64(t.nav).i32(4)
                        .i64(t.amount).i32(0).str("", 3).i64(t.cost).bytes(date(t.date)).i64(t.profit)
                        .i64(t.cost == 0 ? 0 : t.profit * 10000 / t.cost).i32(0).bytes(date(t.date)).i64(t.amount)
                        .bytes(date(t.date)).i64(0).str("", 6).i8(0).str(t.order, 20).text("", 40).text("", 40).str(t.type, 2)
                        .i8(t.side.equals("02") ? 2 : 3).i64(0).bytes(date(today())).str("01", 2).str("", 7).str(fd.company, 20)
                        .text(fd.company, 40).str("", 20).str("", 20).str("", 9).i64(sum).str("", 3).i64(0).i8(0).str("", 50)
                        .text("", 100).str(settle, 6);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * The realized detail of a fund (S3601 RealizedDetailPage, RecordCodec2 10). Request as RequestTask 5 writes it:
     * int n, per entry an account record (22), fund code (6), 20 bytes. Reply as QuoteLoadTask.parseFundHoldings
     * reads it: int count, per entry naming a trust account of the user and a fund: account record (22), 0, fund code
     * (20), name (40 + 40, UTF-16LE), short 2, int realized profit of its sales (hundredths), date of the last sale
     * (4), int count, per sale as the page's cells show it (FundHoldingItem.conditions): trade date, settlement date
     * (4 each), 6, currency (3), longs units, amount, NAV sold at (millionths), int profit (hundredths), value date
     * (4), side byte (2 redeem, 3 switch), fund code (20), purchase type (2), fund company (40, UTF-16LE), order
     * number (20).
     */
    private Functions.Result realizedDetail(TradeServer.Conn conn, byte[] p) {
        int n = p.length >= 4 ? Wire.getInt(p, 0) : 0;
        Wire.Out rows = new Wire.Out();
        int count = 0;
        synchronized (this) {
            for (int k = 0, at = 4; k < n && at + 48 <= p.length; k++, at += 48) {
                Market.Account a = trustAccount(conn, java.util.Arrays.copyOfRange(p, at, at + 22));
                Market.Fund fd = market.funds.get(Wire.ascii(p, at + 22, 6));
                if (a == null || fd == null) continue;
                Wire.Out sales = new Wire.Out();
                int m = 0, last = 0;
                long profit = 0;
                for (Trade t : Holdings.sales(this, market, conn, a)) {
                    if (!t.account.equals(a.number) || t.fund != fd || t.side.equals("01")) continue;
                    m++;
                    last = Math.max(last, t.date);
                    profit += t.profit;
                    sales.bytes(date(t.date)).bytes(date(t.date)).str("", 6).str(fd.currency, 3).i64(t.units).i64(t.amount)
                            .i64(t.nav).i32((int) (t.profit / 10000)).bytes(date(t.date))
                            .i8(t.side.equals("02") ? 2 : 3).str(fd.code, 20).str(t.type, 2).text(fd.company, 40).str(t.order, 20);
                }
                count++;
                rows.bytes(a.record()).i8(0).str(fd.code, 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                        .i16(2).i32((int) (profit / 10000)).bytes(date(last)).i32(m).bytes(sales.done());
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(count).bytes(rows.done()).done());
    }

    /**
     * The fund order forms' terms (BinaryCodec 5: TradeOrderScreen, FundOrderPanel, LinkTarget agreement steps).
     * Request as BinaryCodec.writeBytes writes it: int n, n kind bytes (1 the trading terms, 2 the order notice).
     * Reply as BinaryCodec.parseBlobs reads it: int n, per kind the kind byte, int 0, int length and the text
     * (UTF-16LE), from the settings fundTerms1 / fundTerms2.
     */
    private Functions.Result terms(byte[] p) {
        int n = p.length >= 4 ? Math.min(Wire.getInt(p, 0), p.length - 4) : 0;
        Wire.Out o = new Wire.Out().i32(n);
        for (int k = 0; k < n; k++) {
            byte[] text = market.setting("fundTerms" + p[4 + k], "").getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
            o.i8(p[4 + k]).i32(0).i32(text.length).bytes(text);
        }
        return new Functions.Result("0000", o.done());
    }

    /**
     * The fund order's trade dates (PacketCodec 9: TradeOrderScreen after a fund is chosen, FundOrderPanel). Request as
     * PacketCodec.packNamedRecord writes it: name (20), code (3), flag. Reply as PacketCodec.parseHandleTable reads it:
     * a byte, the trade date of an order placed now until the cut-off (4), its label (25), the cut-off time (hour,
     * minute, second), the trade date after the cut-off (4), its label (25), int 31, per debit day 1-31 the day and
     * the first debit date on it (4): the first such date after the trade date of an order placed now. Trade dates are
     * business days (Monday to Friday, Taiwan time); the cut-off is the setting fundCutoff (HHMMSS, 150000).
     */
    private Functions.Result session(byte[] p) {
        LocalDate today = LocalDate.now(ZoneOffset.ofHours(8));
        LocalDate first = business(today), next = business(first.plusDays(1));
        int cutoff = Integer.parseInt(market.setting("fundCutoff", "150000"));
        Wire.Out o = new Wire.Out().i8(0).bytes(date(ymd(first))).str(first.toString(), 25)
                .i8(cutoff / 10000).i8(cutoff / 100 % 100).i8(cutoff % 100).bytes(date(ymd(next))).str(next.toString(), 25).i32(31);
        boolean early = java.time.LocalTime.now(ZoneOffset.ofHours(8)).toSecondOfDay()
                <= cutoff / 10000 * 3600 + cutoff / 100 % 100 * 60 + cutoff % 100; // as the forms pick the trade date
        for (int day = 1; day <= 31; day++) o.i32(day).bytes(date(ymd(firstDebit(early ? first : next, day))));
        return new Functions.Result("0000", o.done());
    }

    /** The first date on that day of the month after the trade date (a day past a month's end waits for a month with it). */
    static LocalDate firstDebit(LocalDate trade, int day) {
        LocalDate d = trade.plusDays(1);
        while (d.getDayOfMonth() != day) d = d.plusDays(1);
        return d;
    }

    static LocalDate business(LocalDate d) {
        while (d.getDayOfWeek().getValue() > 5) d = d.plusDays(1);
        return d;
    }

    static int ymd(LocalDate d) { return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth(); }

    /** The yyyymmdd of a data file's DAYS-AGO field: that many days before today (UTC+8). */
    static int daysAgo(String days) { return ymd(LocalDate.now(ZoneOffset.ofHours(8)).minusDays(Integer.parseInt(days))); }

    /**
     * The order form's notice before its confirm step (RecordCodec2 27: TradeOrderScreen's OrderConfirmTask). Request as
     * RecordCodec2.encodeSummary writes it: account record (22), int setting index, byte, fund code (20), channel (2),
     * market (3), long quantity. Reply as
     * RecordCodec2.parseSimpleRecord reads it: a byte, int length and the notice (UTF-16LE); none (length 0) lets the
     * order go on, an unknown fund answers a notice.
     */
    private Functions.Result notice(byte[] p) {
        String code = p.length >= 47 ? Wire.ascii(p, 27, 20) : "";
        byte[] text = (market.funds.containsKey(code) ? "" : "查無此基金：" + code).getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        return new Functions.Result("0000", new Wire.Out().i8(0).i32(text.length).bytes(text).done());
    }

    /**
     * The switch and redemption form's check before its confirm page (BinaryRecordCodec 21: OrderActionTask 1). Request
     * as BinaryRecordCodec.writeProfile writes it: account record (22), order date (4), fund code (20), ... Reply as
     * BinaryRecordCodec.readFlag reads it: one byte, 'Y' when the account holds free units of the fund, else 'N'.
     */
    private Functions.Result check(TradeServer.Conn conn, byte[] p) {
        Market.Account a = trustAccount(conn, java.util.Arrays.copyOf(p, 22));
        Holding h;
        synchronized (this) {
            h = a == null || p.length < 46 ? null : holdings.getOrDefault(a.number, new LinkedHashMap<>()).get(Wire.ascii(p, 26, 20));
        }
        return new Functions.Result("0000", new byte[] {(byte) (h != null && h.units > h.reserved ? 'Y' : 'N')});
    }

    /**
     * The trust account's cash (RecordCodec 26: ProductDetailPanel, S3611's first tab). Request: the trust account record
     * (22). Reply as ResponseTask.parseSettings reads it: 2, int n, per currency code (3), longs cash at the start and
     * now (millionths), type (2, "01"); int 0 sessions; int n, per redemption of today whose proceeds stay in the trust
     * its time (7), settlement date (4), currency (3), long amount, 10, fund code (20), fund name (80, UTF-16LE). The
     * cash is the user's (one trust per user): the data file's trustcash plus the proceeds of redemptions.
     */
    private Functions.Result trustBalance(TradeServer.Conn conn, byte[] p) {
        Wire.Out o = new Wire.Out().str("", 2);
        synchronized (this) {
            Map<String, long[]> mine = conn.user == null ? new LinkedHashMap<>() : cash.getOrDefault(conn.user.id, new LinkedHashMap<>());
            o.i32(mine.size());
            for (Map.Entry<String, long[]> e : mine.entrySet()) o.str(e.getKey(), 3).i64(e.getValue()[0]).i64(e.getValue()[1]).str("01", 2);
            o.i32(0);
            List<Trade> today = new ArrayList<>();
            for (Trade t : trades)
                if (t.side.equals("02") && t.date == today() && conn.user != null
                        && conn.user.accounts.stream().anyMatch(a -> a.number.equals(t.account))) today.add(t);
            o.i32(today.size());
            LocalDate settle = business(LocalDate.now(ZoneOffset.ofHours(8)).plusDays(1));
            for (Trade t : today)
                o.bytes(date(t.date)).i8(0).i8(0).i8(0).bytes(date(ymd(settle))).str(t.fund.currency, 3).i64(t.amount).str("", 10)
                        .str(t.fund.code, 20).text(t.fund.name, 80);
        }
        return new Functions.Result("0000", o.done());
    }

    /**
     * The asset allocation of the user's funds (FrameCodec 1: S3602 AssetAllocationView, funds option). Request: prefix
     * (6), int 1, account record (22). Reply as QuoteLoadTask.parseVoucherRecords reads it (model.VoucherRecord): int
     * count, per holding of the user's fund accounts the account (22), type (6, "01" fund), name (40, UTF-16LE), longs
     * cost and market value in TWD, int return (hundredths of a percent), currency (3), long fees 0, long unrealized
     * profit (TWD), long market value in the fund's currency, redeemable 'Y', int return, long NAV, status 0. Amounts in
     * millionths; foreign currencies at the setting fx<CURRENCY> (TWD per unit).
     */
    private Functions.Result allocation(TradeServer.Conn conn) {
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (this) {
            for (Market.Account a : conn.user == null ? new ArrayList<Market.Account>() : fundAccounts(conn.user))
                for (Holding h : holdings.getOrDefault(a.number, new LinkedHashMap<>()).values()) {
                    if (h.units <= 0) continue;
                    n++;
                    double fx = fx(h.fund.currency);
                    long value = h.value(), cost = Math.round(h.cost * fx), twd = Math.round(value * fx);
                    int rate = h.cost == 0 ? 0 : (int) ((value - h.cost) * 10000 / h.cost);
                    rows.bytes(a.record()).str("01", 6).text(h.fund.name, 40).i64(cost).i64(twd).i32(rate).str(h.fund.currency, 3)
                            .i64(0).i64(twd - cost).i64(value).i8('Y').i32(rate).i64(h.fund.nav).i8(0);
                }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The fund holdings summed (VariantCodec 2: S3601's 彙總, FundPortfolioPage, by fund and by currency). Request as
     * RequestTask 4 writes it: byte 1, trade type byte, execute type (2), price type (2), int n, n x account record
     * (22); the stand-in sums all holdings of the user's trust accounts listed, whatever the types. Reply as
     * QuoteLoadTask.parseSecuritiesLists reads it: int count, per fund a byte 0, code (20), name (40 + 40, UTF-16LE),
     * currency (3), type "00" (the fund's total), longs cost, market value, fee 0, profit, int return (hundredths of a
     * percent), long the day's profit (the units at the last NAV less the one before), int its rate; int count, per
     * currency (3) the same sums and rates. Amounts in millionths, the market values rounded to the currency's decimals
     * (code list 15), as a statement states them.
     */
    private synchronized Functions.Result summary(TradeServer.Conn conn, byte[] p) {
        Map<String, Holding> funds = new LinkedHashMap<>();
        Map<String, long[]> byCurrency = new LinkedHashMap<>();
        for (int k = 0, at = 10; p.length >= 10 && k < Wire.getInt(p, 6) && at + 22 <= p.length; k++, at += 22) {
            Market.Account a = trustAccount(conn, java.util.Arrays.copyOfRange(p, at, at + 22));
            if (a == null) continue;
            for (Holding h : holdings.getOrDefault(a.number, new LinkedHashMap<>()).values()) {
                if (h.units <= 0) continue;
                Holding sum = funds.computeIfAbsent(h.fund.code, c -> new Holding(h.fund, ""));
                sum.units += h.units;
                sum.cost += h.cost;
            }
        }
        Wire.Out o = new Wire.Out().i32(funds.size());
        for (Holding h : funds.values()) {
            List<long[]> navs = h.fund.navs;
            long value = h.value(), before = navs.size() < 2 ? value : h.units / 1000 * navs.get(navs.size() - 2)[1] / 1000;
            long unit = (long) Math.pow(10, 6 - market.currencyDecimals(h.fund.currency)); // amounts at the currency's decimals
            value = Math.round((double) value / unit) * unit;
            before = Math.round((double) before / unit) * unit;
            long[] sums = byCurrency.computeIfAbsent(h.fund.currency, c -> new long[3]);
            sums[0] += h.cost;
            sums[1] += value;
            sums[2] += before;
            o.i8(0).str(h.fund.code, 20).text(h.fund.name, 40).text(h.fund.name.length() > 20 ? h.fund.name.substring(20) : "", 40)
                    .str(h.fund.currency, 3).str("00", 2);
            sums(o, h.cost, value, before);
        }
        o.i32(byCurrency.size());
        for (Map.Entry<String, long[]> e : byCurrency.entrySet()) sums(o.str(e.getKey(), 3), e.getValue()[0], e.getValue()[1], e.getValue()[2]);
        return new Functions.Result("0000", o.done());
    }

    /** cost, value, fee 0, profit, its rate, the day's profit and its rate, as a summary row of the above ends. */
    private static void sums(Wire.Out o, long cost, long value, long before) {
        o.i64(cost).i64(value).i64(0).i64(value - cost).i32(cost == 0 ? 0 : (int) ((value - cost) * 10000 / cost))
                .i64(value - before).i32(before == 0 ? 0 : (int) ((value - before) * 10000 / before));
    }

    /**
     * A holding's detail of the asset allocation (BinaryRecordCodec 9: S3602_OnDetail, BondListScreen). Request as
     * RequestTask 15 writes it: the holding's type (6), its account record (22). Reply as BinaryRecordCodec.readPayload
     * reads it: the type (6), then that type's records; the allocation above lists funds only (type "01"), whose
     * records that parser does not read, so none follow. Another user's account is refused (E002).
     */
    private Functions.Result allocationDetail(TradeServer.Conn conn, byte[] p) {
        if (p.length < 28 || trustAccount(conn, java.util.Arrays.copyOfRange(p, 6, 28)) == null)
            return Functions.error("E002", "查無此帳號");
        return new Functions.Result("0000", new Wire.Out().str(Wire.ascii(p, 0, 6), 6).done());
    }

    /** A currency's price decimals, its code list 1 entry (ref 20100007) as the app reads them; 2 without one. */
    private int decimals(String currency) {
        for (String[] r : market.table(0x20100007))
            if (r[0].equals("1") && r[1].equals(currency)) return Integer.parseInt(r[2]);
        return 2;
    }

    /**
     * The basic data of a list's products (PacketCodec 18: GridHost's primarySender/secondarySender, the WM pages'
     * product grid). Request as GridHost.loadPendingDetails writes it: int n, n x (market, code 20). Reply as
     * QuoteUpdateTask 4 reads it: int count, per known product market, code (20), name (40 + 40, UTF-16LE), short 0,
     * ints reference, lot, list date (4), ints limit up, limit down, previous close, type byte, currency (3), ints
     * bid, ask, open, high, low, close, volume, amount, trade flag 'Y', country (2), long shares 0, int face value 0,
     * start and end dates (4 each), int length + remark (UTF-16LE). A fund: its last two NAVs as reference and close;
     * an instrument: its moving quote (hundredths, TWD). The app takes the prices' decimals from the currency's code list
     * entry (ref 20100007 list 1; two without one), so a fund's NAVs are sent with those. A bond of the data file: its
     * quoted prices (Lists.BOND_*), TWD, its issuer as the remark. Unknown codes are left out.
     */
    private Functions.Result basics(byte[] p) {
        int n = p.length >= 4 ? Wire.getInt(p, 0) : 0, found = 0;
        Wire.Out rows = new Wire.Out();
        for (int k = 0; k < n && 25 + 21 * k <= p.length; k++) {
            Market.Fund fd = market.funds.get(Wire.ascii(p, 5 + 21 * k, 20));
            Market.Instrument i = fd == null ? market.byKey(p, 4 + 21 * k, 20) : null;
            String[] bond = fd == null && i == null ? market.bond(Wire.ascii(p, 5 + 21 * k, 20)) : null;
            if (fd == null && i == null && bond == null) continue;
            found++;
            long ref, last, open, high, low, bid, ask, volume, amount;
            if (bond != null) { // its quoted prices (hundredths, TWD), as the bond page and its chart give them
                ref = Lists.BOND_REFERENCE;
                last = open = high = low = bid = Lists.BOND_BUY;
                ask = Lists.BOND_SELL;
                volume = amount = 0;
            } else synchronized (market) {
                long unit = fd != null ? (long) Math.pow(10, 6 - decimals(fd.currency)) : 1;
                ref = fd != null ? fd.navs.get(Math.max(0, fd.navs.size() - 2))[1] / unit : i.reference;
                last = fd != null ? fd.nav / unit : i.last;
                open = fd != null ? last : i.open;
                high = fd != null ? last : i.high;
                low = fd != null ? last : i.low;
                bid = fd != null ? last : i.bid;
                ask = fd != null ? last : i.ask;
                volume = fd != null ? 0 : i.volume;
                amount = fd != null ? 0 : Math.min(i.amount, Integer.MAX_VALUE);
            }
            boolean noLot = fd != null || bond != null || i.isIndex();
            String name = fd != null ? fd.name : bond != null ? bond[4] : i.name, remark = fd != null ? fd.company : bond != null ? bond[6] : "";
            byte[] text = remark.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
            rows.i8(p[4 + 21 * k]).str(fd != null ? fd.code : bond != null ? bond[1] : i.code, 20).text(name, 40).text(name.length() > 20 ? name.substring(20) : "", 40)
                    .i16(0).i32((int) ref).i32(noLot ? 0 : 1000).bytes(date(today()))
                    .i32(i == null ? 0 : (int) i.limitUp()).i32(i == null ? 0 : (int) i.limitDown()).i32((int) ref)
                    .i8(fd != null ? fd.kind : 0).str(fd != null ? fd.currency : "TWD", 3).i32((int) bid).i32((int) ask)
                    .i32((int) open).i32((int) high).i32((int) low).i32((int) last).i32((int) volume).i32((int) amount)
                    .i8('Y').str(fd == null || fd.shore.equals("01") ? "TW" : "", 2).i64(0).i32(0).bytes(date(today()))
                    .bytes(date(today())).i32(text.length).bytes(text);
        }
        return new Functions.Result("0000", new Wire.Out().i32(found).bytes(rows.done()).done());
    }

    /**
     * The trust account's cash movements (RecordCodec2 26: S3603's first tab, SearchPanelView). Request as QueryRunnable
     * 1 writes it: ints 0, 0, start and end dates (4 each), movement type (6, blank = all), currency (3, blank = all),
     * int 1, account record (22). Reply as ResponseTask6 7 reads it: int 0, code table (6, "8018", the movement types'
     * names), int count, per movement account (22), date (4), type (6: 1... money in, 0... money out), currency (3),
     * long amount (millionths), int length + remark (UTF-16LE). The movements are the account's fund trades: a
     * redemption's proceeds come in (100001), a subscription's payment goes out (000001); then the data file's earlier
     * movements of the user's trust account (ref 24150002).
     */
    private Functions.Result ledger(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 51 ? trustAccount(conn, java.util.Arrays.copyOfRange(p, 29, 51)) : null;
        int from = ymd(p, 8), to = ymd(p, 12);
        String type = p.length >= 25 ? Wire.ascii(p, 16, 6) : "", currency = p.length >= 25 ? Wire.ascii(p, 22, 3) : "";
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (this) {
            for (Trade t : trades) {
                String kind = t.side.equals("02") ? "100001" : t.side.equals("01") ? "000001" : null;
                if (a == null || kind == null || !t.account.equals(a.number) || t.date < from || to > 0 && t.date > to
                        || !type.isEmpty() && !type.equals(kind) || !currency.isEmpty() && !currency.equals(t.fund.currency)) continue;
                n++;
                byte[] note = (t.fund.name + " " + t.order).getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
                rows.bytes(a.record()).bytes(date(t.date)).str(kind, 6).str(t.fund.currency, 3).i64(t.amount).i32(note.length).bytes(note);
            }
            for (String[] r : market.table(0x24150002)) { // the data file's earlier movements, after the trades
                int day = daysAgo(r[1]);
                if (a == null || !r[0].equals(conn.user.id) || day < from || to > 0 && day > to || !type.isEmpty() && !type.equals(r[2])
                        || !currency.isEmpty() && !currency.equals(r[3])) continue;
                n++;
                byte[] note = String.join(" ", java.util.Arrays.copyOfRange(r, 5, r.length)).getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
                rows.bytes(a.record()).bytes(date(day)).str(r[2], 6).str(r[3], 3).i64(Math.round(Double.parseDouble(r[4]) * 1e6)).i32(note.length).bytes(note);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).str("8018", 6).i32(n).bytes(rows.done()).done());
    }

    /**
     * The funds an order on a held fund may go into and its payment currencies (BinaryCodec 1: FundOrderPanel after a
     * held fund is picked, ScreenSpinnerListener 5). Request: fund code (20). Reply as ResponseRunnable 0 reads it: int
     * n, n x (fund code 20, flag: 'Y' when a switch into it needs a fee debit account, a fund of another company), the
     * other funds of the held fund's currency; int m, m x (currency 3, int 0), the fund's currency. An unknown fund
     * answers empty lists.
     */
    private Functions.Result orderable(byte[] p) {
        Market.Fund held = market.funds.get(Wire.ascii(p, 0, Math.min(20, p.length)));
        Wire.Out o = new Wire.Out();
        List<Market.Fund> into = new ArrayList<>();
        if (held != null) for (Market.Fund fd : market.funds.values()) if (fd.currency.equals(held.currency) && fd != held) into.add(fd);
        o.i32(into.size());
        for (Market.Fund fd : into) o.str(fd.code, 20).i8(fd.company.equals(held.company) ? 'N' : 'Y');
        if (held == null) return new Functions.Result("0000", o.i32(0).done());
        return new Functions.Result("0000", o.i32(1).str(held.currency, 3).i32(0).done());
    }

    /**
     * A switch on the switch form (S1603 FundOrderPanel.sendOrder). Request: account record (22), int setting index,
     * order date (4), "04", account (10), the held fund's code (20), purchase type (2), order unit (2, "01" by amount,
     * "02" by units: what the holding's pay mode allows), side (2, by units "02"), currency (3), long units, long
     * amount, the switch-in fund's account (10) and code (20), currency (3), ints amount, rate, fee tier, currency
     * (3), long amount, agreed at (7), int length + MD5 hex of the trading password, contract (20), ... Reply as
     * ResponseRunnable 2 reads it: code (4, "0000" done), message (200, UTF-16LE), order number (20). The units
     * switched out (asked, or the amount's worth at today's NAV) are sold and the proceeds, in the switch-in fund's
     * currency at the fx settings, buy its units. Refused: an unknown account or fund, no switch-in fund or the held
     * fund itself, a wrong password (the login password's MD5), no such holding, an order unit the holding's pay mode
     * does not allow, nothing to switch, more than the free units.
     */
    private Functions.Result order3(TradeServer.Conn conn, byte[] p) throws Exception {
        Market.Account a = trustAccount(conn, java.util.Arrays.copyOf(p, 22));
        if (a == null || p.length < 154) return done("E100", "查無此信託帳號", "");
        Market.Fund fd = market.funds.get(Wire.ascii(p, 42, 20)), into = market.funds.get(Wire.ascii(p, 97, 20));
        if (fd == null) return done("E104", "查無此基金", "");
        if (into == null || into == fd) return done("E109", "請選擇轉入基金", "");
        String unit = Wire.ascii(p, 64, 2);
        long units = getLong(p, 71), amount = getLong(p, 79);
        int pw = Wire.getInt(p, 150);
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(conn.user.password.getBytes());
        if (!Wire.ascii(p, 154, pw).equalsIgnoreCase(String.format("%032x", new java.math.BigInteger(1, digest))))
            return done("E103", "交易密碼錯誤", "");
        synchronized (this) {
            Holding h = holdings.getOrDefault(a.number, new LinkedHashMap<>()).get(fd.code);
            if (h == null || h.units <= 0) return done("E101", "查無此基金庫存", "");
            if (!h.payMode.equals("03") && !h.payMode.equals(unit.equals("02") ? "02" : "01")) return done("E108", "此基金不接受此委託方式", "");
            if (!unit.equals("02")) units = amount <= 0 ? 0 : amount / fd.nav * 1000000 + amount % fd.nav * 1000000 / fd.nav;
            if (units <= 0) return done("E105", "請輸入轉出金額", "");
            if (units > h.units - h.reserved) return done("E102", "轉出超過可轉出單位數", "");
            String no = nextOrder();
            long proceeds = Math.round(sell(a.number, h, units, no, "03").amount * fx(fd.currency) / fx(into.currency));
            Holding in = holding(a.number, into);
            if (in.units == 0) in.since = today();
            in.units += proceeds / into.nav * 1000000 + proceeds % into.nav * 1000000 / into.nav;
            in.cost += proceeds;
            return done("0000", "轉換委託成功", no);
        }
    }

    /**
     * The bond search's criteria (PacketCodec 15: S2701 SavedBondScreen's filter page; request one kind byte). Reply as
     * RecordTask.loadRecords reads it: a byte, int count, per option the group id (int), group name (40), group code
     * (10), selection type (2, "1" several), option code (20), option name (50), default flag 'N'; from the data
     * file's 5015000A table.
     */
    private Functions.Result criteria() {
        List<String[]> rows = market.table(0x5015000A);
        Wire.Out o = new Wire.Out().i8(0).i32(rows.size());
        for (String[] r : rows) o.i32(Integer.parseInt(r[0])).str(r[1], 40).str(r[0], 10).str(r[2], 2).str(r[3], 20).str(r[4], 50).i8('N');
        return new Functions.Result("0000", o.done());
    }

    /**
     * A fund purchase's terms (S1601 LinkTarget, ConfirmScreen 0), asked in two ways. Its currencies once a fund is
     * picked: request as BinaryCodec.writeEntry writes it, int n, n x fund code (20); reply as
     * ConfirmScreen.parseRecordSet reads it: int count, per fund and side a row of company (10), fund code (20), side
     * (2, "01" single, "02" regular savings), currency (3), its name (60, UTF-16LE), flag, ints minimum amount and
     * maximum (0, none) in the currency, the regular amount's step (hundredths), the currency's decimals, order hours
     * (hhmmss, to the setting fundCutoff), from the data file's 2415000D table (the fund's currency). Its fee levels
     * once the amount is typed: request as ConfirmScreen.encodeRecord writes it, account record (22), int, kind (1
     * buy, 3 switch, 4 sell), fund code (20), currency (3), long amount, trade date (4), "04"; reply as
     * ConfirmScreen.parse reads it: int count, per level int id, name (50, UTF-16LE), int rate (hundredths of a
     * percent), the setting fundFee (percent).
     */
    private Functions.Result purchaseTerms(byte[] p) {
        int n = p.length >= 4 ? Wire.getInt(p, 0) : -1;
        if (p.length != 4 + 20L * n) {
            double fee = Double.parseDouble(market.setting("fundFee", "1.5"));
            return new Functions.Result("0000", new Wire.Out().i32(1).i32(1).text(String.format("手續費 %.2f%%", fee), 50)
                    .i32((int) Math.round(fee * 100)).done());
        }
        Wire.Out rows = new Wire.Out();
        int count = 0;
        for (int k = 0; k < n; k++) {
            Market.Fund fd = market.funds.get(Wire.ascii(p, 4 + 20 * k, 20));
            for (String[] r : market.table(0x2415000D)) {
                if (fd == null || !r[0].equals(fd.currency)) continue;
                count++;
                rows.str(fd.company, 10).str(fd.code, 20).str(r[1], 2).str(r[0], 3).text(market.currencyName(r[0]), 60).i8(0).i32(Integer.parseInt(r[2]))
                        .i32(0).i32(Integer.parseInt(r[3]) * 100).i32(decimals(r[0])).i32(90000)
                        .i32(Integer.parseInt(market.setting("fundCutoff", "150000")));
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(count).bytes(rows.done()).done());
    }

    /**
     * A fund purchase (S1601 LinkTarget.submitOrder, RecordCodec 20). Request: side (2, "01" single, "02" regular
     * savings), account record (22), int, "04", company (10), fund code (20), fund currency (3), currency (3), long
     * amount, int fee rate, fund type (2), fee included (2), int fee level, longs fee and total, trade date (4), agreed
     * at (7), pay method (2), bank (7), bank account (20), int deduction days (bit n-1 for day n), int length + MD5 hex
     * of the trading password, 6 x date and time (7). Amounts in millionths. Reply as UiUpdateTask 16 reads it: code
     * (4, "0000" done), message (200, UTF-16LE), int count, count x order number (20). A single purchase buys the
     * fund's units at today's NAV into the account's holding, a regular one sets its regular amount. Refused: an unknown
     * account or fund, a wrong password (the login password's MD5), an amount under the minimum of its side and
     * currency (the 2415000D table), a regular one without a deduction day.
     */
    private Functions.Result subscribe(TradeServer.Conn conn, byte[] p) throws Exception {
        Market.Account a = p.length >= 150 ? trustAccount(conn, java.util.Arrays.copyOfRange(p, 2, 24)) : null;
        if (a == null) return bought("E100", "查無此信託帳號", null);
        Market.Fund fd = market.funds.get(Wire.ascii(p, 40, 20));
        if (fd == null) return bought("E104", "查無此基金", null);
        String side = Wire.ascii(p, 0, 2), currency = Wire.ascii(p, 63, 3);
        long amount = getLong(p, 66);
        int pw = Wire.getInt(p, 146);
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(conn.user.password.getBytes());
        if (!Wire.ascii(p, 150, pw).equalsIgnoreCase(String.format("%032x", new java.math.BigInteger(1, digest))))
            return bought("E103", "交易密碼錯誤", null);
        long minimum = Long.MAX_VALUE;
        for (String[] r : market.table(0x2415000D)) if (r[0].equals(currency) && r[1].equals(side)) minimum = Long.parseLong(r[2]) * 1000000;
        if (amount < minimum) return bought("E110", "申購金額低於最低申購金額", null);
        if (side.equals("02") && Wire.getInt(p, 142) == 0) return bought("E111", "請選擇扣款日", null);
        synchronized (this) {
            Holding h = holding(a.number, fd);
            if (side.equals("02")) {
                h.regular = amount;
                return bought("0000", "定期定額申購成功", nextOrder());
            }
            if (h.units == 0) h.since = today();
            h.units += amount / fd.nav * 1000000 + amount % fd.nav * 1000000 / fd.nav;
            h.cost += amount;
            return bought("0000", "單筆申購成功", nextOrder());
        }
    }

    private static Functions.Result bought(String code, String message, String order) {
        Wire.Out o = new Wire.Out().str(code, 4).text(message, 200).i32(order == null ? 0 : 1);
        return new Functions.Result("0000", order == null ? o.done() : o.str(order, 20).done());
    }
}
