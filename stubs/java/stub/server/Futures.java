// Stand-in, not the real trading server: futures orders and the futures account (positions and margin),
// kept as real state. The tradable contracts are the futures of the catalog (data file "ref 50100021",
// the next three months as Preload.contracts lists them), quoted at their underlying's reference and
// moving like every instrument. An order is accepted or refused by the order screen's rules (price
// within the limits and on the one-point tick, 1 to 100 contracts, margin for what it opens), then
// filled against the moving quotes (ROD orders wait, IOC and FOK ones not filled at once are cancelled);
// fills open positions in lots or offset the oldest lots, realizing their profit. Equity starts at
// setting 'futuresCash' (hundredths, default 500,000.00) per futures account; the margin of a contract
// is a tenth of its reference value. The options of the catalog (stub.server.Options) trade on the same book.
// The orders are listed in the order report (Orders.report) and pushed on 0xB010000F as Orders.item lays them out.
package stub.server;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Futures {
    /** Most contracts one order may hold (the product terms Orders.terms answers for market 2). */
    static final int MAX_CONTRACTS = 100;
    /** The futures tick: one index point, in hundredths. */
    static final long TICK = 100;

    /** One futures order. */
    static final class Order {
        byte[] account;
        Market.Instrument instrument;
        char side, priceType, validity;
        long price;
        int no, quantity, dealt, cancelled;
        String date, time, pushed;

        int open() { return quantity - dealt - cancelled; }
    }

    /**
     * A net position of one contract on one account: contracts (long positive), their cost (hundredths of points)
     * and the open lots it is made of, oldest first, each {yyyyMMdd, price, contracts}; an offset closes the oldest.
     */
    static final class Position {
        Market.Instrument instrument;
        long contracts, cost;
        final List<long[]> lots = new ArrayList<>();
    }

    /** One offset: contracts of an open lot closed by an opposite fill, with the profit it realized (hundredths). */
    static final class Close {
        byte[] account;
        Market.Instrument instrument;
        char side;
        long contracts, price, opened, openPrice, profit;
        int date;
    }

    final Market market;
    final List<Close> closes = new ArrayList<>();
    /** contract code -> its value per index point. */
    final Map<String, Integer> multipliers = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    /** account key -> realized profit and loss (hundredths of the currency). */
    final Map<String, Long> realized = new LinkedHashMap<>();
    /** account key -> option premiums received less those paid (hundredths). */
    final Map<String, Long> premiums = new LinkedHashMap<>();
    Options options;
    /** account key -> contract code -> position. */
    final Map<String, Map<String, Position>> positions = new LinkedHashMap<>();

    private Futures(Market market) {
        this.market = market;
        LocalDate month = LocalDate.now(ZoneOffset.ofHours(8)).withDayOfMonth(1);
        synchronized (market) {
            for (String[] r : market.table(0x50100021)) {
                Market.Instrument under = market.instruments.get(r[5]);
                if (r[3].equals("4") || under == null) continue; // options have strikes the catalog doesn't list
                for (int k = 0; k < 3; k++) {
                    LocalDate m = month.plusMonths(k);
                    Market.Instrument i = new Market.Instrument();
                    i.market = Integer.parseInt(r[0]);
                    i.code = r[1] + (m.getYear() * 100 + m.getMonthValue());
                    i.name = r[6] + String.format("%02d", m.getMonthValue());
                    i.reference = i.last = i.open = i.high = i.low = under.reference;
                    i.bid = i.reference - i.tick();
                    i.ask = i.reference + i.tick();
                    market.instruments.put(i.code, i);
                    multipliers.put(i.code, Integer.parseInt(r[4]));
                }
            }
        }
    }

    static void register(Functions f, Market m) {
        Futures o = new Futures(m);
        o.options = Options.register(f, m, o);
        m.futures = o;
        f.serve(0x30120001, (conn, p) -> o.place(conn, p));
        f.serve(0x23120001, (conn, p) -> o.positions(conn, p));
        f.serve(0x23120002, (conn, p) -> o.lots(conn, p));
        f.serve(0x22120001, (conn, p) -> o.closed(conn, p));
    }

    long equity(String account) {
        return Long.parseLong(market.setting("futuresCash", "50000000")) + realized.getOrDefault(account, 0L)
                + premiums.getOrDefault(account, 0L);
    }

    /** Whether i is an option series (stub.server.Options); futures share its market. */
    boolean option(Market.Instrument i) {
        return options.series.containsKey(i.code);
    }

    /** The margin one contract of i holds: a tenth of its reference value (an option's writer: Options.margin). */
    long margin(Market.Instrument i) {
        return option(i) ? options.margin(i) : i.reference * multipliers.get(i.code) / 10;
    }

    /** The margin a position holds (a long option's premium is paid: none). */
    long held(Position p) {
        return option(p.instrument) && p.contracts > 0 ? 0 : Math.abs(p.contracts) * margin(p.instrument);
    }

    /** What an open order holds: an option buy its premium, else the margin of what it would open. */
    long holds(Order o) {
        return option(o.instrument) && o.side == 'B' ? o.open() * o.price * multipliers.get(o.instrument.code)
                : opening(o) * margin(o.instrument);
    }

    Position position(String account, Market.Instrument i) {
        return positions.computeIfAbsent(account, k -> new LinkedHashMap<>()).computeIfAbsent(i.code, k -> {
            Position p = new Position();
            p.instrument = i;
            return p;
        });
    }

    /** Margin the account's positions and open orders hold (an order holds it for what it would open). */
    long marginUsed(String account, Order except) {
        long used = 0;
        for (Position p : positions.getOrDefault(account, new LinkedHashMap<>()).values()) used += held(p);
        for (Order o : orders)
            if (o != except && o.open() > 0 && Orders.key(o.account, 0).equals(account)) used += holds(o);
        return used;
    }

    /** The contracts of o's open quantity that open a position rather than offset one. */
    int opening(Order o) {
        long net = position(Orders.key(o.account, 0), o.instrument).contracts;
        long offsets = o.side == 'B' ? Math.max(0, -net) : Math.max(0, net);
        return (int) Math.max(0, o.open() - offsets);
    }

    /** Fills the open orders the quotes reach: a buy at the ask, a sale at the bid; market orders at once. */
    void match() {
        synchronized (market) {
            for (Order o : orders) {
                if (o.open() == 0) continue;
                long at = o.side == 'B' ? o.instrument.ask : o.instrument.bid;
                if (o.priceType == 'M' || (o.side == 'B' ? at <= o.price : at >= o.price)) deal(o, at);
            }
        }
    }

    private void deal(Order o, long price) {
        String account = Orders.key(o.account, 0);
        Position p = position(account, o.instrument);
        int quantity = o.open();
        long signed = o.side == 'B' ? quantity : -quantity;
        java.time.LocalDate d = LocalDate.now(ZoneOffset.ofHours(8));
        int today = d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
        while (p.contracts != 0 && signed != 0 && Long.signum(p.contracts) != Long.signum(signed)) {
            long[] lot = p.lots.get(0);
            long offset = Math.min(lot[2], Math.abs(signed));
            Close c = new Close();
            c.account = o.account;
            c.instrument = o.instrument;
            c.side = o.side;
            c.contracts = offset;
            c.price = price;
            c.date = today;
            c.opened = lot[0];
            c.openPrice = lot[1];
            c.profit = (price - lot[1]) * offset * Long.signum(p.contracts) * multipliers.get(o.instrument.code);
            closes.add(c);
            if (!option(o.instrument)) realized.merge(account, c.profit, Long::sum);
            p.cost -= lot[1] * offset;
            p.contracts += Long.signum(signed) * offset;
            signed -= Long.signum(signed) * offset;
            if ((lot[2] -= offset) == 0) p.lots.remove(0);
        }
        if (signed != 0) {
            p.lots.add(new long[] {today, price, Math.abs(signed)});
            p.contracts += signed;
            p.cost += price * Math.abs(signed);
        }
        if (option(o.instrument)) // an option's premium: paid on a buy, received on a sale
            premiums.merge(account, (o.side == 'B' ? -1 : 1) * price * quantity * multipliers.get(o.instrument.code), Long::sum);
        o.dealt += quantity;
    }

    /**
     * Futures and options orders, request as RecordCodec2.encodeRecordList writes a ScreenWrapper (ActionClickListener2 3,
     * StockOrderPanel2's confirm, market 'F'; 8, OptionTradeView's, market 'O'): int count, per order int 0, account (22), market 'F', function "01", order
     * kind, remark (5), contract (20), side, second contract (20), second side, price type (L limit, M market,
     * P range), int quantity, int price (hundredths), validity, session, 3 bytes, int 0, expiry (4); then 8
     * bytes and an int. Reply as RecordCodec2.parseTableRecord reads it: code (4), int length and a UTF-16LE
     * message, int count and count x 12 bytes; a code other than "0000" carries the refusal.
     */
    Functions.Result place(TradeServer.Conn conn, byte[] p) {
        String refused = null;
        synchronized (market) {
            for (int k = 0, at = 4; k < Wire.getInt(p, 0) && at + 99 <= p.length && refused == null; k++, at += 99)
                refused = order(conn, p, at);
        }
        match();
        synchronized (market) { // IOC and FOK orders that the quotes don't fill at once are cancelled
            for (Order o : orders) if (o.validity != 'R' && o.open() > 0) o.cancelled = o.open();
        }
        push(conn);
        byte[] text = (refused == null ? "委託成功" : refused).getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        return new Functions.Result("0000", new Wire.Out().str(refused == null ? "0000" : "E200", 4).i32(text.length)
                .bytes(text).i32(0).done());
    }

    /** An order as the order report lists it (Orders.item; numbers from A9001, apart from the stock orders'). */
    static byte[] item(Order o) {
        Orders.Order s = new Orders.Order();
        s.no = 9000 + o.no;
        s.account = o.account;
        s.instrument = o.instrument;
        s.side = o.side;
        s.lotType = s.creditType = ' ';
        s.priceFlag = o.priceType;
        s.price = o.price;
        s.quantity = o.quantity;
        s.dealt = o.dealt;
        s.cancelled = o.cancelled;
        s.date = o.date;
        s.time = o.time;
        s.settle();
        return Orders.item(s);
    }

    /** Adds the orders of accounts to the order report's list; how many. */
    int report(List<byte[]> accounts, Wire.Out list) {
        int n = 0;
        synchronized (market) {
            for (Order o : orders) {
                if (accounts.stream().noneMatch(a -> Arrays.equals(a, o.account))) continue;
                o.pushed = o.dealt + "/" + o.cancelled;
                list.bytes(item(o));
                n++;
            }
        }
        return n;
    }

    /** The orders that changed since the last push, pushed on 0xB010000F to conn under their account keys. */
    private void push(TradeServer.Conn conn) {
        List<byte[]> changed = new ArrayList<>();
        synchronized (market) {
            for (Order o : orders)
                if (!(o.dealt + "/" + o.cancelled).equals(o.pushed)) {
                    o.pushed = o.dealt + "/" + o.cancelled;
                    changed.add(item(o));
                }
        }
        for (byte[] item : changed) conn.push(0xB010000F, Arrays.copyOf(item, 22), Arrays.copyOfRange(item, 22, item.length));
    }

    /** One order at offset at: null when accepted, else why it was refused. */
    private String order(TradeServer.Conn conn, byte[] p, int at) {
        Market.Account account = Orders.own(conn, p, at + 4);
        if (account == null || account.type != 'F') return "帳號不符";
        Market.Instrument i = market.instruments.get(Wire.ascii(p, at + 35, 20));
        if (i == null || i.market != 3) return "商品代號不存在";
        Order o = new Order();
        o.account = account.record();
        o.instrument = i;
        o.side = (char) p[at + 55];
        o.priceType = (char) p[at + 77];
        o.validity = (char) p[at + 86];
        o.quantity = Wire.getInt(p, at + 78);
        o.price = o.priceType == 'M' ? (o.side == 'B' ? i.limitUp() : i.limitDown()) : Wire.getInt(p, at + 82);
        if (o.quantity <= 0 || o.quantity > MAX_CONTRACTS) return "委託口數錯誤";
        if (o.price < i.limitDown() || o.price > i.limitUp())
            return String.format("價格須介於 %.0f 與 %.0f 之間", i.limitDown() / 100.0, i.limitUp() / 100.0);
        long tick = option(i) ? Options.tick(o.price) : TICK;
        if (o.price % tick != 0) return "價格不符合升降單位 " + new java.text.DecimalFormat("0.#").format(tick / 100.0) + " 點";
        String key = Orders.key(o.account, 0);
        long need = holds(o), free = equity(key) - marginUsed(key, null);
        if (need > free) return String.format("保證金不足 (需 %,.0f 元, 可用 %,.0f 元)", need / 100.0, free / 100.0);
        java.time.LocalDateTime now = java.time.LocalDateTime.now(ZoneOffset.ofHours(8));
        o.no = orders.size() + 1;
        o.date = String.format("%04d%02d%02d", now.getYear(), now.getMonthValue(), now.getDayOfMonth());
        o.time = String.format("%02d%02d%02d", now.getHour(), now.getMinute(), now.getSecond());
        orders.add(o);
        return null;
    }

    /**
     * Futures positions, request as BackgroundTask 23 writes it: int count and count futures accounts (22).
     * Reply as RecordTask.loadSpreadOrders reads it: int count, per position 219 bytes: account (22), side
     * (B long, S short), market (6), a byte, contract (20), name (40), type short, kind ('1' a future), two
     * ints, int contracts, the second leg's contract (20), name (40), type, kind, two ints and contracts
     * (empty: no spreads here), int value per point, long average price (ten-thousandths of a point), two
     * ints, two longs (unrealized and realized profit, hundredths), currency (3).
     */
    Functions.Result positions(TradeServer.Conn conn, byte[] p) {
        match();
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 4; k < Wire.getInt(p, 0) && at + 22 <= p.length; k++, at += 22) {
                if (Orders.own(conn, p, at) == null) continue;
                String account = Orders.key(p, at);
                for (Position h : positions.getOrDefault(account, new LinkedHashMap<>()).values()) {
                    if (h.contracts == 0) continue;
                    Market.Instrument i = h.instrument;
                    long contracts = Math.abs(h.contracts), average = h.cost / contracts;
                    int multiplier = multipliers.get(i.code);
                    long unrealized = (i.last - average) * h.contracts * multiplier;
                    n++;
                    list.bytes(Arrays.copyOfRange(p, at, at + 22)).i8(h.contracts > 0 ? 'B' : 'S').str("TAIFEX", 6).i8(0)
                            .str(i.code, 20).str(i.name, 40).i16(0).i8(option(i) ? options.series.get(i.code).side : '1').i32(0).i32(0).i32((int) contracts)
                            .str("", 20).str("", 40).i16(0).i8(' ').i32(0).i32(0).i32(0).i32(multiplier)
                            .i64(average * 100).i32(0).i32(0).i64(unrealized).i64(realized.getOrDefault(account, 0L))
                            .str("TWD", 3);
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }

    /**
     * The open lots of positions (the futures portfolio's detail page), request as BackgroundTask 26 writes it:
     * byte 1, int count, per position account (22), kind, market (6), contract (20), side, second contract (20)
     * and its side. Reply as QuoteLoadTask 0 reads it: int count, per lot account (22), side, market (6), a byte,
     * contract (20), name (40, UTF-16LE), short price decimals, side, two ints, int price; the second leg's
     * contract, name, decimals, side, two ints and price (empty); int contracts, long price (ten-thousandths),
     * currency (3), date opened (4), market (6), a byte, 4 bytes, 6 bytes and a byte.
     */
    Functions.Result lots(TradeServer.Conn conn, byte[] p) {
        match();
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 5; k < Wire.getInt(p, 1) && at + 71 <= p.length; k++, at += 71) {
                if (Orders.own(conn, p, at) == null) continue;
                Position h = positions.getOrDefault(Orders.key(p, at), new LinkedHashMap<>()).get(Wire.ascii(p, at + 29, 20));
                if (h == null) continue;
                char side = h.contracts > 0 ? 'B' : 'S';
                for (long[] lot : h.lots) {
                    Market.Instrument i = h.instrument;
                    n++;
                    list.bytes(Arrays.copyOfRange(p, at, at + 22)).i8(side).str("TAIFEX", 6).i8(0).str(i.code, 20)
                            .text(i.name, 40).i16(2).i8(side).i32(0).i32(0).i32((int) lot[1]).str("", 20).text("", 40)
                            .i16(2).i8(' ').i32(0).i32(0).i32(0).i32((int) lot[2]).i64(lot[1] * 100).str("TWD", 3)
                            .i16((int) (lot[0] / 10000)).i8((int) (lot[0] / 100 % 100)).i8((int) (lot[0] % 100))
                            .str("TAIFEX", 6).i8(' ').i32(0).str("", 6).i8(0);
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }

    /** A yyyyMMdd date as the 4 bytes DateValue reads (short year, month, day). */
    private static Wire.Out date(Wire.Out o, long yyyymmdd) {
        return o.i16((int) (yyyymmdd / 10000)).i8((int) (yyyymmdd / 100 % 100)).i8((int) (yyyymmdd % 100));
    }

    /**
     * Closed (offset) trades, request as OrderListScreen2's load (BackgroundTask's default) writes it: product
     * type byte ('F' futures, 'O' options, ' ' all), start and end dates (4 each), category (3), int count and count
     * futures accounts (22). Reply as QuoteLoadTask 2 reads it: int count, per offset account (22), a byte, date
     * closed (4), '1' (a single leg; '2' would be a spread's second leg), product (6), a byte, contract (20), name
     * (40, UTF-16LE), closing side, int contracts, long closing price (ten-thousandths, as the positions'), currency
     * (3), long realized profit (hundredths), two ints, 6 bytes, the closing leg's status (1 day trade, 3 closing),
     * date opened (4), opening side, long opening price, 3 bytes, long, two ints, 6 bytes, the opening leg's status
     * (2 new) and two longs.
     */
    Functions.Result closed(TradeServer.Conn conn, byte[] p) {
        match();
        String from = Orders.date(p, 1), to = Orders.date(p, 5);
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 16; k < Wire.getInt(p, 12) && at + 22 <= p.length; k++, at += 22) {
                if (Orders.own(conn, p, at) == null || p[0] == 'O') continue;
                for (Close c : closes) {
                    String day = String.valueOf(c.date);
                    if (!Arrays.equals(c.account, Arrays.copyOfRange(p, at, at + 22)) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
                    n++;
                    Market.Instrument i = c.instrument;
                    date(list.bytes(c.account).i8(0), c.date).i8('1').str(i.code.substring(0, 2), 6).i8(0).str(i.code, 20)
                            .text(i.name, 40).i8(c.side).i32((int) c.contracts).i64(c.price * 100).str("TWD", 3).i64(c.profit)
                            .i32(0).i32(0).str("", 6).i8(c.opened == c.date ? 1 : 3);
                    date(list, c.opened).i8(c.side == 'B' ? 'S' : 'B').i64(c.openPrice * 100).str("", 3).i64(0).i32(0).i32(0)
                            .str("", 6).i8(2).i64(0).i64(0);
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }
}
