// Stand-in, not the real trading server: the fund holdings / order list of S1650 (job 23), computed from the fund
// holdings that stub.server.Funds keeps per trust account, and the holdings pages' rows of the data file (S3601's tabs,
// S3603's redemptions and their detail, S3611's ETF orders and holdings, S3651's bond holdings, their income and the
// bond dividends); each reply laid out
// as the app's parser of its code reads it.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

final class Holdings {
    private final Funds funds;
    private final Market market;

    private Holdings(Funds funds, Market market) {
        this.funds = funds;
        this.market = market;
    }

    static void register(Functions f, Market m) {
        Holdings h = new Holdings(m.fundBook, m);
        f.serve(0x22150006, (conn, p) -> h.contracts(conn, p));
        f.serve(0x22150007, (conn, p) -> h.plans(conn, p));
        f.serve(0x22150008, (conn, p) -> h.history(conn, p));
        f.serve(0x22150001, (conn, p) -> h.lots(conn, p));
        f.serve(0x22150004, (conn, p) -> h.transactions(conn, p));
        f.serve(0x22150005, (conn, p) -> h.dividends(conn, p));
        f.serve(0x24150009, (conn, p) -> h.requests(conn, p));
        f.serve(0x22150017, (conn, p) -> h.bondDividends(conn, p));
        f.serve(0x23150009, (conn, p) -> h.bondHoldings(conn, p));
        f.serve(0x22150015, (conn, p) -> h.bondIncome(conn, p));
        f.serve(0x23150007, (conn, p) -> h.etfHoldings(conn, p));
        f.serve(0x23150006, (conn, p) -> h.etfQuote(conn, p));
        f.serve(0x24150005, (conn, p) -> h.redemptions(conn, p));
        f.serve(0x2215000A, (conn, p) -> h.redemption(conn, p));
    }

    /**
     * The holdings list of S1650 tab 1 (StockHoldingScreen). Request as OrderPacketRunnable 1 writes it: int 0, int 0,
     * from and to dates (4 each), status suffix (6), kind suffix (6), 3, 3, type (2: "01"/"02"/"11", empty = any),
     * channel byte, source (2), fund code (20), 0, 0, version byte, text (50), int 1, account record (22). Reply as
     * ResponseTask5.parseRecords reads it (FundHoldingDetail rows, named for the holding detail by FundHoldingDetail.fillNames): int, int
     * count, per row 800 bytes: account record (22), 1, 20, name (40 + 40, UTF-16LE), short, 6, detail (50, UTF-16LE),
     * fund code (6), tradable 'Y', market (2), start date (4), date + time (7), currency (3), settlement currency (3),
     * long units, settle date (4), risk byte, long regular amount, long cost, long fee, long profit (market value less
     * cost), 1, 20, linked fund (80, UTF-16LE), its risk byte, long units, long amount, the NAV's date (4), currency (3),
     * long NAV, long price, its date (4), 3 flags, remark (50, UTF-16LE), status note (10, UTF-16LE), virtual account
     * (20), pay method (2), 7, pay account (20), bank (40, UTF-16LE), receive method (2), 7, account (20), bank (40, UTF-16LE), contract (20),
     * channel byte, long, 9, source (3), long, long converted amount, end date (4), 50, extra flag byte, comment (50),
     * status (2), long min, long max, type (2). Amounts in millionths. One row per fund held in the account (units
     * left); a fund code or type filters them.
     */
    private Functions.Result contracts(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 138 ? Funds.trustAccount(conn, java.util.Arrays.copyOfRange(p, 116, 138)) : null;
        String type = p.length >= 36 ? Wire.ascii(p, 34, 2) : "", code = p.length >= 59 ? Wire.ascii(p, 39, 20) : "";
        Wire.Out rows = new Wire.Out();
        int n = 0, today = Funds.today();
        synchronized (funds) {
            for (Funds.Holding h : a == null ? new java.util.ArrayList<Funds.Holding>() : funds.holdings.getOrDefault(a.number, new LinkedHashMap<>()).values()) {
                String kind = h.regular > 0 ? "02" : "01"; // 定期定額 with a regular amount, else 單筆申購
                Market.Fund fd = h.fund;
                if (h.units <= 0 || !code.isEmpty() && !code.equals(fd.code) || !type.isEmpty() && !type.equals(kind)) continue;
                n++;
                byte[] since = Funds.date(h.since);
                rows.bytes(a.record()).i8(0).str("", 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                        .i16(0).str("", 6).text(fd.company, 50).str(fd.code, 6).i8('Y').str(fd.shore, 2).bytes(since).bytes(since).bytes(new byte[3])
                        .str(fd.currency, 3).str(fd.currency, 3).i64(h.units).bytes(since).i8(fd.risk).i64(h.regular).i64(h.cost).i64(0).i64(h.value() - h.cost)
                        .i8(0).str("", 20).text("", 80).i8(0).i64(0).i64(0).bytes(Funds.date(today)).str("", 3).i64(fd.nav).i64(fd.nav).bytes(Funds.date(today))
                        .i8(' ').i8(' ').i8(' ').text("", 50).text("", 10).str("", 20).str("", 2).str("", 7).str("", 20).text("", 40)
                        .str("", 2).str("", 7).str("", 20).text("", 40).str(h.contract, 20).i8(1).i64(0).str("", 9).str("01", 3).i64(0)
                        .i64(0).bytes(new byte[4]).str("", 50).i8(' ').str("", 50).str("01", 2).i64(0).i64(0).str(kind, 2);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * The regular-savings plans of S1650 tab 2 (OrderScreen). Request as PacketSendTask 1 writes it: int 0, int 0,
     * market (2), 3, 3, mode (2), fund code (20), reserved flag, int 1, account record (22). Reply as UiTaskRunnable 7
     * reads it (FundDetail rows, named for the screen by FundDetail.fillNames): int, int count, per row 497 bytes:
     * account record (22), kind, fund code (20), name (40 + 40, UTF-16LE), 2, risk (2), plan name (20, UTF-16LE), int
     * deduction day, int periods paid, int periods left, status 'Y' (in force, a regular amount set) / 'N', currency
     * (3), settlement currency (3), risk byte, long regular amount, long stop-profit amount, long stop rate, pay method
     * (2), 7, pay account (20), bank (40, UTF-16LE), start date (4), remark (50, UTF-16LE), source (10, UTF-16LE),
     * virtual account (20), int, 20, int, 7, 11, 8, date + time (7), 20, contract (9), 1, 10, 50, 2. One row per fund
     * held in the account; a fund code filters them.
     */
    private Functions.Result plans(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 65 ? Funds.trustAccount(conn, java.util.Arrays.copyOfRange(p, 43, 65)) : null;
        String code = p.length >= 38 ? Wire.ascii(p, 18, 20) : "";
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (funds) {
            for (Funds.Holding h : a == null ? new java.util.ArrayList<Funds.Holding>() : funds.holdings.getOrDefault(a.number, new LinkedHashMap<>()).values()) {
                Market.Fund fd = h.fund;
                if (h.units <= 0 || !code.isEmpty() && !code.equals(fd.code)) continue;
                n++;
                rows.bytes(a.record()).i8(1).str(fd.code, 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                        .str("", 2).str(String.valueOf(fd.risk), 2).text(h.regular > 0 ? "定期定額" : "單筆", 20).i32(6).i32(0).i32(0)
                        .i8(h.regular > 0 ? 'Y' : 'N').str(fd.currency, 3).str(fd.currency, 3).i8(fd.risk).i64(h.regular).i64(0).i64(0)
                        .str("01", 2).str("", 7).str("", 20).text("", 40).bytes(Funds.date(h.since)).text("", 50).text("APP", 10)
                        .str("", 20).i32(0).str("", 20).i32(0).str("", 7).str("", 11).bytes(new byte[8]).bytes(Funds.date(h.since)).bytes(new byte[3])
                        .str("", 20).str(h.contract.length() > 9 ? h.contract.substring(h.contract.length() - 9) : h.contract, 9).i8(' ').str("", 10)
                        .text("", 50).str("", 2);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * A plan's history (S1650_Tab2_Detail, HeaderListPage). Request as ActionTask 8 writes it: int 1, account record
     * (22), fund code (20), int plan number. Reply as UiTaskRunnable.parseRecordList reads it (ItemData rows, named
     * for the table by ItemData.fillNames): int count, per row account record (22), 20, int, date + time (7), start
     * date (4), status 'Y' in force / 'C' a sale, fund code (20, UTF-16LE), 1, 20, name (40 + 40, UTF-16LE), risk
     * byte, currency (3), settlement currency (3), int deduction day, long amount, longs stop amount, rate 0, pay method
     * (2), 7, pay account (20), bank (40, UTF-16LE), remark (100, UTF-16LE), kind (20, UTF-16LE), source (20,
     * UTF-16LE), 9. The first row is the holding as held now (its value at today's NAV), then each sale (redemption or
     * switch) of the fund in the account, oldest first.
     */
    private Functions.Result history(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 26 ? Funds.trustAccount(conn, java.util.Arrays.copyOfRange(p, 4, 26)) : null;
        String code = p.length >= 46 ? Wire.ascii(p, 26, 20) : "";
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (funds) {
            Funds.Holding h = a == null ? null : funds.holdings.getOrDefault(a.number, new LinkedHashMap<>()).get(code);
            if (h != null) {
                n++;
                row(rows, a, h.fund, Funds.today(), h.since, 'Y', h.value(), "APP");
                for (Funds.Trade t : funds.trades)
                    if (t.account.equals(a.number) && t.fund == h.fund) {
                        n++;
                        row(rows, a, t.fund, t.date, t.date, 'C', t.amount, t.order);
                    }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    private static void row(Wire.Out rows, Market.Account a, Market.Fund fd, int date, int start, char status, long amount,
            String source) {
        rows.bytes(a.record()).str("", 20).i32(0).bytes(Funds.date(date)).bytes(new byte[3]).bytes(Funds.date(start)).i8(status)
                .text(fd.code, 20).i8(0).str("", 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                .i8(fd.risk).str(fd.currency, 3).str(fd.currency, 3).i32(6).i64(amount).i64(0).i64(0).str("01", 2).str("", 7)
                .str("", 20).text("", 40).text("", 100).text(status == 'Y' ? "持有" : "賣出", 20).text(source, 20).str("", 9);
    }

    // S3601's holding detail (S3601_Fund_Portfolio_Detail)

    /**
     * A fund holding's lots. Request as RequestTask 3 writes it (RecordCodec.encodeNamedEntries): int count, per
     * holding its account record (22), fund code (20), purchase type (2), settlement type (2), contract (20). Reply as
     * RecordCodec.parseEntryTable reads it (FundHoldingLot.toLot names the slots): int count, per holding account
     * record (22), 1, fund code (20), name (40 + 40, UTF-16LE), short 4, int lots, per lot: start date (4), end date
     * (4), purchase type (2, "02" regular, else "01"), currency (3), settlement type (2, "01" TWD, "02" foreign), longs
     * market value and its TWD value, cost and its TWD value, int 0, NAV date (4), long NAV (4 decimals, as the
     * holding's), fee currency (3), longs fee 0 and the exchange rate twice (the setting fx<CURRENCY>), contract
     * (20), long units, int return (hundredths of a percent), note (10, UTF-16LE), 20, lock date (4), locked byte (1
     * with units held back by an order). Amounts, rates and units otherwise in millionths. The stand-in keeps a
     * holding as one lot.
     */
    private Functions.Result lots(TradeServer.Conn conn, byte[] p) {
        Wire.Out groups = new Wire.Out();
        int n = 0;
        synchronized (funds) {
            for (int k = 0, at = 4; k < Wire.getInt(p, 0) && at + 66 <= p.length; k++, at += 66) {
                Market.Account a = Funds.trustAccount(conn, java.util.Arrays.copyOfRange(p, at, at + 22));
                Market.Fund fd = market.funds.get(Wire.ascii(p, at + 22, 20));
                Funds.Holding h = a == null || fd == null ? null : funds.holdings.getOrDefault(a.number, new LinkedHashMap<>()).get(fd.code);
                if (h == null || h.units <= 0) continue;
                n++;
                boolean twd = fd.currency.equals("TWD");
                long rate = Math.round(1e6 * (twd ? 1 : Double.parseDouble(market.setting("fx" + fd.currency, "1"))));
                long value = h.value(), valueTwd = value * rate / 1000000, costTwd = h.cost * rate / 1000000;
                groups.bytes(a.record()).i8(1).str(fd.code, 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                        .i16(4).i32(1).bytes(Funds.date(h.since)).bytes(new byte[4]).str(h.regular > 0 ? "02" : "01", 2).str(fd.currency, 3)
                        .str(twd ? "01" : "02", 2).i64(value).i64(valueTwd).i64(h.cost).i64(costTwd).i32(0).bytes(Funds.date(Funds.today()))
                        .i64(fd.nav / 100).str(fd.currency, 3).i64(0).i64(rate).i64(rate).str(h.contract, 20).i64(h.units)
                        .i32((int) (h.cost == 0 ? 0 : (value - h.cost) * 10000 / h.cost)).text("", 10).str("", 20).bytes(new byte[4])
                        .i8(h.reserved > 0 ? 1 : 0);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(groups.done()).done());
    }

    /**
     * The sales of S3601's third tab (TransactionPage). Request as RefreshOptionsTask 1 writes it: ints 0, 0, 20,
     * type (2), fund code (20, empty = any), from and to currencies (3 each), start and end dates (4 each), limit (2),
     * int 32, int 0, int 1, account record (22). Reply as QuoteLoadTask.parseAccountRecords reads it
     * (AccountRecord.toTransaction names the slots): int 0, int count, per sale dated within the range: account
     * record (22), 0, fund code (20), name (40 + 40, UTF-16LE), short 4 (NAV decimals), side (2: "02" out, redeemed or
     * switched out), date (4), 0, memo (160, UTF-16LE), currency (3) twice, int 0, longs cost, proceeds, profit and
     * units, NAV date (4), int NAV (4 decimals), fee date (4) 0, long fee 0, date + time (7), 20, int 0 (note), kind
     * "03" (web), 7, status "成交" (20), 40, 9, 1, order number (20). Amounts and units in millionths. The sales are
     * the data file's (ref 22150004) and those the user has made.
     */
    private Functions.Result transactions(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 100 ? Funds.trustAccount(conn, java.util.Arrays.copyOfRange(p, 78, 100)) : null;
        String code = p.length >= 50 ? Wire.ascii(p, 30, 20) : "";
        int from = Funds.ymd(p, 56), to = Funds.ymd(p, 60);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (Funds.Trade t : sales(funds, market, conn, a)) {
            Market.Fund fd = t.fund;
            if (a == null || !t.account.equals(a.number) || t.date < from || t.date > to || !code.isEmpty() && !code.equals(fd.code)) continue;
            n++;
            rows.bytes(a.record()).i8(0).str(fd.code, 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                    .i16(4).str("02", 2).bytes(Funds.date(t.date)).i8(0).text("", 160).str(fd.currency, 3)
                    .str(fd.currency, 3).i32(0).i64(t.cost).i64(t.amount).i64(t.profit).i64(t.units).bytes(Funds.date(t.date))
                    .i32((int) (t.nav / 100)).bytes(new byte[4]).i64(0).bytes(Funds.date(t.date)).bytes(new byte[3]).str("", 20).i32(0)
                    .str("03", 2).str("", 7).str("成交", 20).text("", 40).str("", 9).i8(0).str(t.order, 20);
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * The sales of a trust account: the data file's earlier ones (ref 22150004; order number F, date and the row's
     * number) and those the user has made (S3601's realized and transaction tabs, S3603's redemptions).
     */
    static List<Funds.Trade> sales(Funds funds, Market market, TradeServer.Conn conn, Market.Account a) {
        List<Funds.Trade> sales = new ArrayList<>();
        synchronized (funds) {
            List<String[]> table = market.table(0x22150004); // USER FUND DAYS-AGO SIDE UNITS NAV COST
            for (int k = 0; k < table.size(); k++) {
                String[] r = table.get(k);
                if (a == null || !r[0].equals(conn.user.id) || !market.funds.containsKey(r[1])) continue;
                Funds.Trade t = new Funds.Trade();
                t.account = a.number;
                t.fund = market.funds.get(r[1]);
                t.date = Funds.daysAgo(r[2]);
                t.side = r[3];
                t.units = Math.round(Double.parseDouble(r[4]) * 1e6);
                t.nav = Math.round(Double.parseDouble(r[5]) * 1e6);
                t.amount = t.units / 1000 * t.nav / 1000;
                t.cost = Math.round(Double.parseDouble(r[6]) * 1e6);
                t.profit = t.amount - t.cost;
                t.order = String.format("F%d%05d", t.date, k + 1);
                sales.add(t);
            }
            sales.addAll(funds.trades);
        }
        return sales;
    }

    /**
     * The redemptions of S3603's fourth tab (TradePage; a row's detail button opens S3603_Rdm_Detail). Request as
     * QueryRequestTask 1 writes it: ints 0, 0, start and end dates (4 each), 3, 2, 6, 6, 6, int 1, account record
     * (22). Reply as ResponseTask.parseAccountList reads it (AccountRecord3.fillNames names the slots): int count, per
     * redemption dated within the range: account record (22), date + time (7), date (4), type "02", currency (3), long
     * proceeds (millionths), 6, fund name (40, UTF-16LE), status "成交" (6), 40, 6, 60, 20, 10, order number (20, the
     * detail's key), 40, int 0 (no memo), 'N' (not cancellable), 20, 8, 9, date (4). The redemptions are the account's
     * sales of side 02 (switches left out).
     */
    private Functions.Result redemptions(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 65 ? Funds.trustAccount(conn, java.util.Arrays.copyOfRange(p, 43, 65)) : null;
        int from = Funds.ymd(p, 8), to = Funds.ymd(p, 12);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (Funds.Trade t : sales(funds, market, conn, a)) {
            if (a == null || !t.account.equals(a.number) || !t.side.equals("02") || t.date < from || t.date > to) continue;
            n++;
            byte[] day = Funds.date(t.date);
            rows.bytes(a.record()).bytes(day).bytes(new byte[3]).bytes(day).str("02", 2).str(t.fund.currency, 3).i64(t.amount)
                    .str("", 6).text(t.fund.name, 40).str("成交", 6).text("", 40).str("", 6).text("", 60).str("", 20).str("", 10)
                    .str(t.order, 20).text("", 40).i32(0).i8('N').str("", 20).bytes(new byte[8]).str("", 9).bytes(day);
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * A redemption's detail (S3603_Rdm_Detail, DetailRowHolder2; BinaryRecordCodec 10). Request as RequestTask 17
     * writes it: int 1, the row's account record (22) and order number (20). Reply as ResponseTask.parseTransactionList
     * reads it (the screen shows the first): int count, per record date + time (7), NAV date (4), 0, order number (20),
     * fund name (40 + 40, UTF-16LE), 3, currency (3), "01", risk byte, long NAV, long units, payment date (4), long
     * proceeds, long fee 0, 2 flags. Amounts and units in millionths; none for an order the account has not redeemed.
     */
    private Functions.Result redemption(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 46 ? Funds.trustAccount(conn, java.util.Arrays.copyOfRange(p, 4, 26)) : null;
        String order = p.length >= 46 ? Wire.ascii(p, 26, 20) : "";
        for (Funds.Trade t : sales(funds, market, conn, a)) {
            if (a == null || !t.account.equals(a.number) || !t.side.equals("02") || !t.order.equals(order)) continue;
            Market.Fund fd = t.fund;
            byte[] day = Funds.date(t.date);
            return new Functions.Result("0000", new Wire.Out().i32(1).bytes(day).bytes(new byte[3]).bytes(day).i8(0).str(t.order, 20)
                    .text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40).str("", 3).str(fd.currency, 3)
                    .str("01", 2).i8(fd.risk).i64(t.nav).i64(t.units).bytes(day).i64(t.amount).i64(0).i8(' ').i8(' ').done());
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).done());
    }

    /**
     * The dividends of S3601's fourth tab (DividendScreen). Request as RequestTask2 1 writes it: ints 0, 0, start and
     * end dates (4 each), int 1, page (2), flag (2), from and to currencies (3 each), fund code (20, empty = any), int
     * sort, keyword (50), int 1, account record (22). Reply as QuoteLoadTask.parseOrderRecords reads it
     * (OrderRecord.toLeg names the slots): int 0, int count, per dividend of a fund held, dated within the range:
     * account record (22), 0, fund code (20), name (40 + 40, UTF-16LE), ex-dividend and payment dates (4 each), long
     * units held, status "01", int dividend per unit (4 decimals), currency (3), long amount, currency (3), long
     * amount, long total, 3, 3, long exchange rate 1, its date (4), 4, long units reinvested (side 2), order number
     * (20), mode "01", 7, 20, kind name (40, UTF-16LE), 9, kind "03" (web), long 0, side (1 cash, 2 reinvested), 50,
     * remark (100, UTF-16LE), 6. Amounts and units in millionths. The dividends are the data file's (ref 22150005),
     * paid on the units the account holds now.
     */
    private Functions.Result dividends(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 130 ? Funds.trustAccount(conn, java.util.Arrays.copyOfRange(p, 108, 130)) : null;
        String code = p.length >= 50 ? Wire.ascii(p, 30, 20) : "";
        int from = Funds.ymd(p, 8), to = Funds.ymd(p, 12);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (funds) {
            for (String[] r : market.table(0x22150005)) { // USER FUND DAYS-AGO PER-UNIT SIDE
                Funds.Holding h = a == null || !r[0].equals(conn.user.id) ? null : funds.holdings.getOrDefault(a.number, new LinkedHashMap<>()).get(r[1]);
                int date = Funds.daysAgo(r[2]);
                if (h == null || h.units <= 0 || date < from || date > to || !code.isEmpty() && !code.equals(r[1])) continue;
                Market.Fund fd = h.fund;
                long perUnit = Math.round(Double.parseDouble(r[3]) * 1e4), amount = h.units / 100 * perUnit / 100;
                boolean reinvested = r[4].equals("2");
                n++;
                rows.bytes(a.record()).i8(0).str(fd.code, 20).text(fd.name, 40).text(fd.name.length() > 20 ? fd.name.substring(20) : "", 40)
                        .bytes(Funds.date(date)).bytes(Funds.date(date)).i64(h.units).str("01", 2).i32((int) perUnit).str(fd.currency, 3)
                        .i64(amount).str(fd.currency, 3).i64(amount).i64(amount).str("", 3).str("", 3).i64(1000000).bytes(Funds.date(date))
                        .bytes(new byte[4]).i64(reinvested ? amount * 1000 / (fd.nav / 1000) : 0).str(h.contract, 20).str("01", 2).str("", 7)
                        .str("", 20).text(reinvested ? "再投資" : "現金", 40).str("", 9).str("03", 2).i64(0).i8(reinvested ? 2 : 1).str("", 50)
                        .text("", 100).str("", 6);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * The orders of S3611's third tab (FilterPanel2). Request as OrderQueryRunnable 1 writes it: ints 0, 0, start and
     * end dates (4 each), currency (3), product code (6, empty = any), status (2, "01" done, "02" failed, empty = any),
     * int 1, account record (22). Reply as ResponseTask.parseEntryList reads it (OrderRecord2.fillNames names the
     * slots): int 0, int count, per order dated within the range: account record (22), date + time (7), product code
     * (6), date and settlement date (4 each), status (2), side (2, "01" buy, "02" sell), kind (1, table 2028), 10,
     * name (84, UTF-16LE), order number (20). The orders are the data file's (ref 24150009).
     */
    private Functions.Result requests(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 53 ? Orders.own(conn, p, 31) : null;
        int from = Funds.ymd(p, 8), to = Funds.ymd(p, 12);
        String code = p.length >= 25 ? Wire.ascii(p, 19, 6) : "", status = p.length >= 27 ? Wire.ascii(p, 25, 2) : "";
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x24150009)) { // USER KIND CODE SIDE STATUS DAYS-AGO NUMBER NAME
            int date = Funds.daysAgo(r[5]);
            if (a == null || !r[0].equals(conn.user.id) || date < from || date > to || !code.isEmpty() && !code.equals(r[2])
                    || !status.isEmpty() && !status.equals(r[4])) continue;
            n++;
            rows.bytes(a.record()).bytes(Funds.date(date)).bytes(new byte[] {9, 30, 0}).str(r[2], 6).bytes(Funds.date(date))
                    .bytes(Funds.date(Funds.ymd(Funds.business(java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8))
                            .minusDays(Integer.parseInt(r[5]) - 2))))).str(r[4], 2).str(r[3], 2).str(r[1], 1).str("", 10)
                    .text(r[7], 84).str(r[6], 20);
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(rows.done()).done());
    }

    /**
     * The bond dividends of a wealth-management account (BondDividendScreen, BinaryRecordCodec 7: S3651's second tab).
     * Request as BondDividendRunnable 1 writes it: status and market (2 each), start and end dates (4 each), bond code
     * (20, blank = all), int 1, account record (22). Reply as ResponseDispatcher 3 reads it (TradeRecord.toDividend
     * names the slots): int count, per payment within the dates 298 bytes: account (22), bond code (20, UTF-16LE), name
     * (100, UTF-16LE), pay date (4), currency and settlement currency (3 each), long face amount, int the bond's yield
     * (ten-thousandths of a percent), note (20, UTF-16LE), longs principal (0), the half year's coupon, 0, its tax
     * (10 %) and what is paid (millionths), reference date (4, none), pay type (2), 40 and 20 (UTF-16LE), long 0; the
     * data file's ref 22150017 lines of the user, on its bonds.
     */
    private Functions.Result bondDividends(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 58 ? Orders.own(conn, p, 36) : null;
        int from = Funds.ymd(p, 4), to = Funds.ymd(p, 8);
        String code = p.length >= 32 ? Wire.ascii(p, 12, 20) : "";
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x22150017)) { // USER BOND DAYS-AGO FACE CURRENCY
            int date = Funds.daysAgo(r[2]);
            String[] bond = market.bond(r[1]);
            if (a == null || bond == null || !r[0].equals(conn.user.id) || date < from || date > to || !code.isEmpty() && !code.equals(r[1])) continue;
            long face = Long.parseLong(r[3]), yield = Math.round(Double.parseDouble(bond[3]) * 10000);
            long coupon = coupon(r, bond), tax = coupon / 10;
            n++;
            rows.bytes(a.record()).text(bond[1], 20).text(bond[4], 100).bytes(Funds.date(date)).str(r[4], 3).str(r[4], 3)
                    .i64(face * 1000000).i32((int) yield).text("半年配息", 20).i64(0).i64(coupon).i64(0).i64(tax).i64(coupon - tax)
                    .bytes(new byte[4]).str("", 2).text("", 40).text("", 20).i64(0);
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /** Half a year's coupon of a 22150017 line on its bond, in millionths: face x yield (ten-thousandths of a %) / 2. */
    private static long coupon(String[] r, String[] bond) {
        return Long.parseLong(r[3]) * Math.round(Double.parseDouble(bond[3]) * 10000) / 2;
    }

    /**
     * The bonds a wealth-management account holds (PortfolioPanel, SaveFileCodec 0: S3651's first tab). Request as
     * SaveFileCodec.writeRecordA writes it: ints 0, 0, type (2, blank = all), side (2), account (3), period (2), name
     * (20), market (20), int count, count x account record (22). Reply as SaveFileCodec.readRecordsA reads it
     * (BondHolding.toHolding names the slots): int, the date priced (4), int count, per bond 431 bytes: account (22), code
     * (20), name (200, UTF-16LE), int yield (thousandths of a percent), maturity (4, five years on, as the bond lookup
     * gives), currencies (3 each), type (2), longs face amount, 20, price (the cost: par), market price (the lookup's
     * 99.95), cost twice, market value twice, profit (millionths), int its rate (hundredths of a percent), longs the
     * coupons paid less tax, profit with them, int its rate, long 0 with no date (4: no exchange rate for TWD), market
     * "TW", int 2 (the prices' decimals), the date priced (4), longs 0 x 3, int 0, long 0, 6, 'N'. The bonds held are
     * those the data file's ref 22150017 lines of the user pay on, at the face amount of the latest line.
     */
    private Functions.Result bondHoldings(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 83 ? Orders.own(conn, p, 61) : null;
        String type = Wire.ascii(p, 8, 2);
        LinkedHashMap<String, String[]> held = new LinkedHashMap<>();
        LinkedHashMap<String, Long> paid = new LinkedHashMap<>();
        for (String[] r : a == null ? new ArrayList<String[]>() : market.table(0x22150017)) { // USER BOND DAYS-AGO FACE CURRENCY
            String[] bond = market.bond(r[1]);
            if (bond == null || !r[0].equals(conn.user.id) || !type.isEmpty() && !type.equals(bond[2])) continue;
            if (!held.containsKey(r[1]) || Integer.parseInt(r[2]) < Integer.parseInt(held.get(r[1])[2])) held.put(r[1], r);
            long coupon = coupon(r, bond);
            paid.merge(r[1], coupon - coupon / 10, Long::sum);
        }
        int today = Funds.today();
        Wire.Out rows = new Wire.Out();
        for (String[] r : held.values()) {
            String[] bond = market.bond(r[1]);
            long face = Long.parseLong(r[3]) * 1000000, value = face / 100 * 9995 / 100, profit = value - face, income = paid.get(r[1]);
            rows.bytes(a.record()).str(bond[1], 20).text(bond[4], 200).i32((int) Math.round(Double.parseDouble(bond[3]) * 1000))
                    .bytes(Funds.date(today + 50000)).str(r[4], 3).str(r[4], 3).str(bond[2], 2).i64(face).str("", 20)
                    .i64(100_000_000L).i64(99_950_000L).i64(face).i64(face).i64(value).i64(value).i64(profit)
                    .i32((int) (profit * 10000 / face)).i64(income).i64(profit + income).i32((int) ((profit + income) * 10000 / face))
                    .i64(0).bytes(new byte[4]).str("TW", 2).i32(2).bytes(Funds.date(today)).i64(0).i64(0).i64(0).i32(0).i64(0)
                    .str("", 6).i8('N');
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).bytes(Funds.date(today)).i32(held.size()).bytes(rows.done()).done());
    }

    /**
     * A held bond's income (PortfolioDetailPage3, RecordCodec 13: S3651_Portfolio_Detail, opened from a first-tab
     * holding). Request as DelayedAction 10 writes it: account record (22), bond code (20), market (2), "08", type (2),
     * 20. Reply as ResponseTask6.parseBalanceList reads it (OrderRecord4.fillNames names the slots): int count, per
     * coupon paid 51 bytes: pay date (4), currency (3), longs the coupon, the tax held (10 %) and what was paid
     * (millionths), note (20); the data file's ref 22150017 lines of the user on that bond, as the dividend tab lists
     * them.
     */
    private Functions.Result bondIncome(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 68 ? Orders.own(conn, p, 0) : null;
        String code = Wire.ascii(p, 22, 20);
        String[] bond = market.bond(code);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] r : a == null || bond == null ? new ArrayList<String[]>() : market.table(0x22150017)) {
            if (!r[0].equals(conn.user.id) || !r[1].equals(code)) continue;
            long coupon = coupon(r, bond), tax = coupon / 10;
            n++;
            rows.bytes(Funds.date(Funds.daysAgo(r[2]))).str(r[4], 3).i64(coupon).i64(tax).i64(coupon - tax).str("半年配息", 20);
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The ETFs an account holds (QuoteDetailPanel, SaveFileCodec 4: S3611's fourth tab). Request as
     * PendingActionRunnable 1 writes it: row code (10), two codes (3 each), key (20), type (2), int 1, account record
     * (22). Reply as ResponseTask6.parseItemList reads it (EtfHolding.fillNames names the slots): int count, per ETF
     * held 408 bytes: account (22), code (20), name (200, UTF-16LE), currencies (3 each), 2, longs price (hundredths),
     * units (millionths), date of the last buy (4), longs average cost per unit, cost twice, value twice, profit
     * (millionths), int its rate (hundredths of a percent), long 0 with no date (4), 10, remark (50, UTF-16LE), type
     * ("01"), long the reference price (hundredths), int 2 (the prices' decimals); the data file's ref 23150007 lines
     * of the user, valued at the ETF's last price.
     */
    private Functions.Result etfHoldings(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 64 ? Orders.own(conn, p, 42) : null;
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (String[] r : market.table(0x23150007)) { // USER CODE UNITS COST DAYS-AGO
                Market.Instrument i = market.instruments.get(r[1]);
                if (a == null || i == null || !r[0].equals(conn.user.id)) continue;
                long units = Long.parseLong(r[2]) * 1000000, cost = Math.round(Double.parseDouble(r[3]) * 1000000);
                long value = i.last * units / 100, profit = value - cost;
                int bought = Funds.daysAgo(r[4]);
                n++;
                rows.bytes(a.record()).str(i.code, 20).text(i.name, 200).str("TWD", 3).str("TWD", 3).str("", 2).i64(i.last)
                        .i64(units).bytes(Funds.date(bought)).i64(cost * 1000000 / units).i64(cost).i64(cost).i64(value).i64(value)
                        .i64(profit).i32((int) (profit * 10000 / cost)).i64(0).bytes(new byte[4]).str("", 10).text("", 50)
                        .str("01", 2).i64(i.reference).i32(2);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The ETFs' prices (VariantCodec 5, 0x23150006: the reference price of a fourth-tab row, QuoteDetailPanel.showDetailDialog,
     * and the tab's 交易明細 list, TradeListHolder's RefreshTask4). Request as VariantCodec.encodeHeaderAndEntries writes it:
     * 10, two 3-byte codes, product code (20, blank = every ETF the user holds), type (2), int count, count x account
     * record (22). Reply as VariantCodec.decodeEntriesB reads it (DetailEntry.fillNames names the slots): int count, per
     * ETF the account (22), code (20), name (200, UTF-16LE), currencies (3 each), 2, longs the reference price, the
     * change since and 0 (hundredths: the sum shown is the last price), 10, remark (50, UTF-16LE), int 2 (the
     * decimals), 2; the ETFs of the data file's ref 23150007 lines of the user.
     */
    private Functions.Result etfQuote(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 64 ? Orders.own(conn, p, 42) : null;
        if (a == null) return Functions.error("E002", "查無此帳號");
        String code = Wire.ascii(p, 16, 20);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (String[] r : market.table(0x23150007)) {
                Market.Instrument i = market.instruments.get(r[1]);
                if (i == null || !r[0].equals(conn.user.id) || !code.isEmpty() && !code.equals(i.code)) continue;
                n++;
                rows.bytes(a.record()).str(i.code, 20).text(i.name, 200).str("TWD", 3).str("TWD", 3).str("", 2).i64(i.reference)
                        .i64(i.last - i.reference).i64(0).str("", 10).text("", 50).i32(2).str("", 2);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }
}
