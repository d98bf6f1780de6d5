// Stand-in, not the real trading server: the index options of the futures catalog (data file "ref 50100021" rows of
// category 4, market 3) and their series, and the futures account's margin summary. For each of the catalog's three
// months (as Preload.contracts lists them, period kind 1-3 and code product + 'O') every strike of the data file's
// "ref 50120001" block (the TX index future's strikes with their call and put premiums, the later months' a tenth
// more each) is a call and a put, quoted at its premium and moving like every instrument; a series is coded as
// TAIFEX codes them: product, strike, month letter (A-L calls, M-X puts) and the year's last digit. Their orders,
// fills and positions are Futures' (one book for the futures account); an option buy holds its premium, a sale that
// opens holds the writer's margin, the premium and a tenth of the strike's value.
package stub.server;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Options {
    /** A series: its product, strike (points), side ('C' call, 'P' put), year and month (yyyyMM) and period kind. */
    static final class Series {
        String product;
        int strike, yearMonth, period;
        char side;
    }

    final Market market;
    final Futures futures;
    /** series code -> series. */
    final Map<String, Series> series = new LinkedHashMap<>();

    private Options(Market market, Futures futures) {
        this.market = market;
        this.futures = futures;
        LocalDate month = LocalDate.now(ZoneOffset.ofHours(8)).withDayOfMonth(1);
        synchronized (market) {
            for (String[] r : market.table(0x50100021)) {
                if (!r[3].equals("4")) continue;
                char side = r[2].charAt(0);
                for (int k = 0; k < 3; k++) {
                    LocalDate m = month.plusMonths(k);
                    for (String[] s : market.table(0x50120001)) {
                        Series x = new Series();
                        x.product = r[1];
                        x.strike = Integer.parseInt(s[0]);
                        x.side = side;
                        x.yearMonth = m.getYear() * 100 + m.getMonthValue();
                        x.period = k + 1;
                        Market.Instrument i = new Market.Instrument();
                        i.market = Integer.parseInt(r[0]);
                        i.code = r[1] + x.strike + (char) ((side == 'C' ? 'A' : 'M') + m.getMonthValue() - 1) + m.getYear() % 10;
                        i.name = r[6] + String.format("%02d月", m.getMonthValue()) + x.strike;
                        i.reference = i.last = i.open = i.high = i.low = Math.round(Double.parseDouble(s[side == 'C' ? 1 : 2]) * 100) * (10 + k) / 10;
                        i.bid = i.reference - i.tick();
                        i.ask = i.reference + i.tick();
                        market.instruments.put(i.code, i);
                        futures.multipliers.put(i.code, Integer.parseInt(r[4]));
                        series.put(i.code, x);
                    }
                }
            }
        }
    }

    static Options register(Functions f, Market m, Futures futures) {
        Options o = new Options(m, futures);
        f.serve(0x50120001, (conn, p) -> o.chain(p));
        f.serve(0x24120001, (conn, p) -> o.summary(conn, p));
        f.serve(0x24120004, (conn, p) -> o.movements(conn, p));
        return o;
    }

    /** The period kind of an option series (as the catalog numbers its months, 1-3) for its product terms, else 0. */
    static int period(Market market, Market.Instrument i) {
        Series x = market.futures != null ? market.futures.options.series.get(i.code) : null;
        return x == null ? 0 : x.period;
    }

    /** The option tick (hundredths) at a premium: 0.1 point below 10, 0.5 below 50, 1 below 500, 5 below 1000, else 10. */
    static long tick(long price) {
        return price < 1000 ? 10 : price < 5000 ? 50 : price < 50000 ? 100 : price < 100000 ? 500 : 1000;
    }

    /** The writer's margin of one contract of a series: its premium at the reference and a tenth of the strike's value. */
    long margin(Market.Instrument i) {
        return (i.reference + series.get(i.code).strike * 10L) * futures.multipliers.get(i.code);
    }

    /**
     * The option chain of one product's month, request as BinaryCodec.writeRecord writes it (OptionTradeView.fillFromRow):
     * market byte, product (2), period kind, int yyyyMM. Reply as BinaryCodec.parseIndex reads it (RowHolder.buildGroups
     * pairs its calls and puts by month and strike): int count, per series market, code (20), name (40, UTF-16LE), period
     * code (3), side ('C'/'P'), int yyyyMM, int strike (thousandths of a point); int count of months, per month int
     * yyyyMM, int 0, int series count, period code (3); the period kind, 20 bytes, a byte and 20 bytes.
     */
    Functions.Result chain(byte[] p) {
        String product = Wire.ascii(p, 1, 2);
        int kind = p[3], yearMonth = Wire.getInt(p, 4);
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (Map.Entry<String, Series> e : series.entrySet()) {
                Series x = e.getValue();
                Market.Instrument i = market.instruments.get(e.getKey());
                if (!x.product.equals(product) || x.yearMonth != yearMonth || x.period != kind || i.market != p[0]) continue;
                n++;
                list.i8(i.market).str(i.code, 20).text(i.name, 40).str(product + "O", 3).i8(x.side).i32(x.yearMonth)
                        .i32(x.strike * 1000);
            }
        }
        Wire.Out o = new Wire.Out().i32(n).bytes(list.done()).i32(n == 0 ? 0 : 1);
        if (n > 0) o.i32(yearMonth).i32(0).i32(n).str(product + "O", 3);
        return new Functions.Result("0000", o.i8(kind).str("", 20).i8(0).str("", 20).done());
    }

    /**
     * The futures account's margin summary (S3201's third tab, PageThree), request as RequestTask 0 writes it: currency
     * (3, empty for all), a byte, int count and count futures accounts (22). Reply as QuoteLoadTask's parseStockQuotes
     * reads it (QuoteRecord4's single-letter fields, shown by QuoteLoadTask 3): int count, per account the account (22),
     * currency (3) and longs and ints in hundredths: a the day's opening balance, b the margin still free, c the
     * initial and d the maintenance margin of the positions, h the realized futures profit, l the option premiums
     * received less those paid, m the day's profit, p the equity (balance, realized and unrealized futures profit and
     * premiums), q the equity with the options' market value, u the risk ratio (q over c, hundredths of a percent),
     * F the options' market value (shorts negative), H the unrealized futures profit; the rest 0.
     */
    Functions.Result summary(TradeServer.Conn conn, byte[] p) {
        futures.match();
        String currency = Wire.ascii(p, 0, 3);
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 8; k < Wire.getInt(p, 4) && at + 22 <= p.length; k++, at += 22) {
                if (Orders.own(conn, p, at) == null || !currency.isEmpty() && !currency.equals("TWD")) continue;
                String account = Orders.key(p, at);
                long a = Long.parseLong(market.setting("futuresCash", "50000000")), h = futures.realized.getOrDefault(account, 0L);
                long l = futures.premiums.getOrDefault(account, 0L), c = 0, open = 0, value = 0;
                for (Futures.Position x : futures.positions.getOrDefault(account, new LinkedHashMap<>()).values()) {
                    Market.Instrument i = x.instrument;
                    long average = x.contracts == 0 ? 0 : x.cost / Math.abs(x.contracts), mult = futures.multipliers.get(i.code);
                    c += futures.held(x);
                    if (futures.option(i)) value += i.last * x.contracts * mult;
                    else open += (i.last - average) * x.contracts * mult;
                }
                long equity = a + h + l + open, total = equity + value;
                n++;
                list.bytes(java.util.Arrays.copyOfRange(p, at, at + 22)).str("TWD", 3).i64(a)
                        .i64(equity - futures.marginUsed(account, null)).i64(c).i64(c * 3 / 4).i64(0).i64(0).i64(0)
                        .i64(0).i64(h).i64(0).i64(0).i64(0).i64(0).i64(l).i64(total - a).i64(0).i64(0).i64(0).i64(equity)
                        .i64(0).i64(0).i64(total).i64(0).i64(0).i32(0).i32(c == 0 ? 0 : (int) (total * 10000 / c)).i8(0)
                        .i64(0).i64(0).i64(0).i64(0).i64(0).i32(0).i64(0).i64(0).i32(0).i64(0).i64(0)
                        .i64(0).i64(0).i64(0).i64(0).i64(value).i64(0).i64(0).i64(open).i64(0).i64(0).i64(0).i64(0)
                        .i32(0).str("", 3).i64(0);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }

    /**
     * The futures account's money movements (S3201's 金額查詢 → 查詢, ListPanelScreen), request as RequestTask 1 writes
     * it: start and end dates (4 each), type (2, "00" all), currency (3, blank for all), int 1 and the futures account
     * (22). Reply as QuoteLoadTask's parseDetailRecords reads it: int count, per movement the account (22), type (2),
     * currency (3), long amount (hundredths), bank (4), date and time (7), bank account (20), remark (84, UTF-16LE),
     * int count, status (3) and a flag ('N': no action button); the data file's movements (ref 24120004) of the
     * account within the dates, of the type and currency asked.
     */
    Functions.Result movements(TradeServer.Conn conn, byte[] p) {
        Market.Account a = p.length >= 39 ? Orders.own(conn, p, 17) : null;
        int from = Funds.ymd(p, 0), to = Funds.ymd(p, 4);
        String type = Wire.ascii(p, 8, 2), currency = Wire.ascii(p, 10, 3);
        Wire.Out list = new Wire.Out();
        int n = 0;
        for (String[] r : market.table(0x24120004)) {
            int day = Funds.daysAgo(r[1]), time = Integer.parseInt(r[2]);
            if (a == null || !r[0].equals(a.number) || day < from || day > to || !type.equals("00") && !type.equals(r[3])
                    || !currency.isEmpty() && !currency.equals(r[4])) continue;
            n++;
            list.bytes(a.record()).str(r[3], 2).str(r[4], 3).i64(Math.round(Double.parseDouble(r[5]) * 100)).str(r[6], 4)
                    .bytes(Funds.date(day)).i8(time / 10000).i8(time / 100 % 100).i8(time % 100).str(r[7], 20)
                    .text(String.join(" ", java.util.Arrays.copyOfRange(r, 11, r.length)), 84).i32(Integer.parseInt(r[8]))
                    .str(r[9], 3).i8(r[10].charAt(0));
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }
}
