// Stand-in, not the real web gateway: answers the app's AnywhereDoor.aspx?Key=... requests on loopback.
// Key=60100001 is the version check (the "version" setting); every other key gets a plain page that
// names the function and the parameters asked.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class WebGateway implements Closeable {
    private final HttpServer http;
    private final Market market;

    WebGateway(Market market, int port) throws IOException {
        this.market = market;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    int port() { return http.getAddress().getPort(); }

    @Override
    public void close() { http.stop(0); }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String key = q.getOrDefault("Key", q.getOrDefault("key", ""));
        int status = 200;
        String type = "text/html; charset=utf-8", body;
        if (!ex.getRequestURI().getPath().endsWith("/AnywhereDoor.aspx")) {
            status = 404;
            body = "<html><body><p>Not found: " + esc(ex.getRequestURI().getPath()) + "</p></body></html>";
        } else if (key.equals("60100001")) {
            type = "text/plain; charset=utf-8";
            body = market.setting("version", "1.0.0");
        } else {
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Key=").append(esc(key))
                    .append("</title></head><body><h3>Stand-in gateway: function ").append(esc(key)).append("</h3><ul>");
            for (Map.Entry<String, String> e : q.entrySet())
                b.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
            String user = market.lists == null || !q.containsKey("Data") ? null : market.lists.signedOn(q.get("Data"));
            if (user != null) b.append("</ul><p>Signed on: ").append(esc(user)).append("</p><ul>"); // a token from stub.server.Lists
            body = b.append("</ul></body></html>").toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
