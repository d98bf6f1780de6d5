// Stand-in, not the real trading server: the guest preview's fund news board of the stub server (its list and a news
// item's detail) from the data file's news block (ref 5011000A), each reply laid out as the app's parser of that code
// reads it (F/TaskRunnable 26 for the list, F/Sf 4 for the detail).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class News {
    private final Market market;

    private News(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        News n = new News(m);
        f.serve(0x5011000A, (conn, p) -> n.list(p));
        f.serve(0x2015000D, (conn, p) -> n.detail(p));
    }

    /** The news items, each {id, yyyymmdd, kind, title, text...}, newest first as the data file lists them. */
    private List<String[]> items() {
        return market.table(0x5011000A);
    }

    /**
     * The board's list (app.dispatch.ConfigSet, ConfirmScreen 24), request as ConfirmScreen.encodeDefault writes it:
     * int count wanted, int items to skip. Reply as F/TaskRunnable 26 reads it: int count, per item int id, int date
     * (yyyymmdd), kind byte (1-3: the board's first, second or third list), int length + title bytes.
     */
    private Functions.Result list(byte[] p) {
        List<String[]> all = items();
        int want = p.length >= 4 ? Wire.getInt(p, 0) : all.size(), skip = p.length >= 8 ? Wire.getInt(p, 4) : 0;
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (int k = Math.max(0, skip); k < all.size() && n < want; k++, n++) {
            String[] r = all.get(k);
            byte[] title = r[3].getBytes(StandardCharsets.UTF_8);
            rows.i32(Integer.parseInt(r[0])).i32(Integer.parseInt(r[1])).i8(Integer.parseInt(r[2])).i32(title.length).bytes(title);
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * A news item's detail (NewsDetailScreen, PacketCodec 8), request the item's int id (DelayedAction 26). Reply as
     * F/Sf 4 reads it: the list's id, date and kind, then int length + bytes of title, content, three (text, value)
     * pairs and a url (all empty here: the content shows). An unknown id is refused.
     */
    private Functions.Result detail(byte[] p) {
        int id = p.length >= 4 ? Wire.getInt(p, 0) : -1;
        for (String[] r : items()) {
            if (Integer.parseInt(r[0]) != id) continue;
            Wire.Out o = new Wire.Out().i32(id).i32(Integer.parseInt(r[1])).i8(Integer.parseInt(r[2]));
            String text = String.join(" ", java.util.Arrays.copyOfRange(r, 4, r.length));
            for (String s : new String[] {r[3], text, "", "", "", "", "", "", ""}) {
                byte[] b = s.getBytes(StandardCharsets.UTF_8);
                o.i32(b.length).bytes(b);
            }
            return new Functions.Result("0000", o.done());
        }
        return Functions.error("E404", "查無此則新聞");
    }
}
