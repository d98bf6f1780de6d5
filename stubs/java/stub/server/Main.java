// Stand-in, not the real servers: starts the stub trading server and web gateway on loopback.
// Options: --port N (trading server, default 7443), --web-port N (gateway, default 7080), --data FILE
// (instead of stand-in-server.txt on the class path); port 0 picks a free one.
package stub.server;

import java.io.FileInputStream;
import java.io.InputStream;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        int port = 7443, webPort = 7080;
        String data = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--web-port": webPort = Integer.parseInt(args[i + 1]); break;
                case "--data": data = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Market market;
        try (InputStream in = data != null ? new FileInputStream(data) : Main.class.getResourceAsStream("/stand-in-server.txt")) {
            market = Market.load(in);
        }
        TradeServer server = new TradeServer(market, port);
        WebGateway web = new WebGateway(market, webPort);
        System.out.println("stand-in trading server on 127.0.0.1:" + server.port()
                + ", web gateway on http://127.0.0.1:" + web.port() + " (updateUrl), Ctrl-C stops");
        Thread.currentThread().join();
    }
}
