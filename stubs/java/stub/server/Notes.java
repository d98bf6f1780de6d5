// Stand-in, not the real trading server: the wealth-management order forms' product codes of the stub server
// (the bond order S1604: its bonds and their settlement currencies; the structured-note order S1700: the notes of the
// data file's note block, looked up by code, and their order terms), each reply laid out as the app's parser of that
// code reads it (named at each handler: BinaryCodec.parseCatalog, ConfirmScreen.parseRecordSet, ConfirmScreen.parseEntriesV2
// for a note and models.BondDetailParser for a bond on the shared lookup 0x20150013, PacketCodec.parseSummaryList).
package stub.server;

import java.util.List;

final class Notes {
    private final Market market;

    private Notes(Market market) {
        this.market = market;
    }

    static void register(Functions f, Market m) {
        Notes n = new Notes(m);
        f.serve(0x20150010, (conn, p) -> n.bonds(p));
        f.serve(0x20150011, (conn, p) -> n.currencies(conn, p));
        // the lookup of a product by code serves two forms: a request for notes gets the note rows, else the bond
        // summaries Lists answers
        f.serve(0x20150013, (conn, p) -> n.isNoteLookup(p) ? n.notes(p) : m.lists.bondDetails(p));
        f.serve(0x20150014, (conn, p) -> n.terms(p));
    }

    /** The data file's notes, each {code, currency, price %, risk, status ("01" open, "05" suspended), minimum, step, band, issuer, name}. */
    List<String[]> notes() {
        return market.table(0x20150013);
    }

    /** The note of code, or null. */
    String[] note(String code) {
        for (String[] n : notes()) if (n[0].equals(code)) return n;
        return null;
    }

    /** The codes a request as ConfirmScreen.encodeCodes writes it asks for: int count, codes of 20. */
    static List<String> codes(byte[] p) {
        List<String> codes = new java.util.ArrayList<>();
        for (int k = 0; p.length >= 4 && k < Wire.getInt(p, 0) && 4 + 20 * (k + 1) <= p.length; k++) codes.add(Wire.ascii(p, 4 + 20 * k, 20));
        return codes;
    }

    private boolean isNoteLookup(byte[] p) {
        for (String c : codes(p)) if (note(c) != null) return true;
        return false;
    }

    /**
     * The notes asked for (S1700's note order form after a note is picked, ViewUpdater 4, and the redemption form;
     * ConfirmScreen 12). Request as ConfirmScreen.encodeCodes writes it. Reply as ConfirmScreen.parseEntriesV2 reads it
     * (and names it for the note forms): int count, per note market 4, code (20), name (200, UTF-16LE), short code
     * (20), currency (3), status (2: "01" open, "05" suspended), a byte, kind (2, "01" subscription), trade flag 'Y',
     * long price (millionths of a percent), issuer (100), issue and maturity dates (4 each), short name (30,
     * UTF-16LE), industry (50), suspended 'N', 2 bytes, limit flag 'N', a byte, allow flag 'N', subscription from and
     * to (4 each: today), longs 0 x 7, three codes (10), type (2), long lot, ints decimals (2), limits and tick 0, two
     * flags, post code (6), area (2), risk level ('1'-'5'). Issued today, maturing in three years.
     */
    private Functions.Result notes(byte[] p) {
        Wire.Out rows = new Wire.Out();
        int n = 0, today = Funds.today();
        for (String c : codes(p)) {
            String[] t = note(c);
            if (t == null) continue;
            n++;
            rows.i8(4).str(t[0], 20).text(t[9], 200).str(t[0], 20).str(t[1], 3).str(t[4], 2).i8(0).str("01", 2).i8('Y')
                    .i64(Math.round(Double.parseDouble(t[2]) * 1e6)).str(t[8], 100).bytes(Funds.date(today))
                    .bytes(Funds.date(today + 30000)).text(t[9].length() > 15 ? t[9].substring(0, 15) : t[9], 30).str("", 50)
                    .i8('N').i8(0).i8(0).i8('N').i8(0).i8('N').bytes(Funds.date(today)).bytes(Funds.date(today))
                    .i64(0).i64(0).i64(0).i64(0).i64(0).i64(0).i64(0).str("", 10).str("", 10).str("", 10).str("SN", 2)
                    .i64(1).i32(2).i32(0).i32(0).i32(0).i8('N').i8('N').str("", 6).str("", 2).i8('0' + Integer.parseInt(t[3]));
        }
        return new Functions.Result("0000", new Wire.Out().i32(n).bytes(rows.done()).done());
    }

    /**
     * A note's order terms per currency (S1700's note order form once a note is shown, its balanceLoader; request as
     * PacketCodec.packSingleEntry writes it: int count, code 20). Reply as PacketCodec.parseSummaryList reads
     * it: int count, per currency code (3), price band (int, ten-thousandths), minimum amount (long, hundredths),
     * step (int, hundredths), int 0: the note's own currency, with the data file's terms.
     */
    private Functions.Result terms(byte[] p) {
        String[] t = p.length >= 24 ? note(Wire.ascii(p, 4, 20)) : null;
        if (t == null) return new Functions.Result("0000", new Wire.Out().i32(0).done());
        return new Functions.Result("0000", new Wire.Out().i32(1).str(t[1], 3).i32(Integer.parseInt(t[7]))
                .i64(Long.parseLong(t[5]) * 100).i32(Integer.parseInt(t[6]) * 100).i32(0).done());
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
