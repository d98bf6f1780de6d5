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
    /** One watchlist group: id, type (1 = the list the app fills from the user's records), name, order, stocks. */
    static final class Group {
        int id, type, sort;
        String name;
        final List<Market.Instrument> stocks = new ArrayList<>();
    }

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
            x.id = Integer.parseInt(g[2]);
            x.type = Integer.parseInt(g[3]);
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
        f.serve(0x50150007, (conn, p) -> l.products(p));
        f.serve(0x25100003, (conn, p) -> l.groups(conn));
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
     * market, code (20), name (40, UTF-16LE), int type (0).
     */
    private Functions.Result search(byte[] p) {
        String word = utf16(p, 1, 40);
        boolean futures = p[0] == 3, paged = p.length > 41 && p[41] == 1;
        int skip = paged && p.length >= 49 ? Math.max(0, Wire.getInt(p, 45)) : 0;
        List<Market.Instrument> hits = new ArrayList<>();
        for (Market.Instrument i : market.instruments.values())
            if ((i.market == 2) == futures && matches(i.code, i.name, word)) hits.add(i);
        hits = hits.subList(Math.min(skip, hits.size()), hits.size());
        Wire.Out o = new Wire.Out().i32(hits.size());
        for (Market.Instrument i : hits) o.i8(i.market).str(i.code, 20).text(i.name, 40).i32(0);
        return new Functions.Result("0000", o.done());
    }

    /**
     * Product search of the wealth-management inputs (WMProductAutoCompleteTextView, PacketCodec 26). Request as
     * PacketCodec.packUtf16Record writes it: kind byte, word (40, UTF-16LE), market type, flag, 0. Reply as
     * PacketCodec.parseProducts reads it: int count, per product market (a fund's kind), code (20), name (40,
     * UTF-16LE), int type, product code (20); the listed stocks, then the funds.
     */
    private Functions.Result products(byte[] p) {
        String word = utf16(p, 1, 40);
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (Market.Instrument i : market.instruments.values())
            if (i.market != 2 && matches(i.code, i.name, word)) {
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

    private synchronized Map<Integer, Group> of(TradeServer.Conn conn) {
        return groups.computeIfAbsent(conn.user == null ? "" : conn.user.id, k -> new LinkedHashMap<>());
    }

    /**
     * The user's watchlist groups (preload and the group lists, RecordCodec 16; request as RecordCodec.encodeNamedHeader
     * writes it: ID (14), kind, flag, int count + 22-byte records). Reply as RecordCodec.parseSegmentMap reads it:
     * int count, per group id, type, name (40, UTF-16LE), int order; int count, per stock group id, type, market,
     * code (20), int place, name (40 + 40, UTF-16LE), int 0.
     */
    private Functions.Result groups(TradeServer.Conn conn) {
        Map<Integer, Group> mine = of(conn);
        synchronized (this) {
            Wire.Out o = new Wire.Out().i32(mine.size()), items = new Wire.Out();
            int n = 0;
            for (Group g : mine.values()) {
                o.i8(g.id).i8(g.type).text(g.name, 40).i32(g.sort);
                for (int k = 0; k < g.stocks.size(); k++, n++) {
                    Market.Instrument i = g.stocks.get(k);
                    items.i8(g.id).i8(g.type).i8(i.market).str(i.code, 20).i32(k + 1).text(i.name, 40).text("", 40).i32(0);
                }
            }
            return new Functions.Result("0000", o.i32(n).bytes(items.done()).done());
        }
    }

    /**
     * Saves watchlist groups (the group and stock editors, RecordCodec2 16). Request as RecordCodec2.encodeGroups
     * writes it: ID (14), operation (1: A add, U update, D delete), int count + groups of 46 bytes (id, type, name
     * 40 UTF-16LE, int order), int count + stocks of 27 bytes (group id, type, market, code 20, int place). Groups
     * alone add, rename/reorder or delete groups; stocks replace (U) or remove (D) a group's stocks. Reply as
     * RecordCodec2.parseVersion reads it: code (4), message (200).
     */
    private Functions.Result saveGroups(TradeServer.Conn conn, byte[] p) {
        Map<Integer, Group> mine = of(conn);
        char op = (char) p[14];
        int n = Wire.getInt(p, 15), at = 19;
        synchronized (this) {
            for (int k = 0; k < n; k++, at += 46) {
                int id = p[at] & 255;
                if (op == 'D') {
                    mine.remove(id);
                    continue;
                }
                Group g = mine.computeIfAbsent(id, x -> new Group());
                g.id = id;
                g.type = p[at + 1];
                g.name = utf16(p, at + 2, 40);
                g.sort = Wire.getInt(p, at + 42);
            }
            int m = Wire.getInt(p, at);
            at += 4;
            List<Group> replaced = new ArrayList<>();
            for (int k = 0; k < m; k++, at += 27) {
                Group g = mine.get(p[at] & 255);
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
