// Stand-in, not the real trading server: the session codes of the stub server beside login (Functions): logout, trust
// login and password change, as the app's parser of each reads it (named at each handler).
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
     * Trust login (RecordCodec2 0, FingerprintLoginView.onLoad for the token and ID a TRUST_LOGIN intent hands in):
     * the prefix is 'I'+ID with the token as password, the payload the token (40), a byte and 'N','Y'. The token
     * must be one the data file lists as issued to that ID (ref 1010001E TOKEN ID); then conn is the user's, its
     * requests carrying the token, and the reply is the login's (Functions.signIn), as LoginResponseHandler reads it.
     * Any other token answers code "E003" with its message.
     */
    static Functions.Result trust(Functions f, Market m, TradeServer.Conn conn, byte[] prefix, byte[] p) {
        String id = Wire.ascii(prefix, 1, 14), token = Wire.ascii(p, 0, 40);
        Market.User u = m.users.get(id);
        for (String[] t : m.table(0x1010001E))
            if (u != null && t[0].equals(token) && t[1].equals(id)) return f.signIn(conn, u, Wire.ascii(prefix, 22, 20));
        conn.user = null;
        return new Functions.Result("0000", new Wire.Out().str("E003", 4).text("信任登入驗證失敗", 200).done());
    }

    /**
     * Password change (VariantCodec 0: the login pages' new-password dialog, S0003's page), request as
     * VariantCodec.encodeSummary writes it: record (22), ID (14), 'E', int 1, "YNN", old password (20), new password (20). Reply as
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
