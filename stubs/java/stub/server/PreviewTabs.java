// Stand-in, not the real trading server: the guest preview's model fund portfolios (its first tab, OrderListPanel)
// of the stub server, each reply laid out as the app's parser of that code reads it (named at each handler).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class PreviewTabs {
    /** The fund types of FundTypeIcon.setLevel, by code, as the portfolio header names them. */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();
    static {
        String[] names = {"股票型", "貨幣型", "債券型", "平衡型", "組合型", "其他"};
        for (int k = 0; k < names.length; k++) TYPES.put("0" + (k + 1), names[k]);
    }

    private final Market market;

    private PreviewTabs(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        PreviewTabs t = new PreviewTabs(m);
        f.serve(0x2015000E, (conn, p) -> t.allocations());
        f.serve(0x50150006, (conn, p) -> t.funds(p));
    }

    /**
     * Each portfolio's allocation by fund type (OrderListPanel.start, ConfirmScreen 6; request one byte 0). Reply as
     * TaskRunnable 20 reads it: int count, per row the portfolio's key ('1'..'3', a header of the list), its name (10),
     * 2 bytes, the fund type's name (10) and int weight (hundredths of a percent), the sum of its funds' weights.
     */
    private Functions.Result allocations() {
        Wire.Out rows = new Wire.Out();
        int n = 0;
        for (String[] p : market.portfolios) {
            Map<String, Integer> weights = new LinkedHashMap<>();
            for (int k = 3; k < p.length; k++) {
                String[] f = p[k].split(":");
                weights.merge(f[0], Integer.parseInt(f[2]) * 100, Integer::sum);
            }
            for (Map.Entry<String, Integer> w : weights.entrySet()) {
                rows.i8(p[1].charAt(0)).str(p[2], 10).str("", 2).str(TYPES.get(w.getKey()), 10).i32(w.getValue());
                n++;
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * The portfolios' funds (OrderListPanel.start, BinaryCodec 17; request byte 0, int count: the most funds listed per
     * portfolio). Reply as TaskRunnable 22 reads it: int count, per fund (144 bytes) the portfolio's key, kind byte,
     * code (20), name (40 + 40), 2, 4, 4, 4, 1, 3 bytes, int one-year return of its NAV (hundredths of a percent), 4,
     * 4 bytes, fund type code (2, FundTypeIcon's), 10 bytes.
     */
    private Functions.Result funds(byte[] req) {
        int most = req.length >= 5 ? Wire.getInt(req, 1) : Integer.MAX_VALUE;
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (String[] p : market.portfolios) {
                for (int k = 3; k < p.length && k - 3 < most; k++) {
                    String[] f = p[k].split(":");
                    Market.Fund fd = market.funds.get(f[1]);
                    long now = fd.nav, then = fd.navs.get(Math.max(0, fd.navs.size() - 366))[1];
                    int cut = fd.name.length();
                    while (fd.name.substring(0, cut).getBytes(StandardCharsets.UTF_8).length > 40) cut--;
                    rows.i8(p[1].charAt(0)).i8(fd.kind).str(fd.code, 20).str(fd.name.substring(0, cut), 40)
                            .str(fd.name.substring(cut), 40).bytes(new byte[18])
                            .i32((int) ((now - then) * 10000 / then)).bytes(new byte[8]).str(f[0], 2).bytes(new byte[10]);
                    n++;
                }
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }
}
