// Stand-in, not the real trading server: the market-data codes and quote channels of the index overview,
// sector ranking, stock quote, intraday and K-line screens, each laid out as the app's parser of that code
// reads it (named at each handler) and computed from Market's moving instruments, their trades and bars.
package stub.server;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Quotes {
    /**
     * The session (HHMM): it opens at the top of the hour the stand-in starts in (UTC+8, its trades' clock; five
     * minutes back, so that a market which began to trade just before an hour turned keeps its first trades) and
     * runs four and a half hours, past midnight too, as the intraday chart's own 0900-1330 does. In the hour after
     * midnight it opens at 23:00, as a night session does: no market opens at 00:00, and the chart fills a stock's
     * minutes back to an open before its first trade, which from a 00:00 open wraps round the whole day.
     */
    private static final int HOUR = java.time.LocalTime.now(ZoneOffset.ofHours(8)).minusMinutes(5).getHour();
    static final int OPEN = (HOUR == 0 ? 23 : HOUR) * 100, CLOSE = (OPEN + 430) % 2400;

    private Quotes() {}

    static void register(Functions f, Market m) {
        f.serve(0x50100008, (conn, p) -> descriptors(m, keys(m, p, 4, Wire.getInt(p, 0))));
        f.serve(0x5010000B, (conn, p) -> minutes(m, p));
        f.serve(0x5010000C, (conn, p) -> related(m, m.byKey(p, 1, 20)));
        f.serve(0x5010000D, (conn, p) -> priceVolumes(m, m.byKey(p, 0, 20)));
        f.serve(0x5010000E, (conn, p) -> bars(m, p));
        f.serve(0x50100015, (conn, p) -> trades(m, p));
        f.serve(0x50100019, (conn, p) -> p.length > 21 ? constituents(m, m.byKey(p, 0, 20)) : pivots(m, m.byKey(p, 0, 20)));
        f.serve(0x2015000A, (conn, p) -> firstFive(m, m.byKey(p, 0, 20)));
        f.serve(0x5010001A, (conn, p) -> summary(m, keys(m, p, 5, Wire.getInt(p, 1))));
        f.serve(0x5010001B, (conn, p) -> limits(m, keys(m, p, 4, Wire.getInt(p, 0))));
        f.serve(0x5010001D, (conn, p) -> overview(m, p));
        f.serve(0x50100020, (conn, p) -> bestFive(m, keys(m, p, 4, Wire.getInt(p, 0))));
        f.serve(0x50110006, (conn, p) -> sectors(m, p.length > 0 ? p[0] : 0));
        f.serve(0x50110008, (conn, p) -> dailyQuotes(m, m.byKey(p, 0, 20)));
        f.serve(0x50110003, (conn, p) -> investorFlows(m, m.byKey(p, 0, 20)));
        f.serve(0x50110007, (conn, p) -> p.length == 2 ? trends(m, p[0], p[1] & 255) : breadthHistory(m, m.byKey(p, 0, 20)));
        f.push(0xA0000000, i -> new byte[][] {tick(i)});
        f.push(0xA0000002, i -> new byte[][] {book(i, 0), book(i, 1)});
        // 0xA0000006 as RecordCodec.parseSectionHeader reads it after the key (QuoteSnapshot2.fillNames' names):
        // market, code (20), int 0, time (HHMMSS), from flow() up volume, 0, 0, up trades, last, down volume, down
        // trades, 0, 0
        f.push(0xA0000006, i -> { long[] fl = flow(m, i); return new byte[][] {new Wire.Out().i8(i.market).str(i.code, 20)
                .i32(0).i32(i.time).i32((int) fl[0]).i32(0).i32(0).i32((int) fl[1]).i32((int) i.last).i32((int) fl[2])
                .i32((int) fl[3]).i32(0).i32(0).done()}; });
        f.push(0xA0000008, i -> new byte[][] {bar(i, false)});
        f.push(0xA0000009, i -> new byte[][] {bar(i, true)});
        // 0xA000000B (bid and ask statistics) as RecordCodec.parseFileHeader reads it after the key (MarketStatistics's
        // tradeCount, bidVolume, bidCount, askVolume, askCount): market, code (20), short 0, hour, minute, second,
        // trade count, bid book volume, 5 levels, ask book volume, 5 levels
        f.push(0xA000000B, i -> new byte[][] {new Wire.Out().i8(i.market).str(i.code, 20).i16(0).i8(i.time / 10000)
                .i8(i.time / 100 % 100).i8(i.time % 100).i32(i.trades).i32((int) side(i, 0)).i32(5).i32((int) side(i, 1))
                .i32(5).done()});
        // 0xD1000002 (an index's volume) as BinaryRecordCodec.readFooter reads it after the key: market, code (20),
        // 2 bytes, 3 bytes, long total volume
        f.push(0xD1000002, i -> new byte[][] {new Wire.Out().i8(i.market).str(i.code, 20).i16(0).i8(0).i8(0).i8(0)
                .i64(i.volume).done()});
        f.push(0xD1000004, i -> new byte[][] {breadth(m, i)});
        // the index summary's flow updates (LoadTask 8, 10 and 12 read them after the key: market, code (20 text),
        // long, int, long, int): 0xD1000008 bid volume and levels, ask volume and levels; 0xD100000A large up
        // volume and trades, 0, 0; 0xD1000009 unchanged volume and trades, 0, 0
        f.push(0xD1000008, i -> new byte[][] {flowPush(m, i, 10, 12)});
        f.push(0xD100000A, i -> new byte[][] {flowPush(m, i, 6, -1)});
        f.push(0xD1000009, i -> new byte[][] {flowPush(m, i, 4, -1)});
    }

    /** The instruments that n request keys (market byte + 20-byte code) from offset at name; unknown keys are left out. */
    static List<Market.Instrument> keys(Market m, byte[] p, int at, int n) {
        List<Market.Instrument> out = new ArrayList<>();
        for (int k = 0; k < n && at + 21 <= p.length; k++, at += 21) {
            Market.Instrument i = m.byKey(p, at, 20);
            if (i != null) out.add(i);
        }
        return out;
    }

    static int today() {
        LocalDate d = LocalDate.now(ZoneOffset.ofHours(8));
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    /** A 7-byte date and time: year (short), month, day, hour, minute, second (app.values.BuildDate). */
    static Wire.Out dateTime(Wire.Out o, long yyyymmdd, long hhmmss) {
        return o.i16((int) (yyyymmdd / 10000)).i8((int) (yyyymmdd / 100 % 100)).i8((int) (yyyymmdd % 100))
                .i8((int) (hhmmss / 10000)).i8((int) (hhmmss / 100 % 100)).i8((int) (hhmmss % 100));
    }

    /** The sums of the best-five volumes on the bid side (0) and the ask side (1). */
    static long side(Market.Instrument i, int side) {
        long n = 0;
        for (int k = 0; k < 5; k++) n += i.book[side * 5 + k];
        return n;
    }

    /** The best-five volume on one side of i's book, for an index the sum over the stocks of its market. */
    static long bookVolume(Market m, Market.Instrument i, int side) {
        if (!i.isIndex()) return side(i, side);
        long n = 0;
        for (Market.Instrument s : m.instruments.values()) if (!s.isIndex() && s.market == i.market) n += side(s, side);
        return n;
    }

    /** The best-five value in dollars (lots at each level's price) on one side of i's book, for an index its market's,
     *  at most the largest int (the quote row's field, which S2001's panel reads signed). */
    static long bookValue(Market m, Market.Instrument i, int side) {
        long n = 0;
        for (Market.Instrument s : i.isIndex() ? m.instruments.values() : List.of(i))
            if (!s.isIndex() && s.market == i.market)
                for (int k = 0; k < 5; k++)
                    n += s.book[side * 5 + k] * (side == 0 ? s.bid - k * s.tick() : s.ask + k * s.tick()) * 10;
        return Math.min(n, Integer.MAX_VALUE);
    }

    /** Average price in hundredths: amount is in dollars of lots of 1000 shares. */
    static long average(Market.Instrument i) {
        return i.volume == 0 ? i.reference : i.amount / (i.volume * 10);
    }

    /**
     * Stock quote details (S2031, K-line header, watchlist), request ConfirmScreen.encodeCodePairs (int n, n x
     * market + code 20). Reply as ConfirmScreen.parseDescriptors reads it: int count, per instrument market,
     * code (20), name (40 text), ints last, open, high, low, long volume, name tail (40 text), short decimals 2,
     * int reference, 2 bytes, code (2), full name (40 text), last trade's hour, minute, second, ints bid, ask, limit up, limit down,
     * average, longs amount, shares, ints bid and ask book volumes, long float shares, kind byte, longs market
     * value, 0, 0, suspend byte, ints 0, turnover rate, 0, amplitude (basis points of the reference), ten 0,
     * short lot 1000, ints 0, 0, 0, 0.
     */
    static Functions.Result descriptors(Market m, List<Market.Instrument> list) {
        Wire.Out o = new Wire.Out().i32(list.size());
        synchronized (m) {
            for (Market.Instrument i : list) {
                long shares = i.isIndex() ? 0 : 25_000_000_000L / Math.max(1, i.reference);
                o.i8(i.market).str(i.code, 20).text(i.name, 40).i32((int) i.last).i32((int) i.open).i32((int) i.high)
                        .i32((int) i.low).i64(i.volume).text("", 40).i16(2).i32((int) i.reference).i8(0).i8(0).str("", 2)
                        .text(i.name, 40).i8(i.time / 10000).i8(i.time / 100 % 100).i8(i.time % 100)
                        .i32((int) i.bid).i32((int) i.ask).i32((int) i.limitUp())
                        .i32((int) i.limitDown()).i32((int) average(i)).i64(i.amount).i64(shares).i32((int) side(i, 0))
                        .i32((int) side(i, 1)).i64(shares).i8(0).i64(shares * i.last / 100).i64(0).i64(0).i8(0).i32(0)
                        .i32(shares == 0 ? 0 : (int) (i.volume * 1000 * 10000 / shares)).i32(0)
                        .i32((int) ((i.high - i.low) * 10000 / i.reference));
                for (int k = 0; k < 10; k++) o.i32(0);
                o.i16(1000).i32(0).i32(0).i32(0).i32(0);
            }
        }
        return new Functions.Result("0000", o.done());
    }

    /**
     * Intraday minute chart (S2032, the index overview's mini chart), request ConfirmScreen.encodeCode (market,
     * code 20). Reply as ConfirmScreen.parseHeaderBlock reads it: market, code (20), ints reference, limit up,
     * limit down, shorts session open and close (HHMM), decimals 2, a byte, int trade count, three 0 ints, no
     * breaks (byte 0), int n and n one-minute bars of today's trades (date-time 7, ints open, high, low, close,
     * long volume, int trades, int average), int 0 marks.
     */
    static Functions.Result minutes(Market m, byte[] p) {
        Market.Instrument i = m.byKey(p, 0, 20);
        for (String[] b : i == null && p.length >= 21 && p[0] == 0 ? m.bonds : new ArrayList<String[]>())
            if (b[1].equals(Wire.ascii(p, 1, 20))) return bondMinutes(b);
        if (i == null) return Functions.error("9001", "no such instrument");
        Wire.Out o = new Wire.Out();
        synchronized (m) {
            Map<Long, long[]> bars = new LinkedHashMap<>(); // HHMM00 -> open, high, low, close, volume, trades, amount
            for (long[] t : i.ticks) {
                long[] b = bars.computeIfAbsent(t[0] / 100 * 100, k -> new long[] {t[1], t[1], t[1], t[1], 0, 0, 0});
                b[1] = Math.max(b[1], t[1]);
                b[2] = Math.min(b[2], t[1]);
                b[3] = t[1];
                b[4] += t[2];
                b[5]++;
                b[6] += t[1] * t[2];
            }
            o.i8(i.market).str(i.code, 20).i32((int) i.reference).i32((int) i.limitUp()).i32((int) i.limitDown())
                    .i16(OPEN).i16(CLOSE).i16(2).i8(0).i32(i.trades).i32(0).i32(0).i32(0).i8(0).i32(bars.size());
            for (Map.Entry<Long, long[]> e : bars.entrySet()) {
                long[] b = e.getValue();
                dateTime(o, today(), e.getKey()).i32((int) b[0]).i32((int) b[1]).i32((int) b[2]).i32((int) b[3])
                        .i64(b[4]).i32((int) b[5]).i32((int) (b[6] / b[4]));
            }
        }
        return new Functions.Result("0000", o.i32(0).done());
    }

    /**
     * A bond's minutes (the bond page's 走勢圖, S2701; a search row's key: market 0 and the bond's code), laid out as
     * minutes: the bond quoted at the price Lists.bondDetails gives it (reference 100.00, bought at 99.95, sold at
     * 100.05), one bar a minute from the session's open to now, each from the buy price up to the sell price and back,
     * no volume.
     */
    static Functions.Result bondMinutes(String[] b) {
        int open = OPEN / 100 * 60 + OPEN % 100, now = java.time.LocalTime.now(ZoneOffset.ofHours(8)).toSecondOfDay() / 60;
        int n = Math.min((now - open + 1440) % 1440, 270) + 1;
        Wire.Out o = new Wire.Out().i8(0).str(b[1], 20).i32(Lists.BOND_REFERENCE).i32(Lists.BOND_REFERENCE * 11 / 10)
                .i32(Lists.BOND_REFERENCE * 9 / 10).i16(OPEN).i16(CLOSE).i16(2).i8(0).i32(0).i32(0).i32(0).i32(0).i8(0).i32(n);
        for (int k = 0; k < n; k++)
            dateTime(o, today(), (open + k) % 1440 / 60 * 10000 + (open + k) % 60 * 100).i32(Lists.BOND_BUY)
                    .i32(Lists.BOND_SELL).i32(Lists.BOND_BUY).i32(Lists.BOND_BUY).i64(0).i32(0).i32(Lists.BOND_REFERENCE);
        return new Functions.Result("0000", o.i32(0).done());
    }

    /**
     * K-line bars (S5000, fund mini charts), request PacketCodec.packFullRecord: market, code (20), period byte
     * (11 day, 12 week, 13 month, 21 year, 3 minutes), short minutes, ' ', 1, int count, two 7-byte dates.
     * Reply as PacketCodec.parseDeviceInfo reads it: market, code (20), shorts the session's start and end (HHMM,
     * ResponseDispatcher aligns the ticks' minute bars to them), int 0,
     * int bar count, int 0, int minutes, short decimals 2 (read as depth, QuoteCallback2's bar texts), int 0,
     * 2 bytes, 20 bytes, 7 bytes, 7-byte date-time now, int 0,
     * long 0, 4 bytes, byte 0, int n and the last n (at most count) bars: date-time (7), ints open, high, low,
     * close, long volume; int 0. Daily bars are the instrument's past sessions and today's; longer periods
     * merge them; minute bars merge today's trades.
     */
    static Functions.Result bars(Market m, byte[] p) {
        Market.Instrument i = m.byKey(p, 0, 20);
        Market.Fund fd = m.funds.get(Wire.ascii(p, 1, 20));
        if (i == null && fd != null && fd.kind == (p[0] & 255)) return navs(fd, Wire.getInt(p, 26));
        if (i == null) return Functions.error("9001", "no such instrument");
        int period = p[21], minutes = Math.max(1, (p[22] & 255) << 8 | p[23] & 255), count = Wire.getInt(p, 26);
        List<long[]> out = new ArrayList<>(); // {date, time, open, high, low, close, volume}
        synchronized (m) {
            if (period == 3) {
                for (long[] t : i.ticks) {
                    long minute = t[0] / 10000 * 60 + t[0] / 100 % 100, start = minute / minutes * minutes;
                    merge(out, today(), start / 60 * 10000 + start % 60 * 100, t[1], t[1], t[1], t[1], t[2]);
                }
            } else {
                List<long[]> days = new ArrayList<>(i.days);
                if (!i.ticks.isEmpty()) days.add(new long[] {today(), i.open, i.high, i.low, i.last, i.volume});
                for (long[] d : days) {
                    LocalDate day = LocalDate.of((int) (d[0] / 10000), (int) (d[0] / 100 % 100), (int) (d[0] % 100));
                    LocalDate first = period == 12 ? day.minusDays(day.getDayOfWeek().getValue() - 1)
                            : period == 13 ? day.withDayOfMonth(1) : period == 21 ? day.withDayOfYear(1) : day;
                    merge(out, first.getYear() * 10000 + first.getMonthValue() * 100 + first.getDayOfMonth(), 0,
                            d[1], d[2], d[3], d[4], d[5]);
                }
            }
        }
        List<long[]> last = out.subList(Math.max(0, out.size() - Math.max(1, count)), out.size());
        java.time.LocalDateTime now = java.time.LocalDateTime.now(ZoneOffset.ofHours(8));
        Wire.Out o = new Wire.Out().i8(i.market).str(i.code, 20).i16(OPEN).i16(CLOSE).i32(0).i32(last.size()).i32(0)
                .i32(minutes).i16(2).i32(0).i8(0).i8(0).str("", 20).bytes(new byte[7]);
        dateTime(o, today(), now.getHour() * 10000 + now.getMinute() * 100 + now.getSecond()).i32(0).i64(0)
                .bytes(new byte[4]).i8(0).i32(last.size());
        for (long[] b : last)
            dateTime(o, b[0], b[1]).i32((int) b[2]).i32((int) b[3]).i32((int) b[4]).i32((int) b[5]).i64(b[6]);
        return new Functions.Result("0000", o.i32(0).done());
    }

    /**
     * A fund's last count NAVs (ActionController's fund request, PacketCodec 19: S2602 of a fund). Reply as
     * HistoryCodec.parse reads it: market (the fund's kind), code (20), short decimals (4), int count, per day its date
     * (7) and ints open, high, low and close (the NAV in ten-thousandths), long volume (0).
     */
    static Functions.Result navs(Market.Fund fd, int count) {
        List<long[]> days = fd.navs.subList(Math.max(0, fd.navs.size() - Math.max(1, count)), fd.navs.size());
        Wire.Out o = new Wire.Out().i8(fd.kind).str(fd.code, 20).i16(4).i32(days.size());
        for (long[] d : days) {
            int nav = (int) (d[1] / 100);
            dateTime(o, d[0], 0).i32(nav).i32(nav).i32(nav).i32(nav).i64(0);
        }
        return new Functions.Result("0000", o.done());
    }

    /** Adds a bar to the last one when it starts at the same date and time, else appends it. */
    private static void merge(List<long[]> bars, long date, long time, long open, long high, long low, long close, long volume) {
        long[] b = bars.isEmpty() ? null : bars.get(bars.size() - 1);
        if (b != null && b[0] == date && b[1] == time) {
            b[3] = Math.max(b[3], high);
            b[4] = Math.min(b[4], low);
            b[5] = close;
            b[6] += volume;
        } else {
            bars.add(new long[] {date, time, open, high, low, close, volume});
        }
    }

    /**
     * 0xA0000000 trade push (intraday charts) as RecordCodec.parseStatus reads it after the key: market, code
     * (20), int sequence (today's trade count), the trade's minute as hour, minute, second 0, ints price,
     * average, high, low, longs volume and total volume, status byte 0, a byte.
     */
    static byte[] tick(Market.Instrument i) {
        return new Wire.Out().i8(i.market).str(i.code, 20).i32(i.trades).i8(i.time / 10000).i8(i.time / 100 % 100)
                .i8(0).i32((int) i.last).i32((int) average(i)).i32((int) i.high).i32((int) i.low).i64(i.lastVolume)
                .i64(i.volume).i8(0).i8(0).done();
    }

    /**
     * 0xA0000002 best-five push as UiTaskRunnable.setupLayout reads it after the key: market, code (20), level
     * byte (0 bid side, 1 ask side), five int volumes in shares (the book's lots of 1000, as the best-five rows show
     * them and their long-press orders them) and five long prices, best first.
     */
    static byte[] book(Market.Instrument i, int side) {
        Wire.Out o = new Wire.Out().i8(i.market).str(i.code, 20).i8(side);
        for (int k = 0; k < 5; k++) o.i32((int) i.book[side * 5 + k] * 1000);
        for (int k = 0; k < 5; k++) o.i64(side == 0 ? Math.max(0, i.bid - k * i.tick()) : i.ask + k * i.tick());
        return o.done();
    }

    /**
     * 0xA0000008 (today's daily bar, RecordCodec.parseConfig and models.TickParser) and 0xA0000009 (the current
     * minute's bar, ResponseDispatcher.parseQuoteRecord) pushes after the key: market, code (20; UTF-16LE text
     * in the minute bar, as parseQuoteRecord reads it), int 0, year (short),
     * month, day, for the minute bar hour, minute, second 0, then ints open, high, low, close and long volume.
     */
    static byte[] bar(Market.Instrument i, boolean minute) {
        long open = i.open, high = i.high, low = i.low, volume = i.volume, hhmm = i.time / 100;
        if (minute) {
            open = high = low = i.last;
            volume = 0;
            for (long[] t : i.ticks)
                if (t[0] / 100 == hhmm) {
                    if (volume == 0) open = high = low = t[1];
                    high = Math.max(high, t[1]);
                    low = Math.min(low, t[1]);
                    volume += t[2];
                }
        }
        int d = today();
        Wire.Out o = new Wire.Out().i8(i.market);
        if (minute) o.text(i.code, 20);
        else o.str(i.code, 20);
        o.i32(0).i16(d / 10000).i8(d / 100 % 100).i8(d % 100);
        if (minute) o.i8((int) (hhmm / 100)).i8((int) (hhmm % 100)).i8(0);
        return o.i32((int) open).i32((int) high).i32((int) low).i32((int) i.last).i64(volume).done();
    }

    /**
     * 0xD1000004 market breadth push of an index as RecordCodec.parseFileHeader reads it after the key: market,
     * code (20), short mode 0, hour, minute, second, then the counts of the index's stocks (a sector's members,
     * else its market's) that are up, down, at limit up, at limit down and unchanged.
     */
    static byte[] breadth(Market m, Market.Instrument index) {
        int up = 0, down = 0, limitUp = 0, limitDown = 0, flat = 0;
        Market.Sector sector = m.sectors.get(index.code);
        for (Market.Instrument i : sector != null ? sector.members : m.instruments.values()) {
            if (i.isIndex() || i.market != index.market) continue;
            if (i.last >= i.limitUp()) limitUp++;
            else if (i.last <= i.limitDown()) limitDown++;
            else if (i.last > i.reference) up++;
            else if (i.last < i.reference) down++;
            else flat++;
        }
        return new Wire.Out().i8(index.market).str(index.code, 20).i16(0).i8(index.time / 10000)
                .i8(index.time / 100 % 100).i8(index.time % 100).i32(up).i32(down).i32(limitUp).i32(limitDown)
                .i32(flat).done();
    }

    /**
     * Sector ranking (S2002), request one type byte (0 listed, 1 OTC, 2 both). Reply as BinaryCodec.parseDetails
     * reads it: int count, per index of that market (the market index and the sector indexes) market, code (20),
     * name (40 text), int date, short decimals 2, status byte, 2 bytes, the average closes of the last 5, 10 and 20
     * sessions (the table's 5日/10日/20日乖離 measure the reference against them), ints open, high, low, close,
     * reference, limit up, limit down, bid, ask, last, longs volume, amount and 0, in order of the change.
     */
    static Functions.Result sectors(Market m, int type) {
        Wire.Out o = new Wire.Out();
        int n = 0;
        synchronized (m) {
            List<Market.Instrument> rows = new ArrayList<>();
            for (Market.Instrument i : m.instruments.values())
                if (i.isIndex() && (type == 2 || i.market == type) && (!m.sectors.containsKey(i.code) || m.sectors.get(i.code).ranked)) rows.add(i);
            rows.sort((a, b) -> Long.compare((b.last - b.reference) * 10000 / b.reference,
                    (a.last - a.reference) * 10000 / a.reference));
            for (Market.Instrument i : rows) {
                n++;
                o.i8(i.market).str(i.code, 20).text(i.name, 40).i32(today()).i16(2).i8(0).str("", 2)
                        .i32((int) averageClose(i, 5)).i32((int) averageClose(i, 10)).i32((int) averageClose(i, 20))
                        .i32((int) i.open).i32((int) i.high).i32((int) i.low).i32((int) i.last).i32((int) i.reference)
                        .i32((int) i.limitUp()).i32((int) i.limitDown()).i32((int) i.bid).i32((int) i.ask).i32((int) i.last)
                        .i64(i.volume).i64(i.amount).i64(0);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(o.done()).done());
    }

    /** The average close of an instrument's last n past sessions (0 without any). */
    static long averageClose(Market.Instrument i, int n) {
        List<long[]> days = i.days.subList(Math.max(0, i.days.size() - n), i.days.size());
        long sum = 0;
        for (long[] d : days) sum += d[4];
        return days.isEmpty() ? 0 : Math.round((double) sum / days.size());
    }

    /**
     * Quote overview (S2031's overall card, line quote), request ConfirmScreen.encodeCodeIndexed: market, code
     * (20), int n. Reply as ConfirmScreen.parseMetaBlock reads it: market, code (20), int date (yyyymmdd), int
     * time (HHMMSS), int status 0, long volume, short decimals 2, int last, flag byte, ints open, high, low,
     * last, reference, 0, long amount, kind byte (1 a stock, whose rows the card labels; 0 an index), long
     * shares, short lot 1000, longs float shares, market value, detail type (1 stock: long capital, int rank 0,
     * int 0; 4 index: ints up, down, unchanged, total stocks), then int n and the last n daily bars (date 4, ints
     * high, low, open, close).
     */
    static Functions.Result overview(Market m, byte[] p) {
        Market.Instrument i = m.byKey(p, 0, 20);
        if (i == null) return Functions.error("9001", "no such instrument");
        int n = p.length >= 25 ? Wire.getInt(p, 21) : 0;
        Wire.Out o = new Wire.Out();
        synchronized (m) {
            long shares = i.isIndex() ? 0 : 25_000_000_000L / Math.max(1, i.reference);
            o.i8(i.market).str(i.code, 20).i32(today()).i32(i.time).i32(0).i64(i.volume).i16(2).i32((int) i.last).i8(0)
                    .i32((int) i.open).i32((int) i.high).i32((int) i.low).i32((int) i.last).i32((int) i.reference).i32(0)
                    .i64(i.amount).i8(i.isIndex() ? 0 : 1).i64(shares).i16(1000).i64(shares).i64(shares * i.last / 100);
            if (i.isIndex()) {
                MarketStatistics b = new MarketStatistics(breadth(m, i));
                o.i8(4).i32(b.up + b.limitUp).i32(b.down + b.limitDown).i32(b.flat).i32(b.total());
            } else {
                o.i8(1).i64(shares * 10).i32(0).i32(0);
            }
            List<long[]> days = i.days.subList(Math.max(0, i.days.size() - n), i.days.size());
            o.i32(days.size());
            for (long[] d : days)
                o.i16((int) (d[0] / 10000)).i8((int) (d[0] / 100 % 100)).i8((int) (d[0] % 100)).i32((int) d[2])
                        .i32((int) d[3]).i32((int) d[1]).i32((int) d[4]);
        }
        return new Functions.Result("0000", o.done());
    }

    /** The counts a breadth push carries (after market, code, mode and time). */
    static final class MarketStatistics {
        final int up, down, limitUp, limitDown, flat;

        MarketStatistics(byte[] push) {
            up = Wire.getInt(push, 26);
            down = Wire.getInt(push, 30);
            limitUp = Wire.getInt(push, 34);
            limitDown = Wire.getInt(push, 38);
            flat = Wire.getInt(push, 42);
        }

        int total() { return up + down + limitUp + limitDown + flat; }
    }

    /**
     * Best five (S2031), request int n and n x market + code (20). Reply as UiTaskRunnable.initList reads it:
     * int count, per instrument market, code (20), short decimals 2, ints reference, last, total volume, amount, trade
     * count, five bid volumes, five bid prices (long), five ask volumes, five ask prices (long), 120 zero bytes.
     */
    static Functions.Result bestFive(Market m, List<Market.Instrument> list) {
        Wire.Out o = new Wire.Out().i32(list.size());
        synchronized (m) {
            for (Market.Instrument i : list) {
                o.i8(i.market).str(i.code, 20).i16(2).i32((int) i.reference).i32((int) i.last).i32((int) i.volume)
                        .i32((int) i.amount).i32(i.trades);
                for (int side = 0; side < 2; side++) {
                    byte[] b = book(i, side);
                    o.bytes(java.util.Arrays.copyOfRange(b, 22, b.length));
                }
                o.bytes(new byte[120]);
            }
        }
        return new Functions.Result("0000", o.done());
    }

    /**
     * The product compared with a stock on the intraday chart, request quote.ChartCodec.buildSeriesRequest: kind
     * byte, market, code (20). Reply as ConfirmScreen.parseCatalog reads it: int count and per product a byte,
     * market, code (20): the first index (in the data file's order) that counts the stock, else its market's;
     * none for an index.
     */
    static Functions.Result related(Market m, Market.Instrument stock) {
        Wire.Out o = new Wire.Out();
        if (stock != null && !stock.isIndex()) {
            Market.Instrument index = null;
            for (Market.Sector s : m.sectors.values()) if (index == null && s.members.contains(stock)) index = s.index;
            for (Market.Instrument i : m.instruments.values())
                if (index == null && i.isIndex() && i.market == stock.market && !m.sectors.containsKey(i.code)) index = i;
            if (index != null) o.i32(1).i8(0).i8(index.market).str(index.code, 20);
        }
        return new Functions.Result("0000", o.b.size() == 0 ? new Wire.Out().i32(0).done() : o.done());
    }

    /** The stocks an index counts: a sector's members, else the stocks of its market. */
    static List<Market.Instrument> members(Market m, Market.Instrument index) {
        Market.Sector sector = m.sectors.get(index.code);
        List<Market.Instrument> out = new ArrayList<>();
        for (Market.Instrument i : sector != null ? sector.members : m.instruments.values())
            if (!i.isIndex() && i.market == index.market) out.add(i);
        return out;
    }

    /**
     * An index's market breadth through the day (the index overview's chart), request market, code (20). Reply
     * as LoadTask 2 reads it: int n and per minute with trades its time (hour, minute, second 0) and the counts
     * of the index's stocks up, unchanged and down at that minute's end; shorts session open and close (HHMM),
     * no breaks (byte 0).
     */
    static Functions.Result breadthHistory(Market m, Market.Instrument index) {
        Wire.Out o = new Wire.Out();
        int n = 0;
        synchronized (m) {
            List<Market.Instrument> stocks = index == null ? new ArrayList<>() : members(m, index);
            java.util.TreeSet<Long> minutes = new java.util.TreeSet<>();
            for (Market.Instrument i : stocks) for (long[] t : i.ticks) minutes.add(t[0] / 100);
            for (long hhmm : minutes) {
                int up = 0, flat = 0, down = 0;
                for (Market.Instrument i : stocks) {
                    long price = i.reference;
                    for (long[] t : i.ticks) if (t[0] / 100 <= hhmm) price = t[1];
                    if (price > i.reference) up++;
                    else if (price < i.reference) down++;
                    else flat++;
                }
                n++;
                o.i8((int) (hhmm / 100)).i8((int) (hhmm % 100)).i8(0).i32(up).i32(flat).i32(down);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(o.done()).i16(OPEN).i16(CLOSE).i8(0).done());
    }

    /**
     * Price limits (order forms, best five's detail), request PacketCodec.packEntryList: int n, n x market + code
     * (20). Reply as PacketCodec.parseSensorRecords reads it: int count, per instrument market, code (20), ints
     * reference, limit up, limit down, short decimals 2, int 0, a byte, ints open, high, low, 0, 0, trade count,
     * 0, 0, 0, longs 0, volume, amount, 0, int 0, name (40 text), 40 zero bytes, longs 0, 0.
     */
    static Functions.Result limits(Market m, List<Market.Instrument> list) {
        Wire.Out o = new Wire.Out().i32(list.size());
        synchronized (m) {
            for (Market.Instrument i : list)
                o.i8(i.market).str(i.code, 20).i32((int) i.reference).i32((int) i.limitUp()).i32((int) i.limitDown()).i16(2)
                        .i32(0).i8(0).i32((int) i.open).i32((int) i.high).i32((int) i.low).i32(0).i32(0).i32(i.trades)
                        .i32(0).i32(0).i32(0).i64(0).i64(i.volume).i64(i.amount).i64(0).i32(0).text(i.name, 40)
                        .bytes(new byte[40]).i64(0).i64(0);
        }
        return new Functions.Result("0000", o.done());
    }

    /**
     * Today's trade list (S2031's tick tab), request PacketCodec.packEntryWithParams: int 1, market, code (20),
     * mode byte (1 the latest n, 2 the n before trade number `before`, 3 those from one time to another), int n,
     * int before, two times (hour, minute, second). Reply as PacketCodec.parseServiceList reads it: int 1, market,
     * code (20), ints reference, limit up, limit down, short decimals 2, a byte, int 0, longs volume, amount, 0, 0,
     * int trade count, int k and k trades oldest first (the list appends the pushed trades after them and a page
     * of earlier ones before them, and shows the newest on top): int number (1 = the first), time (3), ints bid,
     * ask, price, 0, long volume, side byte (1 above the trade before, 2 below, 0 the same), a byte.
     */
    static Functions.Result trades(Market m, byte[] p) {
        Market.Instrument i = m.byKey(p, 4, 20);
        if (i == null) return Functions.error("9001", "no such instrument");
        int mode = p[25], n = Wire.getInt(p, 26), before = Wire.getInt(p, 30);
        long from = (p[34] & 255) * 10000 + (p[35] & 255) * 100 + (p[36] & 255);
        long to = (p[37] & 255) * 10000 + (p[38] & 255) * 100 + (p[39] & 255);
        List<Wire.Out> rows = new ArrayList<>();
        int k = 0;
        synchronized (m) {
            for (int t = i.ticks.size() - 1; t >= 0 && (mode == 3 || k < Math.max(1, n)); t--) {
                long[] tick = i.ticks.get(t);
                if (mode == 2 && t + 1 >= before || mode == 3 && (tick[0] < from || tick[0] > to)) continue;
                long prev = t == 0 ? i.reference : i.ticks.get(t - 1)[1];
                k++;
                Wire.Out list = new Wire.Out();
                rows.add(0, list);
                list.i32(t + 1).i8((int) (tick[0] / 10000)).i8((int) (tick[0] / 100 % 100)).i8((int) (tick[0] % 100))
                        .i32((int) tick[3]).i32((int) tick[4]).i32((int) tick[1]).i32(0).i64(tick[2])
                        .i8(tick[1] > prev ? 1 : tick[1] < prev ? 2 : 0).i8(0);
            }
            Wire.Out o = new Wire.Out().i32(1).i8(i.market).str(i.code, 20).i32((int) i.reference).i32((int) i.limitUp())
                    .i32((int) i.limitDown()).i16(2).i8(0).i32(0).i64(i.volume).i64(i.amount).i64(0).i64(0).i32(i.trades)
                    .i32(k);
            for (Wire.Out row : rows) o.bytes(row.done());
            return new Functions.Result("0000", o.done());
        }
    }

    /**
     * Volume by price (S2031's ratio tab), request market, code (20). Reply as MarketDataTask 8 reads it: market,
     * code (20), ints reference, limit up, limit down, 0, 5, 5, reference, short decimals 2, int 0, a byte, int
     * trade count, long 0, int n and per traded price (highest first) int price, then volume and trade count
     * (long, int) of the trades above the trade before, below it, and at its price.
     */
    static Functions.Result priceVolumes(Market m, Market.Instrument i) {
        if (i == null) return Functions.error("9001", "no such instrument");
        synchronized (m) {
            java.util.TreeMap<Long, long[]> rows = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (int t = 0; t < i.ticks.size(); t++) {
                long[] tick = i.ticks.get(t), row = rows.computeIfAbsent(tick[1], k -> new long[6]);
                long prev = t == 0 ? i.reference : i.ticks.get(t - 1)[1];
                int side = tick[1] > prev ? 0 : tick[1] < prev ? 2 : 4;
                row[side] += tick[2];
                row[side + 1]++;
            }
            Wire.Out o = new Wire.Out().i8(i.market).str(i.code, 20).i32((int) i.reference).i32((int) i.limitUp())
                    .i32((int) i.limitDown()).i32(0).i32(5).i32(5).i32((int) i.reference).i16(2).i32(0).i8(0).i32(i.trades)
                    .i64(0).i32(rows.size());
            for (Map.Entry<Long, long[]> e : rows.entrySet()) {
                long[] r = e.getValue();
                o.i32((int) (long) e.getKey()).i64(r[0]).i32((int) r[1]).i64(r[2]).i32((int) r[3]).i64(r[4]).i32((int) r[5]);
            }
            return new Functions.Result("0000", o.done());
        }
    }

    /**
     * Pivot levels (S2031's pivot tab), request market, code (20). Reply as MarketDataTask.parseDetailResponse
     * reads it: market, code (20), int reference, two 0 ints, short decimals 2, int 0, int 0, the last session's
     * high, low and close, ten levels from the pivot P = (H + L + C) / 3 (R4 = H + 3(P - L), R3 = H + 2(P - L),
     * R2 = P + H - L, R1 = 2P - L, P, S1 = 2P - H, S2 = P - H + L, S3 = L - 2(H - P), S4 = L - 3(H - P), C), the
     * changes over 5, 10, 20, 60 and 120 sessions (hundredths of a percent) and an int 0.
     */
    static Functions.Result pivots(Market m, Market.Instrument i) {
        if (i == null || i.days.isEmpty()) return Functions.error("9001", "no past sessions of this instrument");
        synchronized (m) {
            long[] d = i.days.get(i.days.size() - 1);
            long h = d[2], l = d[3], c = d[4], p = (h + l + c) / 3, last = i.last;
            Wire.Out o = new Wire.Out().i8(i.market).str(i.code, 20).i32((int) i.reference).i32(0).i32(0).i16(2).i32(0).i32(0)
                    .i32((int) h).i32((int) l).i32((int) c);
            for (long v : new long[] {h + 3 * (p - l), h + 2 * (p - l), p + h - l, 2 * p - l, p, 2 * p - h, p - h + l,
                    l - 2 * (h - p), l - 3 * (h - p), c})
                o.i32((int) v);
            for (int n : new int[] {5, 10, 20, 60, 120}) {
                long then = i.days.get(Math.max(0, i.days.size() - n))[4];
                o.i32((int) ((last - then) * 10000 / then));
            }
            return new Functions.Result("0000", o.i32(0).done());
        }
    }

    /**
     * The trade flow of an index's stocks (a stock: its own) today: {volume, trades} of the trades above the
     * trade before (0, 1), below it (2, 3), at its price (4, 5), of the large ones (10 lots or more) above (6, 7)
     * and below (8, 9), and the best-five bid (10, 11) and ask (12, 13) volumes and levels.
     */
    static long[] flow(Market m, Market.Instrument index) {
        long[] f = new long[14];
        for (Market.Instrument i : index.isIndex() ? members(m, index) : java.util.Collections.singletonList(index)) {
            for (int t = 0; t < i.ticks.size(); t++) {
                long[] tick = i.ticks.get(t);
                long prev = t == 0 ? i.reference : i.ticks.get(t - 1)[1];
                int at = tick[1] > prev ? 0 : tick[1] < prev ? 2 : 4;
                f[at] += tick[2];
                f[at + 1]++;
                if (at < 4 && tick[2] >= 10) {
                    f[6 + at] += tick[2];
                    f[7 + at]++;
                }
            }
            for (int k = 0; k < 5; k++) {
                f[10] += i.book[k];
                f[12] += i.book[5 + k];
            }
            f[11] += 5;
            f[13] += 5;
        }
        return f;
    }

    /**
     * Index summary (the index overview's second page: volume pie and trade-flow rows), request a byte, int n,
     * n x market + code (20). Reply as LoadTask.parseItemRecords reads it (ItemRecord.fillNames' names): int
     * count, per instrument market, code (20 text), int 0, status byte, then from flow(): ints volume up, 0,
     * volume down, volume unchanged, up volume, up trades, down volume, down trades, longs large down volume,
     * bid volume, ask volume, ints large down trades, bid levels, ask levels, large up volume, 0, large up
     * trades, 0, longs 0, unchanged volume, 0, ints 0, unchanged trades, 0.
     */
    static Functions.Result summary(Market m, List<Market.Instrument> list) {
        Wire.Out o = new Wire.Out().i32(list.size());
        synchronized (m) {
            for (Market.Instrument i : list) {
                long[] f = flow(m, i);
                o.i8(i.market).text(i.code, 20).i32(0).i8(0).i32((int) f[0]).i32(0).i32((int) f[2]).i32((int) f[4])
                        .i32((int) f[0]).i32((int) f[1]).i32((int) f[2]).i32((int) f[3]).i64(f[8]).i64(f[10]).i64(f[12])
                        .i32((int) f[9]).i32((int) f[11]).i32((int) f[13]).i32((int) f[6]).i32(0).i32((int) f[7]).i32(0)
                        .i64(0).i64(f[4]).i64(0).i32(0).i32((int) f[5]).i32(0);
            }
        }
        return new Functions.Result("0000", o.done());
    }

    /** A flow push: market, code (20 text), then flow()'s {volume, count} pairs at a and at b (zeros for b < 0). */
    static byte[] flowPush(Market m, Market.Instrument i, int a, int b) {
        long[] f = flow(m, i);
        return new Wire.Out().i8(i.market).text(i.code, 20).i64(f[a]).i32((int) f[a + 1]).i64(b < 0 ? 0 : f[b])
                .i32(b < 0 ? 0 : (int) f[b + 1]).done();
    }

    /** i's past daily bars; a sector index's are its members' summed bars scaled as its index (100.00 at reference). */
    static List<long[]> days(Market m, Market.Instrument i) {
        Market.Sector sector = m.sectors.get(i.code);
        return sector == null ? i.days : sector.days(i.reference);
    }

    /**
     * Sector trends (S2002's third page), request type (1 listed, 2 OTC) and period (months; 0 or 255 one
     * month). Reply as ConfirmScreen.parseModels reads it: int count, per index of that market (its market
     * index and sector indexes) market, code (20), name (40 text), short decimals 2, a byte, int n and the last
     * n sessions (21 a month) oldest first: date (4), ints close, open, high, low, 0, long volume.
     */
    static Functions.Result trends(Market m, int type, int months) {
        int sessions = Math.min(120, 21 * (months == 0 || months == 255 ? 1 : months));
        Wire.Out o = new Wire.Out();
        int n = 0;
        synchronized (m) {
            for (Market.Instrument i : m.instruments.values()) {
                if (!i.isIndex() || i.market != type - 1) continue;
                List<long[]> all = days(m, i), last = all.subList(Math.max(0, all.size() - sessions), all.size());
                n++;
                o.i8(i.market).str(i.code, 20).text(i.name, 40).i16(2).i8(0).i32(last.size());
                for (long[] d : last)
                    o.i16((int) (d[0] / 10000)).i8((int) (d[0] / 100 % 100)).i8((int) (d[0] % 100)).i32((int) d[4])
                            .i32((int) d[1]).i32((int) d[2]).i32((int) d[3]).i32(0).i64(d[5]);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(o.done()).done());
    }

    /**
     * An index's stocks (the index overview's second page, F/TradeInfoPanel: request market, code (20), a type
     * byte; PivotView sends the same code without the type byte). Reply as LoadTask.parseConnection reads it:
     * session open and close (hour, minute, second), status byte, code (20 text), name (40 text), short decimals
     * 2, int the index's change, int 0, one list (a byte, int n) of its stocks, 115 bytes each: a byte, code (20
     * text), name (40 text), ints last, reference, limit up, short decimals 2, int 0, ints limit down, change, 0,
     * longs volume, amount, 0 (ConstituentQuote.fillNames' names).
     */
    static Functions.Result constituents(Market m, Market.Instrument index) {
        if (index == null) return Functions.error("9001", "no such instrument");
        synchronized (m) {
            List<Market.Instrument> stocks = index.isIndex() ? members(m, index) : new ArrayList<>();
            Wire.Out o = new Wire.Out().i8(OPEN / 100).i8(OPEN % 100).i8(0).i8(CLOSE / 100).i8(CLOSE % 100).i8(0).i8(0)
                    .text(index.code, 20).text(index.name, 40).i16(2).i32((int) (index.last - index.reference)).i32(0)
                    .i32(1).i8(0).i32(stocks.size());
            for (Market.Instrument i : stocks)
                o.i8(i.market).text(i.code, 20).text(i.name, 40).i32((int) i.last).i32((int) i.reference)
                        .i32((int) i.limitUp()).i16(2).i32(0).i32((int) i.limitDown()).i32((int) (i.last - i.reference))
                        .i32(0).i64(i.volume).i64(i.amount).i64(0);
            return new Functions.Result("0000", o.done());
        }
    }

    /**
     * The first group of an index's stocks again (F/TradeInfoPanel's group request, BinaryCodec 8, with the request of
     * its list above), for the list's rows 1 to 5. Reply as LoadTask.parseServiceRecord reads it: the index's key (22),
     * the list's status byte (0), code (20 text), a byte, session open and close (hour, minute, second), int the
     * index's change, group 0, then the first five stocks of the list (blank codes after the last): a byte, code (20
     * text), name (40 text), ints last, reference, limit up, short decimals 2, int 0, ints limit down and change.
     */
    static Functions.Result firstFive(Market m, Market.Instrument index) {
        if (index == null) return Functions.error("9001", "no such instrument");
        synchronized (m) {
            List<Market.Instrument> stocks = index.isIndex() ? members(m, index) : new ArrayList<>();
            Wire.Out o = new Wire.Out().bytes(index.key()).i8(0).text(index.code, 20).i8(0).i8(OPEN / 100).i8(OPEN % 100).i8(0)
                    .i8(CLOSE / 100).i8(CLOSE % 100).i8(0).i32((int) (index.last - index.reference)).i8(0);
            for (int k = 0; k < 5; k++) {
                Market.Instrument i = k < stocks.size() ? stocks.get(k) : null;
                if (i == null) o.bytes(new byte[87]);
                else o.i8(i.market).text(i.code, 20).text(i.name, 40).i32((int) i.last).i32((int) i.reference)
                        .i32((int) i.limitUp()).i16(2).i32(0).i32((int) i.limitDown()).i32((int) (i.last - i.reference));
            }
            return new Functions.Result("0000", o.done());
        }
    }

    /**
     * An index's daily quotes (the index overview's trend rows, F/TradeInfoPanel2), request market, code (20),
     * 1, int 1. Reply as LoadTask.parseListNode reads it: market, code (20 text), int n and the past sessions,
     * latest first: date (4), eight 0 ints, ints volume, the session before's volume, three 0 ints, close and
     * the session before's close (in thousandths, as LoadTask.updateQuoteLabels scales them).
     */
    static Functions.Result dailyQuotes(Market m, Market.Instrument i) {
        if (i == null) return Functions.error("9001", "no such instrument");
        synchronized (m) {
            List<long[]> days = days(m, i);
            Wire.Out o = new Wire.Out().i8(i.market).text(i.code, 20).i32(Math.max(0, days.size() - 1));
            for (int d = days.size() - 1; d > 0; d--) {
                long[] day = days.get(d), before = days.get(d - 1);
                o.i16((int) (day[0] / 10000)).i8((int) (day[0] / 100 % 100)).i8((int) (day[0] % 100));
                for (int k = 0; k < 8; k++) o.i32(0);
                o.i32((int) day[5]).i32((int) before[5]).i32(0).i32(0).i32(0).i32((int) day[4] * 10).i32((int) before[4] * 10);
            }
            return new Functions.Result("0000", o.done());
        }
    }

    /**
     * Net buying by investor kind (the index overview's trend rows, F/TradeInfoPanel2), request market, code
     * (20), 1, int 2, two dates, int n and n kind bytes. Reply as LoadTask.parseRowHolder reads it: market, code
     * (20 text), int 0, int rows and no rows: the stand-in's trades carry no investor kinds.
     */
    static Functions.Result investorFlows(Market m, Market.Instrument i) {
        if (i == null) return Functions.error("9001", "no such instrument");
        return new Functions.Result("0000", new Wire.Out().i8(i.market).text(i.code, 20).i32(0).i32(0).done());
    }
}
