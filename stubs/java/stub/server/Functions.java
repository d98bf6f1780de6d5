// Stand-in, not the real trading server: the function codes the stub server answers, each reply laid
// out as the app's own parser of that code reads it (the parser is named at each handler).
package stub.server;

import java.util.Arrays;

final class Functions {
    static final class Result {
        final String status;
        final byte[] payload;

        Result(String status, byte[] payload) {
            this.status = status;
            this.payload = payload;
        }
    }

    private final Market market;

    Functions(Market market) {
        this.market = market;
    }

    Result handle(TradeServer.Conn conn, int code, byte[] prefix, byte[] payload) {
        if (code != 0x10100006 && prefix[0] == 'I') {
            // after login every request carries 'I'+ID and the password: a stale or foreign one has expired
            Market.User u = conn.user;
            if (u == null || !u.id.equals(Wire.ascii(prefix, 1, 14)) || !u.password.equals(Wire.ascii(prefix, 22, 20)))
                return error("0706", "session expired");
        }
        switch (code) {
            case 0x10100006: return login(conn, payload);
            case 0x10100007: conn.user = null; return codeMessage("0000", "");
            default: return error("9999", "function " + String.format("%08X", code) + " is not served by the stand-in");
        }
    }

    private static Result error(String status, String message) {
        return new Result(status, message.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A 4-byte result code and a 200-byte message (the logout reply as F/Sf reads it). */
    private static Result codeMessage(String code, String message) {
        return new Result("0000", new Wire.Out().str(code, 4).text(message, 200).done());
    }

    /**
     * Login, payload = 'I'+ID record (22), password (20), a byte and 'N','Y' (RecordCodec.encodeChecksummed).
     * Reply as RecordCodec.parseParsedFile reads it: code (4), message (200), a byte, kind 'N', int count and
     * per account 139 bytes: record (22), 1, 1, int, 1, int, flag (3, 'Y' = may trade), 1, 3, int, int, int, 1,
     * name (80), branch (5), marker. A wrong ID or password answers code "E001" with its message, which
     * LoginPanel.onLoginResult shows.
     */
    private Result login(TradeServer.Conn conn, byte[] payload) {
        Market.User u = market.users.get(Wire.ascii(payload, 1, 14));
        if (u == null || !u.password.equals(Wire.ascii(payload, 22, 20))) {
            conn.user = null;
            return codeMessage("E001", "帳號或密碼錯誤");
        }
        conn.user = u;
        Wire.Out o = new Wire.Out().str("0000", 4).text(u.name + " 登入成功", 200).i8(0).i8('N').i32(u.accounts.size());
        for (Market.Account a : u.accounts)
            o.bytes(a.record()).i8(0).i8(0).i32(0).i8(0).i32(0).str("Y", 3).i8(0).str("", 3).i32(0).i32(0).i32(0).i8(0)
                    .text(u.name, 80).str(a.branch, 5).i8('N');
        return new Result("0000", o.done());
    }

    /** The data after the 22-byte key of a quote push on channel, or null when the channel is not served. */
    byte[] quotePush(int channel, Market.Instrument i) {
        return null;
    }
}
