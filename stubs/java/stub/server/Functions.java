// Stand-in, not the real trading server: the function codes the stub server answers, each reply laid
// out as the app's own parser of that code reads it (the parser is named at each handler).
package stub.server;

final class Functions {
    static final class Result {
        final String status;
        final byte[] payload;

        Result(String status, byte[] payload) {
            this.status = status;
            this.payload = payload;
        }
    }

    /** One function code's handler: the reply to a logged-in (or login) request's payload. */
    interface Handler {
        Result handle(TradeServer.Conn conn, byte[] payload) throws Exception;
    }

    /** One channel's pushes for an instrument that moved or was subscribed: the data after the key, one per push. */
    interface Push {
        byte[][] data(Market.Instrument i);
    }

    private final Market market;
    private final java.util.Map<Integer, Handler> handlers = new java.util.HashMap<>();
    private final java.util.Map<Integer, Push> pushes = new java.util.HashMap<>();

    Functions(Market market) {
        this.market = market;
    }

    /** Serves code with handler (the job areas of the stand-in register their codes here). */
    void serve(int code, Handler handler) {
        handlers.put(code, handler);
    }

    /** Pushes channel with producer (the job areas of the stand-in register their channels here). */
    void push(int channel, Push producer) {
        pushes.put(channel, producer);
    }

    /** The data of channel's pushes for i (under the market's lock), none when the channel is not served. */
    byte[][] pushes(int channel, Market.Instrument i) {
        if (!pushes.containsKey(channel)) return channel == 0xA0000005 ? new byte[][] {quotePush(channel, i)} : new byte[0][];
        synchronized (market) {
            return pushes.get(channel).data(i);
        }
    }

    Result handle(TradeServer.Conn conn, int code, byte[] prefix, byte[] payload) throws Exception {
        int family = code >>> 24;
        if (code != 0x10100006 && code != 0x1010001E && code != 0x10103001 && family != 0x20 && family != 0x50 && prefix[0] == 'I') {
            // after login every request carries 'I'+ID and the password: a stale or foreign one has expired, except
            // on login, trust login, logout and the public families (0x20 product master, 0x50 quotes) that a guest reads too
            Market.User u = conn.user;
            if (u == null || !u.id.equals(Wire.ascii(prefix, 1, 14)) || !conn.secret.equals(Wire.ascii(prefix, 22, 20)))
                return error("0706", "session expired");
        }
        switch (code) {
            case 0x10100006: return login(conn, payload);
            case 0x1010001E: return Session.trust(this, market, conn, prefix, payload);
            case 0x5010000A: return quotes(payload);
            case 0x25100033: return deviceCheck(conn, payload);
            default:
                if (handlers.containsKey(code)) return handlers.get(code).handle(conn, payload);
                return error("9999", "function " + String.format("%08X", code) + " is not served by the stand-in");
        }
    }

    static Result error(String status, String message) {
        return new Result(status, message.getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
            return new Result("0000", new Wire.Out().str("E001", 4).text("帳號或密碼錯誤", 200).done());
        }
        return signIn(conn, u, u.password);
    }

    /**
     * conn's user from now on is u, each request carrying secret; the login reply lists u's accounts. Code "A000" while
     * u still has the first password the data file has it change (ref 10100007 lines; the app then asks a new one).
     */
    Result signIn(TradeServer.Conn conn, Market.User u, String secret) {
        conn.user = u;
        conn.secret = secret;
        boolean change = false;
        for (String[] r : market.table(0x10100007)) change |= r[0].equals(u.id) && r[1].equals(u.password);
        Wire.Out o = new Wire.Out().str(change ? "A000" : "0000", 4).text(u.name + " 登入成功", 200).i8(0).i8('N').i32(u.accounts.size());
        for (Market.Account a : u.accounts)
            o.bytes(a.record()).i8(0).i8(0).i32(0).i8(0).i32(0).str("Y", 3).i8(0).str("", 3).i32(0).i32(0).i32(0).i8(0)
                    .text(u.name, 80).str(a.branch, 5).i8('N');
        return new Result("0000", o.done());
    }

    /**
     * Device check after a login (FingerprintTask kind 5), payload ID (14) and android id (36); the reply's code
     * (4), as ResponseTask3 kind 18 reads it: "0000" for the device the user is bound to (the first that checked
     * in), "B001" with a message for any other.
     */
    private Result deviceCheck(TradeServer.Conn conn, byte[] payload) {
        Market.User u = conn.user;
        if (u == null) return error("0706", "session expired");
        String device = Wire.ascii(payload, 14, 36);
        synchronized (market) {
            if (u.device == null) u.device = device;
            if (!u.device.equals(device))
                return new Result("0000", new Wire.Out().str("B001", 4).text("此裝置未綁定此帳號", 200).done());
        }
        return new Result("0000", new Wire.Out().str("0000", 4).text("", 200).done());
    }

    /**
     * Quote snapshot, request as BinaryCodec.writeEntries writes it: a byte, int count, count x (market byte,
     * code 20). Reply as BinaryCodec.parseTags reads it: int count, then per known instrument 159 bytes:
     * market, code (20), name (40, UTF-16LE), ints reference, limit up, limit down, short decimals (2), int open,
     * status byte, ints high, last; longs total volume, last volume, amount, trade count; ints low, bid, ask,
     * change, time (HHMMSS), bid and ask book volumes, bid and ask book values in dollars (an index: its
     * market's); 3 bytes. Prices in hundredths.
     */
    private Result quotes(byte[] payload) {
        Wire.Out list = new Wire.Out();
        int n = 0;
        synchronized (market) {
            for (int k = 0, at = 5; k < Wire.getInt(payload, 1) && at + 21 <= payload.length; k++, at += 21) {
                Market.Instrument i = market.byKey(payload, at, 20);
                if (i == null) continue;
                n++;
                list.i8(i.market).str(i.code, 20).text(i.name, 40).i32((int) i.reference).i32((int) i.limitUp())
                        .i32((int) i.limitDown()).i16(2).i32((int) i.open).i8(0).i32((int) i.high).i32((int) i.last)
                        .i64(i.volume).i64(i.lastVolume).i64(i.amount).i64(i.trades).i32((int) i.low).i32((int) i.bid)
                        .i32((int) i.ask).i32((int) (i.last - i.reference)).i32(i.time)
                        .i32((int) Quotes.bookVolume(market, i, 0)).i32((int) Quotes.bookVolume(market, i, 1))
                        .i32((int) Quotes.bookValue(market, i, 0)).i32((int) Quotes.bookValue(market, i, 1))
                        .i8(0).i8(0).i8(0);
            }
        }
        return new Result("0000", new Wire.Out().i32(n).bytes(list.done()).done());
    }

    /**
     * The data after the 22-byte key of a quote push on channel, or null when the channel is not served.
     * 0xA0000005 (price update) as BinaryRecordCodec.readStats reads it (StatusRecord.fillNames' names):
     * market, code (20), ints price, last volume, high, low, open, longs total volume and total amount, ints
     * change and change rate (hundredths of a percent), longs last volume (top bit set for a trade below the
     * previous one), time (HHMMSS), bid and ask book volumes, mode byte 0, ints bid and ask book counts and the trade
     * count, then hour, minute and second. Prices are in hundredths.
     */
    byte[] quotePush(int channel, Market.Instrument i) {
        if (channel != 0xA0000005) return null;
        synchronized (market) {
            long bids = 0, asks = 0;
            for (int k = 0; k < 5; k++) { bids += i.book[k]; asks += i.book[5 + k]; }
            return new Wire.Out().i8(i.market).str(i.code, 20)
                    .i32((int) i.last).i32((int) i.lastVolume).i32((int) i.high).i32((int) i.low).i32((int) i.open)
                    .i64(i.volume).i64(i.amount).i32((int) (i.last - i.reference))
                    .i32((int) ((i.last - i.reference) * 10000 / i.reference))
                    .i64(i.lastVolume | (i.ticks.size() > 1 && i.last < i.ticks.get(i.ticks.size() - 2)[1] ? Long.MIN_VALUE : 0))
                    .i64(i.time).i64(bids)
                    .i64(asks).i8(0).i32(5).i32(5).i32(i.trades).i8(i.time / 10000).i8(i.time / 100 % 100)
                    .i8(i.time % 100).done();
        }
    }
}
