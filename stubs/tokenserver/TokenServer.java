// Stand-in for the speech service's token service: a tiny HTTP server on loopback that answers each
// GET with a fresh token, {"token":"<uuid>","expireTime":<epoch s>}. Point TokenClient at it with
// -Dtoken.url=<the address start() returns>.
package tokenserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TokenServer {
    private static HttpServer server;

    public static synchronized String start() throws Exception {
        return start(0);
    }

    public static synchronized String start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            if (!"GET".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                ex.close();
                return;
            }
            byte[] body = ("{\"token\":\"" + UUID.randomUUID() + "\",\"expireTime\":"
                    + (System.currentTimeMillis() / 1000 + 86400) + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/token";
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // Started by hand: java tokenserver.TokenServer [port] (default 8089, TokenClient's default address).
    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }
}
