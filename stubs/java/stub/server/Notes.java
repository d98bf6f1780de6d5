// Stand-in, not the real trading server: the wealth-management order forms' product codes of the stub server
// (the bond order S1604), each reply laid out as the app's parser of that code reads it (named at each handler).
package stub.server;

final class Notes {
    private final Market market;

    private Notes(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        Notes n = new Notes(m);
        f.serve(0x20150010, (conn, p) -> n.bonds(p));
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
}
