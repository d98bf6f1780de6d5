// Stand-in, not the real trading server: the session codes of the stub server beside login (Functions), as the
// app's parser of each reads it (named at each handler).
package stub.server;

final class Session {
    private Session() {
    }

    static void register(Functions f, Market m) {
        f.serve(0x10103001, Session::logout);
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
}
