// Stand-in, not the real trading server: the stub server's state (settings, users, accounts,
// instruments with moving quotes), loaded from stubs/data/stand-in-server.txt.
package stub.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Market {
    static final class User {
        String id, password, name;
        final List<Account> accounts = new ArrayList<>();
        /** Investor risk assessment: date taken and valid until (yyyyMMdd), grade and its name. */
        String kycAssessed, kycExpires, riskGrade, riskName;
        /** Whether the user agreed to the promotion terms ('Y'/'N'; 'N' has the app ask after login). */
        char promotionAgreed = 'Y';
        /** The device and push token the app registered last (0x25100008), or null. */
        String device, pushToken;
    }

    static final class Account {
        char type;
        /** sub: a futures account's 3 characters between the branch and the number (TypeFRecord shows 期-sub-number). */
        String branch, number, sub = "";
        /** Trade restrictions: {product, function, block flag Y/N, message}. */
        final List<String[]> restrictions = new ArrayList<>();

        /** The 22-byte account record, laid out per type as app/records reads it. */
        byte[] record() {
            Wire.Out o = new Wire.Out().i8(type).str(branch, 4);
            switch (type) {
                case 'F': return o.str(sub, 3).str(number, 7).str("", 7).done();
                case 'O': return o.str(number, 11).str("", 6).done();
                case 'T': return o.str(number, 9).str("", 8).done();
                default: return o.str(number, 7).str("", 10).done();
            }
        }
    }

    /** An instrument and its quote; prices are in hundredths. */
    static final class Instrument {
        int market;
        String code, name;
        long reference, last, open, high, low, volume, lastVolume, amount, bid, ask;
        /** The quote's time (HHMMSS, UTC+8): the stand-in's start until a trade (a 0 would stand before the open). */
        int time = Integer.parseInt(java.time.LocalTime.now(java.time.ZoneOffset.ofHours(8))
                .format(java.time.format.DateTimeFormatter.ofPattern("HHmmss"))), trades;

        byte[] key() { return new Wire.Out().i8(market).str(code, 21).done(); }

        long tick() { return tick(last); }

        /** The price step at price p (hundredths), as the app's tick table. */
        static long tick(long p) {
            return p < 1000 ? 1 : p < 5000 ? 5 : p < 10000 ? 10 : p < 50000 ? 50 : p < 100000 ? 100 : 500;
        }

        /** The reference + 10 %, down to its tick. */
        long limitUp() { long p = reference * 11 / 10; return p - p % tick(p); }

        /** The reference - 10 %, up to its tick. */
        long limitDown() { long p = reference * 9 / 10, t = tick(p); return (p + t - 1) / t * t; }

        /** Today's trades in order, each {time HHMMSS, price, volume, bid, ask} (intraday charts, tick lists). */
        final List<long[]> ticks = new ArrayList<>();
        /** Past sessions' daily bars, oldest first, each {yyyymmdd, open, high, low, close, volume} (K-line). */
        final List<long[]> days = new ArrayList<>();
        /** Best five: volumes at bid - k ticks (0..4), then at ask + k ticks (5..9), redrawn with each trade. */
        final long[] book = new long[10];

        /** Index instruments (codes I + digits, as AppConfig's index keys) have no book of their own. */
        boolean isIndex() { return code.matches("I\\d+"); }
    }

    /** A sector (industry group), its member instruments and its index, for the sector ranking. */
    static final class Sector {
        String code, name;
        final List<Instrument> members = new ArrayList<>();
        /** Listed by the sector ranking (a sector line; an index line only follows its members). */
        boolean ranked;
        /** The sector index: 100.00 at the members' reference prices, moved with their prices. */
        Instrument index;

        /** The members' past daily bars summed, the prices scaled as an index at reference (the members' at it). */
        List<long[]> days(long reference) {
            List<long[]> out = new ArrayList<>();
            long ref = 0;
            for (Instrument s : members) ref += s.reference;
            for (int d = 0; d < members.get(0).days.size(); d++) {
                long[] sum = new long[6];
                for (Instrument s : members)
                    for (int k = 1; k < 6; k++) sum[k] += s.days.get(d)[k];
                out.add(new long[] {members.get(0).days.get(d)[0], reference * sum[1] / ref, reference * sum[2] / ref,
                        reference * sum[3] / ref, reference * sum[4] / ref, sum[5]});
            }
            return out;
        }

        /** Sets the index from its members' prices and totals; whether it changed. */
        boolean follow() {
            long ref = 0, last = 0, high = 0, low = 0, open = 0, volume = 0, amount = 0;
            int trades = 0;
            for (Instrument i : members) {
                ref += i.reference;
                last += i.last;
                high += i.high;
                low += i.low;
                open += i.open;
                volume += i.volume;
                amount += i.amount;
                trades += i.trades;
                index.time = Math.max(index.time, i.time);
            }
            boolean moved = trades != index.trades;
            index.last = index.reference * last / ref;
            index.high = Math.max(index.last, index.reference * high / ref);
            index.low = Math.min(index.last, index.reference * low / ref);
            index.open = index.reference * open / ref;
            index.lastVolume = volume - index.volume;
            index.volume = volume;
            index.amount = amount;
            index.trades = trades;
            if (moved) index.ticks.add(new long[] {index.time, index.last, index.lastVolume, 0, 0});
            return moved;
        }
    }

    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Instrument> instruments = new LinkedHashMap<>();
    /** channel code -> {encryptOut, compressOut, encryptIn, compressIn} */
    final Map<Integer, byte[]> channels = new LinkedHashMap<>();
    /** function code -> rows of the reference tables the app loads (data file "ref" lines). */
    final Map<Integer, List<String[]>> tables = new LinkedHashMap<>();
    final Map<String, Sector> sectors = new LinkedHashMap<>();
    /** A fund product: NAV in millionths of the fund's currency, risk level 1-5, fund size in millions. */
    static final class Fund {
        String code, shore, currency, company, name;
        int kind, risk;
        long nav, size;
        /** Past NAVs, oldest first, each {yyyymmdd, nav}: a walk that ends at today's NAV. */
        final List<long[]> navs = new ArrayList<>();
    }

    final Map<String, Fund> funds = new LinkedHashMap<>();
    /** The fund holdings and trades stub.server.Funds keeps (set when it registers; stub.server.Holdings lists them). */
    Funds fundBook;
    /** The data file's fund holdings, each {user, fund code, units, cost}; stub.server.Funds keeps them per trust account. */
    final List<String[]> holdings = new ArrayList<>();
    /** The data file's trust cash, each {user, currency, amount}: the cash each user's trust account holds at the start. */
    final List<String[]> trustCash = new ArrayList<>();
    /** The data file's notices, each {"notice", kind, title, HTML text} (stub.server.Lists answers them to the guest preview). */
    final List<String[]> notices = new ArrayList<>();
    /** The data file's watchlist groups, each {user, group id, type, name, market:code ...}; stub.server.Lists keeps them per user. */
    final List<String[]> groups = new ArrayList<>();
    /** The data file's bonds, each {"bond", code, type ("01" corporate, "02" government, "03" financial, "04" convertible), yield %, name, risk level, issuer}. */
    final List<String[]> bonds = new ArrayList<>();

    /** The data file's bond of code, or null. */
    String[] bond(String code) {
        for (String[] b : bonds) if (b[1].equals(code)) return b;
        return null;
    }
    /** The data file's model portfolios of the guest preview, each {"portfolio", key, name, TYPE:FUND:WEIGHT ...} (stub.server.PreviewTabs). */
    final List<String[]> portfolios = new ArrayList<>();
    /** The data file's message board posts, each {"board", id, yyyymmdd, hhmmss, author, title, text}. */
    final List<String[]> board = new ArrayList<>();
    /** The users' watchlist groups as the app saved them (set by Lists.register). */
    Lists lists;
    /** The stock orders (set by Orders.register; a triggered condition order places its order there). */
    Orders orders;
    /** The futures and options book (set by Futures.register; Orders.report lists its orders). */
    Futures futures;
    private final Random random = new Random();

    public static Market load(InputStream in) throws IOException {
        Market m = new Market();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            String[] f = line.trim().split("\\s+");
            switch (f[0]) {
                case "setting": m.settings.put(f[1], f[2]); break;
                case "user": {
                    User u = new User();
                    u.id = f[1];
                    u.password = f[2];
                    u.name = f[3];
                    m.users.put(u.id, u);
                    break;
                }
                case "account": {
                    Account a = new Account();
                    a.type = f[2].charAt(0);
                    a.branch = f[3];
                    a.number = f[4];
                    if (f.length > 5) a.sub = f[5];
                    m.users.get(f[1]).accounts.add(a);
                    break;
                }
                case "instrument": {
                    Instrument i = new Instrument();
                    i.market = Integer.parseInt(f[1]);
                    i.code = f[2];
                    i.name = f[3];
                    i.reference = Math.round(Double.parseDouble(f[4]) * 100);
                    i.last = i.open = i.high = i.low = i.reference;
                    i.bid = i.reference - i.tick();
                    i.ask = i.reference + i.tick();
                    m.instruments.put(i.code, i);
                    m.history(i);
                    break;
                }
                case "channel": {
                    byte[] flags = new byte[4];
                    for (int k = 0; k < 4; k++) flags[k] = Byte.parseByte(f[2 + k]);
                    m.channels.put(Integer.parseUnsignedInt(f[1], 16), flags);
                    break;
                }
                case "index":
                case "sector": {
                    Sector sec = new Sector();
                    sec.ranked = f[0].equals("sector");
                    sec.code = f[1];
                    sec.name = f[2];
                    for (int k = 3; k < f.length; k++) sec.members.add(m.instruments.get(f[k]));
                    // an index instrument of the data file keeps its reference; a new sector index starts at 100.00
                    sec.index = m.instruments.get(sec.code);
                    if (sec.index == null) {
                        sec.index = new Instrument();
                        sec.index.market = sec.members.get(0).market;
                        sec.index.code = sec.code;
                        sec.index.name = sec.name;
                        sec.index.reference = sec.index.last = 10000;
                        // its past sessions follow its members' as its price does (follow)
                        sec.index.days.addAll(sec.days(sec.index.reference));
                    }
                    sec.follow();
                    m.instruments.put(sec.code, sec.index);
                    m.sectors.put(sec.code, sec);
                    break;
                }
                case "fund": {
                    Fund fd = new Fund();
                    fd.code = f[1];
                    fd.kind = Integer.parseInt(f[2]);
                    fd.shore = f[3];
                    fd.currency = f[4];
                    fd.nav = Math.round(Double.parseDouble(f[5]) * 1e6);
                    fd.risk = Integer.parseInt(f[6]);
                    fd.size = Long.parseLong(f[7]);
                    fd.company = f[8];
                    fd.name = f[9];
                    java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8));
                    long nav = fd.nav;
                    for (int n = 0; n < 400; n++, day = day.minusDays(1)) {
                        fd.navs.add(0, new long[] {day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth(), nav});
                        nav = Math.max(1, nav + nav * (m.random.nextInt(201) - 100) / 10000);
                    }
                    m.funds.put(fd.code, fd);
                    break;
                }
                case "holding": m.holdings.add(f); break;
                case "trustcash": m.trustCash.add(f); break;
                case "notice": m.notices.add(line.trim().split("\\s+", 4)); break;
                case "group": m.groups.add(f); break;
                case "bond": m.bonds.add(f); break;
                case "board": m.board.add(line.trim().split("\\s+", 7)); break;
                case "portfolio": m.portfolios.add(f); break;
                case "kyc": {
                    User u = m.users.get(f[1]);
                    u.kycAssessed = f[2];
                    u.kycExpires = f[3];
                    u.riskGrade = f[4];
                    u.riskName = f[5];
                    break;
                }
                case "promotion": m.users.get(f[1]).promotionAgreed = f[2].charAt(0); break;
                case "restriction":
                    for (Account a : m.users.get(f[1]).accounts)
                        if (a.number.equals(f[2])) a.restrictions.add(new String[] {f[3], f[4], f[5], f[6]});
                    break;
                case "ref":
                    m.tables.computeIfAbsent(Integer.parseUnsignedInt(f[1], 16), k -> new ArrayList<>())
                            .add(java.util.Arrays.copyOfRange(f, 2, f.length));
                    break;
                default: break;
            }
        }
        return m;
    }

    /**
     * The daily bars of the 120 sessions before today, a random walk in ticks that ends at the reference
     * price (yesterday's close), and today's first book.
     */
    private void history(Instrument i) {
        java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8));
        long close = i.reference;
        for (int n = 0; n < 120; n++) {
            do day = day.minusDays(1); while (day.getDayOfWeek().getValue() > 5);
            long open = Math.max(i.tick(), close + (random.nextInt(11) - 5) * i.tick());
            long high = Math.max(open, close) + random.nextInt(4) * i.tick();
            long low = Math.max(1, Math.min(open, close) - random.nextInt(4) * i.tick());
            i.days.add(0, new long[] {day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth(), open, high, low, close,
                    1000 + random.nextInt(9000)});
            close = open;
        }
        redraw(i);
    }

    /** New best-five volumes around the current bid and ask. */
    private void redraw(Instrument i) {
        for (int k = 0; k < 10; k++) i.book[k] = i.isIndex() ? 0 : 1 + random.nextInt(300);
    }

    /** The rows of the reference table served on code (empty when the data file lists none). */
    List<String[]> table(int code) { return tables.getOrDefault(code, new ArrayList<>()); }

    String setting(String name, String fallback) { return settings.getOrDefault(name, fallback); }

    /** A currency's name, its code list 15 entry (ref 20100007) as the app shows it; the code without one. */
    String currencyName(String currency) {
        for (String[] c : table(0x20100007)) if (c[0].equals("15") && c[1].equals(currency)) return c[3];
        return currency;
    }

    /** A currency's decimal places, its code list 15 entry (ref 20100007); 2 without one. */
    int currencyDecimals(String currency) {
        for (String[] c : table(0x20100007)) if (c[0].equals("15") && c[1].equals(currency)) return Integer.parseInt(c[2]);
        return 2;
    }

    /** The instrument a key names (market byte + code of width bytes), or null. */
    Instrument byKey(byte[] key, int offset, int width) {
        Instrument i = instruments.get(Wire.ascii(key, offset + 1, width));
        return i != null && i.market == key[offset] ? i : null;
    }

    /** One trade at a random tick step within the price limits; returns the instruments that moved. */
    synchronized List<Instrument> move() {
        List<Instrument> moved = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            if (sectors.containsKey(i.code)) continue;
            if (random.nextInt(3) != 0) continue;
            long p = i.last + (random.nextInt(5) - 2) * i.tick();
            i.last = Math.max(i.limitDown(), Math.min(i.limitUp(), p));
            i.high = Math.max(i.high, i.last);
            i.low = Math.min(i.low, i.last);
            i.lastVolume = 1 + random.nextInt(20);
            i.volume += i.lastVolume;
            i.amount += i.lastVolume * i.last * 10; // lots of 1000 shares, price in hundredths
            i.trades++;
            i.bid = Math.max(i.limitDown(), i.last - i.tick());
            i.ask = Math.min(i.limitUp(), i.last + i.tick());
            java.time.LocalTime t = java.time.LocalTime.now(java.time.ZoneOffset.ofHours(8));
            i.time = t.getHour() * 10000 + t.getMinute() * 100 + t.getSecond();
            i.ticks.add(new long[] {i.time, i.last, i.lastVolume, i.bid, i.ask});
            redraw(i);
            moved.add(i);
        }
        for (Sector sec : sectors.values()) if (sec.follow()) moved.add(sec.index);
        return moved;
    }
}
