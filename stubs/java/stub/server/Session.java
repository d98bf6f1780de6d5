// Stand-in, not the real trading server: the session codes of the stub server beside login (Functions), as the
// app's parser of each reads it (named at each handler).
package stub.server;

final class Session {
    private Session() {
    }

    static void register(Functions f, Market m) {
        f.serve(0x10103001, Session::logout);
        f.serve(0x10100007, (conn, p) -> changePassword(m, conn, p));
    }

    /**
     * Logout to the guest state (PacketCodec 29, sent by the preview's MenuClickListener default with the android
     * id, 36 bytes): the link forgets its user, so a later request with the old keys has expired ("0706"). Reply
     * as Sf 2 reads it: code (4), message (200); on "0000" Sf 1 sets the guest keys.
     */
    private static Functions.Result logout(TradeServer.Conn conn, byte[] payload) {
        conn.user = null;
        return new Functions.Result("0000", new Wire.Out().str("0000", 4).text("", 200).done());
    }

    /**
     * Password change (VariantCodec 0, the login pages' new-password dialog), request as VariantCodec.encodeSummary
     * writes it: record (22), ID (14), 'E', int 1, "YNN", old password (20), new password (20). Reply as
     * VariantCodec.decodeEntriesA reads it (ResponseTask3 9 and 21): int 1, 3 bytes, code (4, "0000" = changed),
     * message (200, UTF-16LE). The old password must be the user's; the new one replaces it.
     */
    private static Functions.Result changePassword(Market m, TradeServer.Conn conn, byte[] p) {
        Market.User u = conn.user;
        if (u == null) return Functions.error("0706", "session expired");
        String old = Wire.ascii(p, 44, 20), now = Wire.ascii(p, 64, 20);
        boolean ok;
        synchronized (m) {
            ok = u.password.equals(old);
            if (ok) u.password = now;
        }
        return new Functions.Result("0000", new Wire.Out().i32(1).str("", 3).str(ok ? "0000" : "E002", 4)
                .text(ok ? "" : "舊密碼錯誤", 200).done());
    }
}
