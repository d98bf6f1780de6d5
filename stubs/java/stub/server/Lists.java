// Stand-in, not the real trading server: the guest preview's notices, the stock and product searches and the
// watchlist groups of the stub server (kept per user as the app adds, renames, reorders and edits them), each
// reply laid out as the app's parser of that code reads it (named at each handler).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Lists {
    /** One watchlist group: type (a record's first byte: 1 the groups S0004 adds, 2 S0604's, 4 the system lists), id (its
     *  second byte, one per user: 1 = the list the app fills from the user's records), name, order, stocks. */
    static final class Group {
        int id, type, sort;
        String name;
        final List<Market.Instrument> stocks = new ArrayList<>();
    }

    /** Every bond's quoted buy, sell and reference price in hundredths (bondDetails, Quotes.bondMinutes). */
    static final int BOND_BUY = 9995, BOND_SELL = 10005, BOND_REFERENCE = 10000;
    /** Every bond's minimum order amount in its currency (bondDetails, Notes' settlement currencies of the order form). */
    static final int BOND_MINIMUM = 100_000;

    private final Market market;
    /** sign-on token -> {user ID, kind}: what the web gateway's pages (Data=token) are opened for */
    private final Map<String, String[]> tokens = new LinkedHashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /** user ID -> group id -> group */
    private final Map<String, Map<Integer, Group>> groups = new LinkedHashMap<>();

    private Lists(Market market) {
        this.market = market;
        for (String[] g : market.groups) {
            Group x = new Group();
            x.type = Integer.parseInt(g[2]);
            x.id = Integer.parseInt(g[3]);
            x.name = g[4];
            x.sort = x.id;
            for (int k = 5; k < g.length; k++) {
                Market.Instrument i = market.instruments.get(g[k].substring(g[k].indexOf(':') + 1));
                if (i != null) x.stocks.add(i);
            }
            groups.computeIfAbsent(g[1], k -> new LinkedHashMap<>()).put(x.id, x);
        }
    }

    static void register(Functions f, Market m) {
        Lists l = m.lists = new Lists(m);
        f.serve(0x2010000E, (conn, p) -> l.notices());
        f.serve(0x50100005, (conn, p) -> l.search(p));
        f.serve(0x50150007, (conn, p) -> l.products(p, false));
        f.serve(0x25100003, (conn, p) -> l.groups(conn, p));
        f.serve(0x50100007, (conn, p) -> l.category(p));
        f.serve(0x50150009, (conn, p) -> l.products(p, true));
        f.serve(0x20150003, (conn, p) -> l.board(p));
        f.serve(0x25100002, (conn, p) -> l.saveGroups(conn, p));
        f.serve(0x25100009, (conn, p) -> l.token(conn, Wire.ascii(p, 14, 2)));
        f.serve(0x2510002D, (conn, p) -> l.token(conn, Wire.ascii(p, 16, 2)));
    }

    static String utf16(byte[] p, int at, int width) {
        return new String(p, at, Math.min(width, Math.max(0, p.length - at)), StandardCharsets.UTF_16LE).replace("\0", "").trim();
    }

    /**
     * The guest preview's notices (ChartHostFunction, BinaryCodec 10; request two bytes 0 and -1). Reply as F/Sf 0
     * reads it: int count, per notice a kind byte, int length + title bytes, int length + HTML text bytes (the
     * platform charset); ResponseDispatcher shows one dialog each.
     */
    private Functions.Result notices() {
        Wire.Out o = new Wire.Out().i32(market.notices.size());
        for (String[] n : market.notices) {
            byte[] title = n[2].getBytes(StandardCharsets.UTF_8), text = n[3].getBytes(StandardCharsets.UTF_8);
            o.i8(Integer.parseInt(n[1])).i32(title.length).bytes(title).i32(text.length).bytes(text);
        }
        return new Functions.Result("0000", o.done());
    }

    /** Whether instrument i matches a search word: its code starts with it, or its name holds it. */
    static boolean matches(String code, String name, String word) {
        return word.isEmpty() || code.toUpperCase(Locale.ROOT).startsWith(word.toUpperCase(Locale.ROOT)) || name.contains(word);
    }

    /**
     * Stock search (the search panels and stock inputs, ConfirmScreen 22). Request as ConfirmScreen.encodeHeader
     * writes it: kind byte (3 futures, else stocks), word (40, UTF-16LE), mode byte (1 = paged from the index),
     * type byte, 0, flag (1), int index. Reply as ConfirmScreen.parseOptions reads it: int count, per instrument
     * market, code (20), name (40, UTF-16LE), int type (0). The stock panels' search button (StockSearchPanel,
     * kind 4, type byte 1) is read by ConfirmScreen.parseGroups: market, code (20) and name (40) of the group (the
     * word searched), int count, per instrument market, code (20), name (40), a second name (40), int type.
     */
    private Functions.Result search(byte[] p) {
        String word = utf16(p, 1, 40);
        boolean futures = p[0] == 3, paged = p.length > 41 && p[41] == 1;
        int skip = paged && p.length >= 49 ? Math.max(0, Wire.getInt(p, 45)) : 0;
        List<Market.Instrument> hits = new ArrayList<>();
        for (Market.Instrument i : market.instruments.values())
            if ((i.market == 3) == futures && matches(i.code, i.name, word)) hits.add(i);
        hits = hits.subList(Math.min(skip, hits.size()), hits.size());
        boolean group = p[0] == 4 && p.length > 42 && p[42] == 1;
        Wire.Out o = group ? new Wire.Out().i8(0).str(word, 20).text("", 40).i32(hits.size()) : new Wire.Out().i32(hits.size());
        for (Market.Instrument i : hits) {
            o.i8(i.market).str(i.code, 20).text(i.name, 40);
            if (group) o.text("", 40);
            o.i32(0);
        }
        return new Functions.Result("0000", o.done());
    }

    /**
     * Product search of the wealth-management inputs (WMProductAutoCompleteTextView, PacketCodec 26). Request as
     * PacketCodec.packUtf16Record writes it: kind byte, word (40, UTF-16LE), market type, flag, 0. Reply as
     * PacketCodec.parseProducts reads it: int count, per product market (a fund's kind), code (20), name (40,
     * UTF-16LE), int type, product code (20); the listed stocks, then the funds (market type 4: the notes alone).
     */
    private Functions.Result products(byte[] p, boolean list) {
        if (list) return productList(p);
        String word = utf16(p, 1, 40);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        if (p.length > 41 && p[41] == 4) { // the note order form's search (market type 4): the notes of stub.server.Notes
            for (String[] t : market.table(0x20150013))
                if (matches(t[0], t[9], word)) {
                    rows.i8(4).str(t[0], 20).text(t[9], 40).i32(0).str(t[0], 20);
                    n++;
                }
            return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
        }
        for (Market.Instrument i : market.instruments.values())
            if (i.market != 3 && matches(i.code, i.name, word)) {
                rows.i8(i.market).str(i.code, 20).text(i.name, 40).i32(0).str(i.code, 20);
                n++;
            }
        for (Market.Fund fd : market.funds.values())
            if (matches(fd.code, fd.name, word)) {
                rows.i8(fd.kind).str(fd.code, 20).text(fd.name, 40).i32(0).str(fd.code, 20);
                n++;
            }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The stocks of a category of the stock category menu (LocalPager mode 1, PacketCodec 22; request as
     * PacketCodec.packTaggedEntries writes it: int count, per category market, flag, code (2), mark, int 0). Reply as
     * PacketCodec.parseKeyEntries reads it: int count, per stock market, code (20), name (40, UTF-16LE), int flags
     * (0): the members of the industry group "I" + market + code (the data file's sectors).
     */
    private Functions.Result category(byte[] p) {
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (int k = 0, at = 4; p.length >= 4 && k < Wire.getInt(p, 0) && at + 9 <= p.length; k++, at += 9) {
            Market.Sector sec = market.sectors.get("I" + p[at] + Wire.ascii(p, at + 2, 2));
            if (sec == null) continue;
            for (Market.Instrument i : sec.members) {
                rows.i8(i.market).str(i.code, 20).text(i.name, 40).i32(0);
                n++;
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * A product list (the preview's bond tab and the fund lists: MultiBinder, LocalPager mode 0, BinaryCodec 15).
     * Request as BinaryCodec.writeBundle writes it: kind byte ('D' featured and 'A' all bonds = bonds, else funds), title (80, UTF-16LE), three
     * flag bytes, int count + headsigns (int id, code 20, name 20), int count + codes (20). Reply as
     * BinaryCodec.parseSlots reads it: int count, per product market (a fund's kind, 0 for a bond), code (20), name
     * (100, UTF-16LE), company (20), currency (3), type (2: the bond type), 2, long 0, int rate (thousandths of a
     * percent: a bond's yield, a fund's one-year return), status, date (4), long price (a fund's NAV in millionths),
     * longs 0 x 5, int time, 6; the title filters by name, the codes pick products.
     */
    private Functions.Result productList(byte[] p) {
        String title = utf16(p, 1, 80);
        java.util.Set<String> codes = new java.util.HashSet<>();
        int at = 84 + 4 + 44 * Math.max(0, p.length >= 88 ? Wire.getInt(p, 84) : 0);
        for (int k = 0; at + 4 <= p.length && k < Wire.getInt(p, at); k++) codes.add(Wire.ascii(p, at + 4 + 20 * k, 20));
        if (p.length > 0 && (p[0] == 0 || p[0] == 'B')) return bondSearch(p, title, codes);
        int today = Funds.today();
        Wire.Out rows = new Wire.Out();
        int n = 0;
        if (p.length > 0 && (p[0] == 'D' || p[0] == 'A')) {
            for (String[] b : market.bonds)
                if ((codes.isEmpty() || codes.contains(b[1])) && b[4].contains(title)) {
                    rows.i8(0).str(b[1], 20).text(b[4], 100).str("", 20).str("TWD", 3).str(b[2], 2).str("", 2).i64(0)
                            .i32((int) Math.round(Double.parseDouble(b[3]) * 1000)).i8('N').bytes(Funds.date(today)).i64(0)
                            .i64(0).i64(0).i64(0).i64(0).i64(0).i32(0).str("", 6);
                    n++;
                }
        } else {
            for (Market.Fund fd : market.funds.values())
                if ((codes.isEmpty() || codes.contains(fd.code)) && fd.name.contains(title)) {
                    rows.i8(fd.kind).str(fd.code, 20).text(fd.name, 100).str(fd.company, 20).str(fd.currency, 3).str("", 2)
                            .str("", 2).i64(0).i32(Funds.returnBp(fd, 365) * 10).i8('N').bytes(Funds.date(today)).i64(fd.nav)
                            .i64(0).i64(0).i64(0).i64(0).i64(0).i32(0).str("", 6);
                    n++;
                }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The bond search (S2701 SavedBondScreen's query, the same code and request as productList with kind 0, the
     * chosen criteria, or 'B', a list of bonds; its kind 'C' is the fund menu's request too and gets the fund list).
     * Headsigns: int group id (the data file's 5015000A groups: 1 the bond type, 2 the currency), option code (20),
     * 20; a bond matches one of the options of each group asked. Reply as models.BondListParser reads it: int count,
     * per bond market 0, code (20), name (40, UTF-16LE), trade date (4), product name (80, UTF-16LE), coupon rate
     * (long, thousandths of a percent = the yield), buy price (long, millionths: 99.95, as bondDetails), price scale
     * (2), price date (4), yields to maturity and to call (long, hundredths of a percent: bondDetails' buy yield),
     * remaining years (long, millionths: 5, bondDetails' maturity), status "01", currency "TWD", interest frequency
     * "12" (yearly), denomination (long, millionths: 100,000), note type "01" (senior), professional-only 'N', product
     * id (20), ISIN (12, none).
     */
    private Functions.Result bondSearch(byte[] p, String title, java.util.Set<String> codes) {
        Map<Integer, java.util.Set<String>> asked = new java.util.HashMap<>();
        int heads = p.length >= 88 ? Wire.getInt(p, 84) : 0;
        for (int k = 0; k < heads && 88 + 44 * (k + 1) <= p.length; k++)
            asked.computeIfAbsent(Wire.getInt(p, 88 + 44 * k), g -> new java.util.HashSet<>()).add(Wire.ascii(p, 92 + 44 * k, 20));
        byte[] today = Funds.date(Funds.today());
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] b : market.bonds) {
            if (!codes.isEmpty() && !codes.contains(b[1]) || !b[4].contains(title)
                    || asked.containsKey(1) && !asked.get(1).contains(b[2]) || asked.containsKey(2) && !asked.get(2).contains("TWD")) continue;
            double rate = Double.parseDouble(b[3]);
            long yield = Math.round(rate * 100), coupon = Math.round(rate * 1000);
            rows.i8(0).str(b[1], 20).text(b[4], 40).bytes(today).text(b[4], 80).i64(coupon).i64(99_950_000L).i16(2)
                    .bytes(today).i64(yield + 1).i64(yield + 1).i64(5_000_000).str("01", 2).str("TWD", 3).str("12", 2)
                    .i64(100_000L * 1_000_000).str("01", 2).i8('N').str(b[1], 20).str("", 12);
            n++;
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The fund message board (the preview's last tab, FunctionScreenHelper, ConfirmScreen 7; request as
     * ConfirmScreen.encodeDefault writes it: int page size, int start). Reply as ConfirmScreen.parseBlocks reads it:
     * int total, int count, per post int id, date (4), time (6), a byte, then int length + bytes each: title, author
     * (UTF-16LE), type, summary, text, remark (UTF-16LE) and seven links / attachments (empty).
     */
    private Functions.Result board(byte[] p) {
        int size = p.length >= 4 ? Wire.getInt(p, 0) : 100, start = p.length >= 8 ? Wire.getInt(p, 4) : 0;
        List<String[]> page = market.board.subList(Math.min(Math.max(0, start), market.board.size()),
                Math.min(market.board.size(), Math.max(0, start) + Math.max(0, size)));
        Wire.Out o = new Wire.Out().i32(market.board.size()).i32(page.size());
        for (String[] b : page) {
            int ymd = Integer.parseInt(b[2]);
            o.i32(Integer.parseInt(b[1])).bytes(Funds.date(ymd)).str(b[3], 6).i8(0);
            for (String text : new String[] {b[5], b[4]}) prefixed(o, text.getBytes(StandardCharsets.UTF_16LE));
            prefixed(o, "1".getBytes(StandardCharsets.US_ASCII));
            for (String text : new String[] {b[6].length() > 20 ? b[6].substring(0, 20) : b[6], b[6], ""}) prefixed(o, text.getBytes(StandardCharsets.UTF_16LE));
            for (int k = 0; k < 7; k++) o.i32(0);
        }
        return new Functions.Result("0000", o.done());
    }

    /**
     * Bond summaries (the guest bond page QuoteBondPage / OrderSummaryView, ConfirmScreen 12, served by Notes; request as
     * ConfirmScreen.encodeCodes writes it: int count, codes of 20). Reply as models.BondDetailParser reads it: int
     * count, per known bond code (20), name (40, UTF-16LE), buy / sell / reference price (long, hundredths: the
     * stand-in prices a bond at par, 100.00, with a 0.10 spread), currency code (3), seniority (2, "01" senior, as the
     * bond search's note type), order type (40, UTF-16LE), maturity (4), bond type (2, "01": not perpetual, "03" is),
     * coupon rate (long, thousandths of a percent = the yield), payment frequency (2, "12" yearly, as the bond search's
     * interest frequency), minimum amount (long, millionths: 100,000), currency (3), decimals (2),
     * trade date (4), buy / sell yield (long, hundredths of a percent), quantity (long), risk level (the data file's), duration (long,
     * millionths of a year), issue date (4), issuer (the data file's) and guarantor (40 each, UTF-16LE), int term (years), call date
     * (4), three ratings (10 each). Maturity is five years after today, issue five years before it.
     */
    Functions.Result bondDetails(byte[] p) {
        java.util.Set<String> codes = new java.util.HashSet<>();
        for (int k = 0; p.length >= 4 && k < Wire.getInt(p, 0) && 4 + 20 * (k + 1) <= p.length; k++) codes.add(Wire.ascii(p, 4 + 20 * k, 20));
        int today = Funds.today(), maturity = today + 50000;
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] b : market.bonds) {
            if (!codes.contains(b[1])) continue;
            double rate = Double.parseDouble(b[3]);
            long yield = Math.round(rate * 100), coupon = Math.round(rate * 1000);
            rows.str(b[1], 20).text(b[4], 40).i64(BOND_BUY).i64(BOND_SELL).i64(BOND_REFERENCE).str("TWD", 3).str("01", 2).text("", 40)
                    .bytes(Funds.date(maturity)).str("01", 2).i64(coupon).str("12", 2).i64(BOND_MINIMUM * 1_000_000L).str("TWD", 3)
                    .i16(2).bytes(Funds.date(today)).i64(yield + 1).i64(yield - 1).i64(0).i8(Integer.parseInt(b[5])).i64(4_500_000)
                    .bytes(Funds.date(today - 50000)).text(b[6], 40).text("", 40).i32(10).bytes(Funds.date(maturity))
                    .str("twAA", 10).str("Aa2", 10).str("AA", 10);
            n++;
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    private static void prefixed(Wire.Out o, byte[] b) {
        o.i32(b.length).bytes(b);
    }

    private synchronized Map<Integer, Group> of(TradeServer.Conn conn) {
        return groups.computeIfAbsent(conn.user == null ? "" : conn.user.id, k -> new LinkedHashMap<>());
    }

    /**
     * The user's watchlist groups (preload and the group lists, RecordCodec 16; request as RecordCodec.encodeNamedHeader
     * writes it: ID (14), kind, flag, int count + 22-byte records). Reply as RecordCodec.parseSegmentMap reads it:
     * int count, per group type, id, name (40, UTF-16LE), int order; int count, per stock group type, id, market,
     * code (20), int place, name (40 + 40, UTF-16LE), int 0. With flag 1 (ItemPager) only the list of the id asked;
     * kind 4 (RecommendPage's last card, 債券庫存) the bonds the user holds: those the data file's ref 22150017 lines
     * of the user pay on, as S3651 lists them.
     */
    private Functions.Result groups(TradeServer.Conn conn, byte[] p) {
        Map<Integer, Group> mine = of(conn);
        // flag 1 (ItemPager, with the user's account records) asks for the lists of one type only
        int type = p.length > 15 && p[15] == 1 ? p[14] : -1;
        synchronized (this) {
            List<Group> asked = new ArrayList<>();
            if (type == 4 && conn.user != null) asked.add(heldBonds(conn));
            else for (Group g : mine.values()) if (type < 0 || g.id == type) asked.add(g);
            Wire.Out o = new Wire.Out().i32(asked.size()), items = new Wire.Out();
            int n = 0;
            for (Group g : asked) {
                o.i8(g.type).i8(g.id).text(g.name, 40).i32(g.sort);
                for (int k = 0; k < g.stocks.size(); k++, n++) {
                    Market.Instrument i = g.stocks.get(k);
                    items.i8(g.type).i8(g.id).i8(i.market).str(i.code, 20).i32(k + 1).text(i.name, 40).text("", 40).i32(0);
                }
            }
            return new Functions.Result("0000", o.i32(n).bytes(items.done()).done());
        }
    }

    /** The bonds the user holds (the data file's ref 22150017 lines of the user) as the group 債券庫存 (type 1, id 4). */
    private Group heldBonds(TradeServer.Conn conn) {
        Group g = new Group();
        g.type = 1;
        g.id = 4;
        g.name = "債券庫存";
        for (String[] b : market.bonds)
            if (market.table(0x22150017).stream().anyMatch(r -> r[0].equals(conn.user.id) && r[1].equals(b[1]))) {
                Market.Instrument i = new Market.Instrument();
                i.code = b[1];
                i.name = b[4];
                g.stocks.add(i);
            }
        return g;
    }

    /**
     * Saves watchlist groups (the group and stock editors, RecordCodec2 16). Request as RecordCodec2.encodeGroups
     * writes it: ID (14), operation (1: A add, U update, D delete), int count + groups of 46 bytes (type, id, name
     * 40 UTF-16LE, int order), int count + stocks of 27 bytes (group type, id, market, code 20, int place). Groups
     * alone add, rename/reorder or delete groups; stocks replace (U) or remove (D) a group's stocks. Reply as
     * RecordCodec2.parseVersion reads it: code (4), message (200).
     */
    private Functions.Result saveGroups(TradeServer.Conn conn, byte[] p) {
        Map<Integer, Group> mine = of(conn);
        char op = (char) p[14];
        int n = Wire.getInt(p, 15), at = 19;
        synchronized (this) {
            for (int k = 0; k < n; k++, at += 46) {
                int id = p[at + 1] & 255;
                if (op == 'D') {
                    mine.remove(id);
                    continue;
                }
                Group g = mine.computeIfAbsent(id, x -> new Group());
                g.id = id;
                g.type = p[at];
                g.name = utf16(p, at + 2, 40);
                g.sort = Wire.getInt(p, at + 42);
            }
            int m = Wire.getInt(p, at);
            at += 4;
            List<Group> replaced = new ArrayList<>();
            for (int k = 0; k < m; k++, at += 27) {
                Group g = mine.get(p[at + 1] & 255);
                Market.Instrument i = market.byKey(p, at + 2, 20);
                if (g == null || i == null) continue;
                if (op == 'D') {
                    g.stocks.remove(i);
                    continue;
                }
                if (!replaced.contains(g)) {
                    replaced.add(g);
                    g.stocks.clear();
                }
                if (!g.stocks.contains(i)) g.stocks.add(i);
            }
        }
        return new Functions.Result("0000", new Wire.Out().str("0000", 4).text("", 200).done());
    }

    /**
     * A sign-on token for the web pages the menu opens (ActionDispatcher: RecordCodec2 17 = 0x25100009, request as
     * RecordCodec2.encodeItems writes it: ID (14), kind (2: "22", "32"), int count + 22-byte records; BinaryRecordCodec
     * 18 = 0x2510002D: ID (14), broker (2), kind (2), int length + text). Reply as RecordCodec2.parseBlock and
     * UiTaskRunnable 8 read it: code (4), message (200, UTF-16LE), int length + token; the app opens the gateway with
     * Data=token, and the gateway's page names the user the token was issued to. A guest gets code "E002".
     */
    private Functions.Result token(TradeServer.Conn conn, String kind) {
        if (conn.user == null)
            return new Functions.Result("0000", new Wire.Out().str("E002", 4).text("請先登入", 200).i32(0).done());
        byte[] t = new byte[12];
        random.nextBytes(t);
        String token = java.util.HexFormat.of().formatHex(t);
        synchronized (this) {
            tokens.put(token, new String[] {conn.user.id, kind});
        }
        byte[] b = token.getBytes(StandardCharsets.US_ASCII);
        return new Functions.Result("0000", new Wire.Out().str("0000", 4).text("", 200).i32(b.length).bytes(b).done());
    }

    /** The user a sign-on token was issued to ("ID name"), or null (WebGateway). */
    synchronized String signedOn(String token) {
        String[] t = tokens.get(token);
        return t == null ? null : t[0] + " " + market.users.get(t[0]).name;
    }

    /** The names of a user's groups, for tests and the other areas of the stand-in. */
    synchronized List<String> names(String user) {
        List<String> out = new ArrayList<>();
        for (Group g : groups.getOrDefault(user, Map.of()).values()) out.add(g.name);
        return out;
    }

    /** The stocks of a user's group, for tests and the other areas of the stand-in. */
    synchronized List<Market.Instrument> stocks(String user, int group) {
        Group g = groups.getOrDefault(user, Map.of()).get(group);
        return g == null ? List.of() : new ArrayList<>(g.stocks);
    }
}
