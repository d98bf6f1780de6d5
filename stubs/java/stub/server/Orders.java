// Stand-in, not the real trading server: securities orders (product terms, stock order entry, the
// order/fill report and its push, holdings, trade records, settlements, profit and loss), kept as real state: each
// order is accepted or refused by the rules the order screen shows (price within the limits and on the
// tick, whole lots, cash for a buy, shares for a sale), then filled against Market's moving quotes (when a
// request finds the ask or bid at the order's price); the report, holdings, cash and profit follow from the
// fills. Cash starts at setting 'cash' (hundredths, default 1,000,000.00) per account.
package stub.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Orders {
    /** Shares per lot of a listed stock; a futures contract trades one at a time. */
    static final int LOT = 1000;
    /** Lots one order may hold at most (the product terms' limit the order screen checks too). */
    static final int MAX_LOTS = 499;

    /** One order and what has been dealt of it. */
    static final class Order {
        int no, quantity, dealt, cancelled, status;
        long price;
        /** What a buy still holds back of the cash for its open quantity (value and fee). */
        long reserved;
        byte[] account;
        Market.Instrument instrument;
        char side, lotType, creditType, priceFlag;
        String date, time, message = "";
        /** The state last pushed to the client. */
        String pushed;

        int open() { return status == 20 ? 0 : quantity - dealt - cancelled; }

        /**
         * 30 open on the book, 35 part dealt, 40 dealt (the rest cancelled), 50 cancelled, 20 refused. (The app offers a
         * price change at 30 and 35 only, EntrustScreen.canModify; 10, cancel and reduce alone, is a booked order not
         * yet on the market, which the stand-in, booking at once, never has.)
         */
        void settle() {
            if (status == 20) return;
            status = open() > 0 ? (dealt > 0 ? 35 : 30) : dealt > 0 ? 40 : 50;
        }

        String number() { return String.format("A%04d", no); }
    }

    /** One fill. */
    static final class Fill {
        Order order;
        int quantity;
        /** Price, and fee, tax, cash moved and realized profit of the fill, in hundredths. */
        long price, fee, tax, net, profit;
        String date, time;
    }

    /** The shares of one instrument an account holds and what they cost (hundredths). */
    static final class Position {
        Market.Instrument instrument;
        long shares, cost, fee; // the fee: the buys' fees the cost holds
        /** The number of the latest buy order filled, which the P/L rows name. */
        String order = "";
    }

    final Market market;
    final List<Order> orders = new ArrayList<>();
    final List<Fill> fills = new ArrayList<>();
    /** account key -> cash in hundredths. */
    final Map<String, Long> cash = new LinkedHashMap<>();
    /** account key -> instrument code -> position. */
    final Map<String, Map<String, Position>> positions = new LinkedHashMap<>();

    private Orders(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        Orders o = new Orders(m);
        m.orders = o;
        f.serve(0x20100004, (conn, p) -> o.terms(p));
        f.serve(0x30110003, (conn, p) -> o.place(conn, p));
        f.serve(0x40100003, (conn, p) -> o.report(conn, p));
        f.serve(0x40110002, (conn, p) -> o.orderFills(conn, p));
        f.serve(0x23111001, (conn, p) -> o.holdings(conn, p));
        f.serve(0x22110001, (conn, p) -> o.trades(conn, p));
        f.serve(0x22110002, (conn, p) -> o.settlements(conn, p));
        f.serve(0x21110002, (conn, p) -> o.profits(conn, p));
        f.serve(0x23111002, (conn, p) -> o.lots(conn, p));
        f.serve(0x22110003, (conn, p) -> o.positionFills(conn, p));
    }

    static String key(byte[] account, int at) {
        return Wire.ascii(account, at, 22).trim();
    }

    /** The account record at offset if it is one of the user's accounts, else null. */
    static Market.Account own(TradeServer.Conn conn, byte[] in, int at) {
        if (conn.user == null) return null;
        for (Market.Account a : conn.user.accounts)
            if (Arrays.equals(a.record(), Arrays.copyOfRange(in, at, at + 22))) return a;
        return null;
    }

    long cashOf(String account) {
        return cash.computeIfAbsent(account, k -> Long.parseLong(market.setting("cash", "100000000")));
    }

    Position position(String account, Market.Instrument i) {
        return positions.computeIfAbsent(account, k -> new LinkedHashMap<>()).computeIfAbsent(i.code, k -> {
            Position p = new Position();
            p.instrument = i;
            return p;
        });
    }

    /** Tick size at price (hundredths), the listed stocks' table. */
    static long tickAt(long price) {
        return price < 1000 ? 1 : price < 5000 ? 5 : price < 10000 ? 10 : price < 50000 ? 50 : price < 100000 ? 100 : 500;
    }

    /** Broker fee of a trade of amount (hundredths): 0.1425 %, at least 20.00. */
    static long fee(long amount) {
        return Math.max(2000, amount * 1425 / 1000000);
    }

    /** Tax on a sale of amount: 0.3 %. */
    static long tax(long amount) {
        return amount * 3 / 1000;
    }

    /** Fills the open orders that the current quotes reach: a buy at the ask, a sale at the bid. */
    void match() {
        synchronized (market) {
            for (Order o : orders) {
                if (o.open() == 0) continue;
                Market.Instrument i = o.instrument;
                long at = o.side == 'B' ? i.ask : i.bid;
                if (o.side == 'B' ? at <= o.price : at >= o.price) deal(o, o.open(), at);
            }
        }
    }

    /** The part of a buy's held-back cash for quantity of its open quantity, no longer held. */
    private static long release(Order o, int quantity) {
        long part = o.reserved * quantity / o.open();
        o.reserved -= part;
        return part;
    }

    private void deal(Order o, int quantity, long price) {
        String account = key(o.account, 0);
        long amount = price * quantity;
        Position p = position(account, o.instrument);
        Fill f = new Fill();
        f.order = o;
        f.quantity = quantity;
        f.price = price;
        if (o.side == 'B') {
            // the buy held back its limit value and fee; the part of it for this quantity comes back
            cash.put(account, cashOf(account) + release(o, quantity) - amount - fee(amount));
            p.shares += quantity;
            p.cost += amount + fee(amount);
            p.fee += fee(amount);
            p.order = o.number();
            f.fee = fee(amount);
            f.net = -(amount + f.fee);
        } else {
            long cost = p.shares == 0 ? 0 : p.cost * quantity / p.shares;
            long proceeds = amount - fee(amount) - tax(amount);
            cash.put(account, cashOf(account) + proceeds);
            p.fee -= p.shares == 0 ? 0 : p.fee * quantity / p.shares;
            p.shares -= quantity;
            p.cost -= cost;
            f.fee = fee(amount);
            f.tax = tax(amount);
            f.net = proceeds;
            f.profit = proceeds - cost;
        }
        o.dealt += quantity;
        o.settle();
        LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(8));
        f.date = String.format("%04d%02d%02d", now.getYear(), now.getMonthValue(), now.getDayOfMonth());
        f.time = String.format("%02d%02d%02d", now.getHour(), now.getMinute(), now.getSecond());
        fills.add(f);
    }

    /**
     * Product terms for order entry, request as PacketCodec.packEntryArray writes it: int count, count x
     * (market byte, code 20). Reply as PacketCodec.parseExtendedRecords reads it (ProductOrderInfo.bindNames
     * names the slots): int count, per known instrument: market, code (20), name (40, UTF-16LE), ints
     * reference, limit up, limit down, short decimals, int open, a byte, ints high, last, low, bid, ask,
     * 0, long 0, a byte, long 0, three ints 0, product type byte, short shares per lot, short most lots,
     * tag (20), 2, 1 and 3 bytes, currency (20, UTF-16LE), variant 1 with the margin terms: margin and
     * short types, their percentages, day-trade, margin and trading-status flags (blank: trades normally), a short
     * and a flags byte.
     */
    Functions.Result terms(byte[] p) {
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 4; k < Wire.getInt(p, 0) && at + 21 <= p.length; k++, at += 21) {
                Market.Instrument i = market.byKey(p, at, 20);
                if (i == null) continue;
                n++;
                boolean futures = i.market == 3; // futures and options (market 3; an option's period: Options.period)
                list.i8(i.market).str(i.code, 20).text(i.name, 40).i32((int) i.reference).i32((int) i.limitUp())
                        .i32((int) i.limitDown()).i16(2).i32((int) i.open).i8(0).i32((int) i.high).i32((int) i.last)
                        .i32((int) i.low).i32((int) i.bid).i32((int) i.ask).i32(0).i64(0).i8(0).i64(0).i32(0).i32(0)
                        .i32(0).i8(0).i16(futures ? 1 : LOT).i16(futures ? 100 : MAX_LOTS).str(i.code, 20).str(futures ? i.code.substring(0, 2) : "", 2).i8(Options.period(market, i))
                        .str(Options.period(market, i) != 0 ? i.code.substring(0, 2) + "O" : "", 3).text(futures ? "點" : "元", 20)
                        .i8(1).i8('1').i8('1').i8(60).i8(90).i8('0').i8('Y').i8(' ').i16(0).i8(0);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }

    /**
     * New, change and cancel orders, request as BinaryRecordCodec.writeTable writes TradeTickets
     * (TradeTicket.fillNames): int count, per row int id, account (22), lot type, order kind (2: "00"
     * new, "03" less quantity, "04" or "08" cancel / price), credit type, code (20), price flag, int price
     * (hundredths), int quantity (shares), side, 5, date (4), int, order number (5), branch (10), channel
     * (2), 1, 1, 5, 1, int, short; then 8 bytes and an int. Reply as BinaryRecordCodec.readIndex reads
     * it: code (4), int length and a UTF-16LE message, int count and count x 12 bytes. The first refused
     * row answers its reason with a code other than "0000".
     */
    Functions.Result place(TradeServer.Conn conn, byte[] p) {
        match();
        String code = "0000", message = "";
        int rows = Wire.getInt(p, 0);
        synchronized (market) {
            for (int k = 0, at = 4; k < rows && at + 104 <= p.length; k++, at += 104) {
                String refused = row(own(conn, p, at + 4), p, at);
                if (refused != null && code.equals("0000")) {
                    code = "E100";
                    message = refused;
                }
            }
        }
        match();
        push(conn);
        byte[] text = (code.equals("0000") ? "委託成功" : message).getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        return new Functions.Result("0000", new Wire.Out().str(code, 4).i32(text.length).bytes(text).i32(0).done());
    }

    /** One order row on account (null when it is not the user's): null when done, else why it was refused. */
    String row(Market.Account account, byte[] p, int at) {
        if (account == null) return "帳號不符";
        String kind = Wire.ascii(p, at + 27, 2);
        Market.Instrument i = market.instruments.get(Wire.ascii(p, at + 30, 20));
        if (!kind.equals("00")) return change(account, kind, p, at);
        if (i == null) return "商品代號不存在";
        Order o = new Order();
        o.no = orders.size() + 1;
        o.account = account.record();
        o.instrument = i;
        o.lotType = (char) p[at + 26];
        o.creditType = (char) p[at + 29];
        o.priceFlag = (char) p[at + 50];
        o.price = Wire.getInt(p, at + 51);
        o.quantity = Wire.getInt(p, at + 55);
        o.side = (char) p[at + 59];
        LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(8));
        o.date = String.format("%04d%02d%02d", now.getYear(), now.getMonthValue(), now.getDayOfMonth());
        o.time = String.format("%02d%02d%02d", now.getHour(), now.getMinute(), now.getSecond());
        if (o.priceFlag == 'H') o.price = i.limitUp();
        else if (o.priceFlag == 'L') o.price = i.limitDown();
        else if (o.priceFlag == '=') o.price = i.reference;
        if (o.lotType == '7') o.price = i.last != 0 ? i.last : i.reference; // a fixed-price (定價) order: the last price
        orders.add(o);
        String refused = refusal(account, o);
        if (refused != null) {
            o.status = 20;
            o.message = refused;
            return refused;
        }
        o.status = 30;
        if (o.side == 'B') {
            o.reserved = o.price * o.quantity + fee(o.price * o.quantity);
            cash.put(key(o.account, 0), cashOf(key(o.account, 0)) - o.reserved);
        }
        return null;
    }

    /** The rules the order screen shows, in its order: quantity, price limits, tick, cash or shares. */
    private String refusal(Market.Account account, Order o) {
        Market.Instrument i = o.instrument;
        int lot = i.market == 2 ? 1 : LOT;
        boolean odd = o.lotType == '2';
        if (o.quantity <= 0 || (odd ? o.quantity >= lot : o.quantity % lot != 0 || o.quantity / lot > MAX_LOTS))
            return "委託數量錯誤";
        if (o.price < i.limitDown() || o.price > i.limitUp())
            return String.format("價格須介於 %.2f 與 %.2f 之間", i.limitDown() / 100.0, i.limitUp() / 100.0);
        if (o.price % tickAt(o.price) != 0) return String.format("價格不符合升降單位 %.2f", tickAt(o.price) / 100.0);
        String key = key(o.account, 0);
        if (o.side == 'B') {
            long need = o.price * o.open() + fee(o.price * o.open());
            if (need > cashOf(key)) return String.format("可用餘額不足 (需 %,.0f 元)", need / 100.0);
        } else {
            long held = position(key, i).shares;
            for (Order other : orders) if (other != o && other.side == 'S' && Arrays.equals(other.account, o.account)
                    && other.instrument == i) held -= other.open();
            if (o.open() > held) return "庫存股數不足";
        }
        return null;
    }

    /**
     * A change of an open order on the account: by its number (the row's 5-byte slot, the batch cancel
     * sends it), else the latest open order of the code (and side, when one is sent). "04" cancels what is
     * open; "03" leaves the row's quantity open (an odd-lot order: takes it off); "08" moves the price.
     */
    private String change(Market.Account account, String kind, byte[] p, int at) {
        String number = Wire.ascii(p, at + 73, 5), code = Wire.ascii(p, at + 30, 20);
        char side = (char) p[at + 59];
        Order found = null;
        for (Order o : orders)
            if (Arrays.equals(o.account, account.record()) && o.open() > 0 && (number.isEmpty()
                    ? o.instrument.code.equals(code) && (side == ' ' || side == o.side) : o.number().equals(number)))
                found = o;
        if (found == null) return "查無可異動之委託";
        Order o = found;
        int open = o.open(), quantity = Wire.getInt(p, at + 55);
        String owner = key(o.account, 0);
        if (kind.equals("08")) {
            long was = o.price;
            o.price = Wire.getInt(p, at + 51);
            long reserved = o.reserved;
            if (o.side == 'B') cash.put(owner, cashOf(owner) + release(o, open));
            String refused = refusal(account, o);
            if (refused != null) {
                o.price = was;
                if (o.side == 'B') {
                    o.reserved = reserved;
                    cash.put(owner, cashOf(owner) - reserved);
                }
                return refused;
            }
            if (o.side == 'B') {
                o.reserved = o.price * open + fee(o.price * open);
                cash.put(owner, cashOf(owner) - o.reserved);
            }
            return null;
        }
        int less = kind.equals("04") ? open : o.lotType == '2' ? quantity : open - quantity;
        if (less <= 0 || less > open) return "委託數量錯誤";
        if (o.side == 'B') cash.put(owner, cashOf(owner) + release(o, less));
        o.cancelled += less;
        o.settle();
        return null;
    }

    /** The orders that changed since the last push, pushed on 0xB010000F to conn under their account keys. */
    private void push(TradeServer.Conn conn) {
        List<byte[]> changed = new ArrayList<>();
        synchronized (market) {
            for (Order o : orders) {
                String state = o.status + "/" + o.dealt + "/" + o.cancelled + "/" + o.price;
                if (state.equals(o.pushed)) continue;
                o.pushed = state;
                changed.add(item(o));
            }
        }
        for (byte[] item : changed) conn.push(0xB010000F, Arrays.copyOf(item, 22), Arrays.copyOfRange(item, 22, item.length));
    }

    /**
     * The order report, request as SubmitSelectionTask writes it for the list query: two ints, 20 bytes,
     * int count and count accounts (22). Reply as ScreenUpdateTask 15 reads it: int count and per order
     * OrderItem.read's layout.
     */
    Functions.Result report(TradeServer.Conn conn, byte[] p) {
        match();
        List<byte[]> accounts = new ArrayList<>();
        for (int k = 0, at = 32; k < Wire.getInt(p, 28) && at + 22 <= p.length; k++, at += 22)
            if (own(conn, p, at) != null) accounts.add(Arrays.copyOfRange(p, at, at + 22));
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (Order o : orders) {
                if (accounts.stream().noneMatch(a -> Arrays.equals(a, o.account))) continue;
                n++;
                o.pushed = o.status + "/" + o.dealt + "/" + o.cancelled + "/" + o.price; // the list carries it
                list.bytes(item(o));
            }
        }
        if (market.futures != null) n += market.futures.report(accounts, list); // and the futures and options orders
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }

    /**
     * The fills of one order of the report (S1050_Detail), request as ActionTask 28 writes it: account (22), order
     * number (5), order date (short year, month, day). Reply as ScreenUpdateTask 17 reads it: account (22), order
     * number (5), market, code (20), int count, per fill its time (hour, minute, second), ints price (hundredths)
     * and shares.
     */
    Functions.Result orderFills(TradeServer.Conn conn, byte[] p) {
        match();
        String number = Wire.ascii(p, 22, 5), date = date(p, 27);
        Wire.Out list = new Wire.Out();
        int n = 0;
        Market.Instrument i = null;
        synchronized (market) {
            for (Fill f : own(conn, p, 0) == null ? new ArrayList<Fill>() : fills) {
                Order o = f.order;
                if (!Arrays.equals(o.account, Arrays.copyOf(p, 22)) || !o.number().equals(number) || !o.date.equals(date)) continue;
                i = o.instrument;
                n++;
                list.i8(Integer.parseInt(f.time.substring(0, 2))).i8(Integer.parseInt(f.time.substring(2, 4)))
                        .i8(Integer.parseInt(f.time.substring(4))).i32((int) f.price).i32(f.quantity);
            }
        }
        return new Functions.Result("0000", new Wire.Out().bytes(Arrays.copyOf(p, 22)).str(number, 5).i8(i == null ? 0 : i.market)
                .str(i == null ? "" : i.code, 20).i32(n).bytes(list.done()).done());
    }

    /**
     * Stock holdings, request as BackgroundTask 4 writes it: kind byte 2, code (20), a byte, int count and
     * count accounts (22). Reply as RecordTask.loadHoldings reads kind 2: kind byte, int count, per held
     * stock 256 bytes: account (22), market, code (20), name (2 x 40), short type, trade type ('0' cash),
     * ints shares, 0, shares not held back by open sales, long cost, a byte, longs last price and market
     * value (hundredths), int shares per lot, short, currency (3), its name (20), long fee the cost holds, three
     * ints, int shares held back, remark (40).
     */
    Functions.Result holdings(TradeServer.Conn conn, byte[] p) {
        match();
        push(conn);
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 26; k < Wire.getInt(p, 22) && at + 22 <= p.length; k++, at += 22) {
                if (own(conn, p, at) == null) continue;
                String account = key(p, at);
                for (Position h : positions.getOrDefault(account, new LinkedHashMap<>()).values()) {
                    if (h.shares == 0) continue;
                    Market.Instrument i = h.instrument;
                    long selling = 0;
                    for (Order o : orders)
                        if (o.side == 'S' && o.instrument == i && key(o.account, 0).equals(account)) selling += o.open();
                    n++;
                    list.bytes(Arrays.copyOfRange(p, at, at + 22)).i8(i.market).str(i.code, 20).str(i.name, 40).str("", 40)
                            .i16(0).i8('0').i32((int) h.shares).i32(0).i32((int) (h.shares - selling)).i64(h.cost).i8(0)
                            .i64(i.last).i64(i.last * h.shares).i32(LOT).i16(0).str("TWD", 3).str("台幣", 20).i64(h.fee)
                            .i32(0).i32(0).i32(0).i32((int) selling).str("", 40);
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i8(2).i32(n).bytes(list.done()).done());
    }

    /**
     * Trade records, request as BackgroundTask 11 writes it: two ints, start and end dates (4 each:
     * short year, month, day), code (20, zeros for all), trade type byte (' ' all, 'T', 'N'), int count and
     * count accounts (22). Reply as RecordTask.loadTradeHistory reads it: int, int count, per fill 267
     * bytes: account (22), date (4), code (20), name (2 x 40), market (6), side, credit type, its name (20),
     * a byte, ints shares and shares dealt, long price, ints shares per lot and shares left, longs cost,
     * amount, fee and tax, ints bought, sold, 0, 0, long realized profit, status, long net cash, currency
     * (3) and its name (20). Amounts in hundredths.
     */
    Functions.Result trades(TradeServer.Conn conn, byte[] p) {
        match();
        push(conn);
        String from = date(p, 8), to = date(p, 12), code = Wire.ascii(p, 16, 20);
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 41; k < Wire.getInt(p, 37) && at + 22 <= p.length; k++, at += 22) {
                if (own(conn, p, at) == null) continue;
                for (Fill f : fills) {
                    Order o = f.order;
                    if (!Arrays.equals(o.account, Arrays.copyOfRange(p, at, at + 22)) || f.date.compareTo(from) < 0
                            || f.date.compareTo(to) > 0 || !code.isEmpty() && !code.equals(o.instrument.code)) continue;
                    n++;
                    long amount = f.price * f.quantity;
                    list.bytes(o.account).i16(Integer.parseInt(f.date.substring(0, 4)))
                            .i8(Integer.parseInt(f.date.substring(4, 6))).i8(Integer.parseInt(f.date.substring(6)))
                            .str(o.instrument.code, 20).str(o.instrument.name, 40).str("", 40).str(o.instrument.market == 1 ? "OTC" : "TSE", 6).i8(o.side)
                            .i8(o.creditType).str("現股", 20).i8(0).i32(o.quantity).i32(f.quantity).i64(f.price).i32(LOT)
                            .i32(o.open()).i64(o.side == 'B' ? amount + f.fee : amount - f.profit)
                            .i64(amount).i64(f.fee).i64(f.tax).i32(o.side == 'B' ? f.quantity : 0)
                            .i32(o.side == 'S' ? f.quantity : 0).i32(0).i32(0).i64(f.profit).i8('0').i64(f.net)
                            .str("TWD", 3).str("台幣", 20);
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(0).i32(n).bytes(list.done()).done());
    }

    /**
     * Settlement amounts, request as BackgroundTask 12 writes it: int count and count accounts (22). Reply as
     * RecordTask.loadContacts reads it: int count, per account, currency and settlement date (a fill's date
     * and two weekdays) 62 bytes: account (22), 4 bytes, date (short year, month, day), flag ('N' still to
     * settle, 'Y' settled), long net cash of those fills (hundredths), currency (3) and its name (20).
     */
    Functions.Result settlements(TradeServer.Conn conn, byte[] p) {
        match();
        push(conn);
        Wire.Out list = new Wire.Out();
        int n = 0;
        LocalDate today = LocalDateTime.now(ZoneOffset.ofHours(8)).toLocalDate();
        synchronized (market) {
            for (int k = 0, at = 4; k < Wire.getInt(p, 0) && at + 22 <= p.length; k++, at += 22) {
                if (own(conn, p, at) == null) continue;
                Map<LocalDate, Long> byDate = new TreeMap<>();
                for (Fill f : fills) {
                    if (!Arrays.equals(f.order.account, Arrays.copyOfRange(p, at, at + 22))) continue;
                    LocalDate d = LocalDate.parse(f.date, DateTimeFormatter.BASIC_ISO_DATE);
                    for (int days = 0; days < 2; ) if ((d = d.plusDays(1)).getDayOfWeek().getValue() < 6) days++;
                    byDate.merge(d, f.net, Long::sum);
                }
                for (Map.Entry<LocalDate, Long> e : byDate.entrySet()) {
                    n++;
                    LocalDate d = e.getKey();
                    list.bytes(Arrays.copyOfRange(p, at, at + 22)).i32(0).i16(d.getYear()).i8(d.getMonthValue())
                            .i8(d.getDayOfMonth()).i8(d.isAfter(today) ? 'N' : 'Y').i64(e.getValue()).str("TWD", 3).str("台幣", 20);
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }

    /**
     * Profit and loss by held stock, request as BackgroundTask 21 writes it: code (20), int count and count
     * accounts (22). Reply as RecordTask.loadPositions reads it: int count, per held stock: account (22),
     * code (20), name (2 x 40), order number (6: its latest buy's, which the calculator page asks by), side,
     * credit type, its name (20), ints shares and shares dealt, long last price, ints shares per lot and shares
     * left, longs cost, amount, the fee and tax a sale at the last price would pay, ints bought, sold, 0, 0, long
     * market value, a byte, long profit (value less that fee, tax and the cost), currency (3), its name (20), status
     * (Y: the P/L calculator takes the position); then int 0 funds.
     */
    Functions.Result profits(TradeServer.Conn conn, byte[] p) {
        match();
        push(conn);
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 24; k < Wire.getInt(p, 20) && at + 22 <= p.length; k++, at += 22) {
                if (own(conn, p, at) == null) continue;
                for (Position h : positions.getOrDefault(key(p, at), new LinkedHashMap<>()).values()) {
                    if (h.shares == 0) continue;
                    Market.Instrument i = h.instrument;
                    long value = i.last * h.shares, fee = fee(value), tax = tax(value);
                    n++;
                    list.bytes(Arrays.copyOfRange(p, at, at + 22)).str(i.code, 20).str(i.name, 40).str("", 40)
                            .str(h.order, 6).i8('B').i8('0').str("現股", 20).i32((int) h.shares)
                            .i32((int) h.shares).i64(i.last).i32(LOT).i32(0).i64(h.cost).i64(value).i64(fee).i64(tax)
                            .i32((int) h.shares).i32(0).i32(0).i32(0).i64(value).i8(0).i64(value - fee - tax - h.cost)
                            .str("TWD", 3).str("台幣", 20).i8('Y');
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).i32(0).done());
    }

    /**
     * The fills behind a position of the P/L calculator (CalculatorDetailPage, BinaryRecordCodec 13: S3101's fourth tab,
     * 試算). Request as BackgroundTask 16 writes it: account (22), code (20), the row's 6-byte field. Reply as
     * RecordTask.loadStockTrades reads it (StockTrade.toRow names the slots): int count, per fill of the code in the
     * account 250 bytes: account (22), date (4), code (20), name (40 + 40), order number (6), side, trade type (20),
     * ints shares twice, long price, int shares per lot, int 0, longs cost (a buy's amount and fee), amount, fee, tax,
     * ints bought and sold shares, 0, 0, longs a sale's profit and 0 (hundredths).
     */
    Functions.Result positionFills(TradeServer.Conn conn, byte[] p) {
        match();
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            String code = p.length >= 42 ? Wire.ascii(p, 22, 20) : "";
            for (Fill f : own(conn, p, 0) == null ? new ArrayList<Fill>() : fills) {
                Order o = f.order;
                if (!Arrays.equals(o.account, Arrays.copyOf(p, 22)) || !o.instrument.code.equals(code)) continue;
                long amount = f.price * f.quantity;
                boolean buy = o.side == 'B';
                n++;
                list.bytes(o.account).bytes(Funds.date(Integer.parseInt(f.date))).str(code, 20).str(o.instrument.name, 40)
                        .str("", 40).str(o.number(), 6).i8(o.side).str("現股", 20).i32(f.quantity).i32(f.quantity).i64(f.price)
                        .i32(LOT).i32(0).i64(buy ? amount + f.fee : amount - f.fee - f.tax - f.profit).i64(amount).i64(f.fee)
                        .i64(f.tax).i32(buy ? f.quantity : 0).i32(buy ? 0 : f.quantity).i32(0).i32(0).i64(f.profit).i64(0);
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }

    // The stock portfolio's detail (S3101_Stk_Portfolio_Detail)

    /**
     * The lots of a held stock, request as BackgroundTask 7 writes it (FrameCodec.encodeFrame): kind byte 1, code
     * (20), 'A', date (4), serial (6), int count and count accounts (22). Reply as FrameCodec.decodeFrame reads kind
     * 1 (OrderDetail.fillLot names the slots): kind byte, int count, per lot still held (a buy fill, sales taken
     * from the oldest lots first) 213 bytes: account (22), market, code (20), name (2 x 40), short, date (short
     * year, month, day), serial (6: the order's number), trade type ('0' cash), ints shares, 0, 0, long cost,
     * 2 bytes, longs last price and market value (hundredths), int shares per lot, currency (3), its name (20,
     * UTF-16LE), long fee the cost holds, int 0; the name is UTF-16LE.
     */
    Functions.Result lots(TradeServer.Conn conn, byte[] p) {
        if (p[0] == 2) return lotFills(conn, p);
        match();
        push(conn);
        String code = Wire.ascii(p, 1, 20);
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 36; k < Wire.getInt(p, 32) && at + 22 <= p.length; k++, at += 22) {
                if (own(conn, p, at) == null) continue;
                List<long[]> held = new ArrayList<>(); // per lot: fill index, shares, cost, fee
                for (int x = 0; x < fills.size(); x++) {
                    Fill f = fills.get(x);
                    if (!Arrays.equals(f.order.account, Arrays.copyOfRange(p, at, at + 22)) || !f.order.instrument.code.equals(code)) continue;
                    if (f.order.side == 'B') held.add(new long[] {x, f.quantity, f.price * f.quantity + f.fee, f.fee});
                    for (long left = f.order.side == 'S' ? f.quantity : 0; left > 0 && !held.isEmpty(); ) {
                        long[] lot = held.get(0), sold = {Math.min(left, lot[1])};
                        lot[2] -= lot[2] * sold[0] / lot[1];
                        lot[3] -= lot[3] * sold[0] / lot[1];
                        lot[1] -= sold[0];
                        left -= sold[0];
                        if (lot[1] == 0) held.remove(0);
                    }
                }
                for (long[] lot : held) {
                    Fill f = fills.get((int) lot[0]);
                    Market.Instrument i = f.order.instrument;
                    n++;
                    list.bytes(f.order.account).i8(i.market).str(i.code, 20).text(i.name, 40).text("", 40).i16(0)
                            .i16(Integer.parseInt(f.date.substring(0, 4))).i8(Integer.parseInt(f.date.substring(4, 6)))
                            .i8(Integer.parseInt(f.date.substring(6))).str(f.order.number(), 6).i8('0').i32((int) lot[1])
                            .i32(0).i32(0).i64(lot[2]).i16(0).i64(i.last).i64(i.last * lot[1]).i32(LOT).str("TWD", 3)
                            .text("台幣", 20).i64(lot[3]).i32(0);
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i8(1).i32(n).bytes(list.done()).done());
    }

    /**
     * The fills of one lot, the buy order the lot's row names (S3101_Stk_Portfolio_Detail_Detail, BackgroundTask 8):
     * the request as lots' with kind byte 2 and the lot's date and serial (its order number). Reply as
     * FrameCodec.decodeFrame reads kind 2 (TradeSummary.fillNames names the slots): kind byte, int count, per fill
     * 197 bytes: account (22), market, code (20), name (2 x 40, UTF-16LE), date, the trade type (20, UTF-16LE), the
     * fill's time (HHmmss), ints price and shares, long amount, ints fee and tax, long cost (amount, fee and tax),
     * ints the shares' market value, what a sale at the last price would cost (fee and tax) and the profit after
     * it (hundredths).
     */
    Functions.Result lotFills(TradeServer.Conn conn, byte[] p) {
        match();
        String code = Wire.ascii(p, 1, 20), date = date(p, 22), serial = Wire.ascii(p, 26, 6).trim();
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 36; k < Wire.getInt(p, 32) && at + 22 <= p.length; k++, at += 22) {
                if (own(conn, p, at) == null) continue;
                for (Fill f : fills) {
                    Order o = f.order;
                    if (!Arrays.equals(o.account, Arrays.copyOfRange(p, at, at + 22)) || !o.instrument.code.equals(code)
                            || !o.number().equals(serial) || !f.date.equals(date)) continue;
                    Market.Instrument i = o.instrument;
                    long amount = f.price * f.quantity, cost = amount + f.fee + f.tax, value = i.last * f.quantity;
                    long sale = fee(value) + tax(value);
                    n++;
                    list.bytes(o.account).i8(i.market).str(i.code, 20).text(i.name, 40).text("", 40)
                            .i16(Integer.parseInt(f.date.substring(0, 4))).i8(Integer.parseInt(f.date.substring(4, 6)))
                            .i8(Integer.parseInt(f.date.substring(6))).text(o.side == 'B' ? "現股買進" : "現股賣出", 20)
                            .str(f.time, 6).i32((int) f.price).i32(f.quantity).i64(amount).i32((int) f.fee)
                            .i32((int) f.tax).i64(cost).i32((int) value).i32((int) sale).i32((int) (value - sale - cost));
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i8(2).i32(n).bytes(list.done()).done());
    }

    /** A date the app wrote as short year, month and day, as yyyyMMdd. */
    static String date(byte[] p, int at) {
        return String.format("%04d%02d%02d", (p[at] & 255) << 8 | p[at + 1] & 255, p[at + 2], p[at + 3]);
    }

    /**
     * One order as OrderItem.read reads it (the account first: a push's key is the account). Of the three
     * quantities the report (GridAdapter columns 7-9, EntrustScreen) takes the second as what is no longer
     * open (dealt and cancelled: the order less it is unfilled) and the third as the dealt part of it.
     */
    static byte[] item(Order o) {
        return new Wire.Out().bytes(o.account).i8(o.status).i8(o.instrument.market).str(o.instrument.code, 10)
                .text(o.instrument.name, 40).i8(o.side).i8(o.lotType).i8(o.creditType).i8('0').i8(o.priceFlag)
                .str(String.format("%.2f", o.price / 100.0), 10).i32(o.quantity).i32(o.quantity - o.open()).i32(o.dealt)
                .str(o.number(), 20).i32(o.no).str(o.date, 8).str(o.time, 6).str(o.status == 20 ? "E100" : "0000", 4)
                .text(o.message, 40).text("", 40).str("", 10).str("26", 2).str("", 20).str("", 20).str("", 2)
                .str("", 10).str("", 20).str("", 40).str("", 40).str("", 20).str("", 20).i8(o.creditType).i8(0)
                .i8(o.lotType).i32(0).i32(0).i32(0).i32(0).i32(0).done();
    }
}
