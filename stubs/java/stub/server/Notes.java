// Stand-in, not the real trading server: the wealth-management order forms' product codes of the stub server
// (the bond order S1604: its bonds and their settlement currencies), each reply laid out as the app's parser of that code reads it (named at each handler).
package stub.server;

final class Notes {
    private final Market market;

    private Notes(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        Notes n = new Notes(m);
        f.serve(0x20150010, (conn, p) -> n.bonds(p));
        f.serve(0x20150011, (conn, p) -> n.currencies(conn, p));
    }

    /**
     * The bonds one can order (BondOrderView's currency radios, BinaryCodec 14). Request as BinaryCodec.writeNames
     * writes it: market prefix (5: "TW" the domestic bonds, "US" the foreign ones), int count + codes (20) that pick
     * bonds. Reply as BinaryCodec.parseCatalog reads it (a TaskChain of TripRecord rows): int total, int count, per
     * bond code (20), name (200, UTF-16LE), type (2), company code (3), company name (60, UTF-16LE), active 'Y',
     * visible 'Y', short code (10), description (50, UTF-16LE), sub code (5), label (10, UTF-16LE), mark, a byte,
     * 6, risk level byte (the data file's), option, long minimum amount (0: none), date (4: today), category (2), int length + note
     * (UTF-16LE). The data file's bonds are domestic (the product lists show them in TWD).
     */
    private Functions.Result bonds(byte[] p) {
        String prefix = Wire.ascii(p, 0, 5);
        java.util.Set<String> codes = new java.util.HashSet<>();
        for (int k = 0, n = p.length >= 9 ? Wire.getInt(p, 5) : 0; k < n && 9 + 20 * k + 20 <= p.length; k++)
            codes.add(Wire.ascii(p, 9 + 20 * k, 20));
        Wire.Out rows = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (String[] b : market.bonds) {
                if (!prefix.isEmpty() && !prefix.equals("TW") || !codes.isEmpty() && !codes.contains(b[1])) continue;
                byte[] note = ("殖利率 " + b[3] + "%").getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
                rows.str(b[1], 20).text(b[4], 200).str(b[2], 2).str("", 3).text("", 60).i8('Y').i8('Y').str(b[1], 10)
                        .text(b[4], 50).str("", 5).text("", 10).i8(' ').i8(0).str("", 6).i8(b.length > 5 ? Integer.parseInt(b[5]) : 0).i8(' ')
                        .i64(0).bytes(Funds.date(Funds.today())).str(b[2], 2).i32(note.length).bytes(note);
                n++;
            }
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).i32(n).bytes(rows.done()).done());
    }

    /**
     * A bond's settlement currencies (BondOrderView's currency spinner after a bond is picked; ConfirmScreen 13).
     * Request as ConfirmScreen.buildRequest writes it: company code (10), bond code (20). Reply as
     * ConfirmScreen.parseRecordSet reads it (RecordEntry rows, named for the form by RecordEntry.fillNames): int count,
     * per row company (10), bond code (20), side (2: "01" buy, "02" sell), currency (3), its name (60, UTF-16LE),
     * flag, ints minimum and maximum amount (in the bond's units), step, decimal places, order hours from and to
     * (hhmmss). A buy settles in each currency the user's trust holds cash in (stub.server.Funds), a sale in the
     * bond's own currency (the data file's bonds are domestic: TWD). An unknown bond has none.
     */
    private Functions.Result currencies(TradeServer.Conn conn, byte[] p) {
        String code = p.length >= 30 ? Wire.ascii(p, 10, 20) : "";
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        synchronized (market) {
            for (String[] b : market.bonds) if (b[1].equals(code)) rows.add(new String[] {"02", "TWD"});
        }
        if (!rows.isEmpty() && conn.user != null) {
            java.util.Set<String> held;
            synchronized (market.fundBook) {
                held = new java.util.LinkedHashSet<>(market.fundBook.cash.getOrDefault(conn.user.id, new java.util.LinkedHashMap<>()).keySet());
            }
            int at = 0;
            for (String c : held) rows.add(at++, new String[] {"01", c});
        }
        Wire.Out out = new Wire.Out().i32(rows.size());
        for (String[] r : rows) {
            boolean twd = r[1].equals("TWD");
            out.str("", 10).str(code, 20).str(r[0], 2).str(r[1], 3).text(twd ? "新臺幣" : r[1], 60).i8(0).i32(10000).i32(0)
                    .i32(10000).i32(twd ? 0 : 2).i32(90000).i32(133000);
        }
        return new Functions.Result("0000", out.done());
    }
}
