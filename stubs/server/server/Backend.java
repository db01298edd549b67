// Stand-in for the app's backend (frames-api.example, media-server.example, frames.example): a JDK HttpServer
// on 127.0.0.1 that the app reaches as its HTTP proxy. It answers the count and ad-app requests from the
// files under www/ and serves those files; anything else is 404.
package server;

import app.ads.FrameAssets;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

public final class Backend {
    static final Path ROOT = Path.of("stubs/server").toAbsolutePath(), WWW = ROOT.resolve("www");
    static HttpServer server;

    // Starts the server once and points http.proxyHost/http.proxyPort at it; returns its port.
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::handle);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        return port;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String json = switch (path) {
            case "/www/frames/get_frame_count.php" ->
                counts("count_frames", "f_count", FrameAssets.categoriesCode, "frames/s/%s/frame%d.png");
            case "/www/frames/get_stickers_count.php" ->
                counts("count_stickers", "s_count", FrameAssets.stickerFolder, "frames/stickers/%s/sticker_%d.png");
            case "/www/ad_img/get_inframes.php" -> adApps();
            default -> null;
        };
        Path f = ROOT.resolve(path.substring(1)).normalize();
        byte[] body = json != null ? json.getBytes() : f.startsWith(WWW) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", json != null ? "application/json" : path.endsWith(".png") ? "image/png" : "text/plain");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    static String counts(String list, String key, String[] names, String file) {
        StringJoiner j = new StringJoiner(",", "{\"" + list + "\":[", "]}");
        for (String name : names) {
            int n = 0;
            while (Files.isRegularFile(WWW.resolve(String.format(file, name, n)))) n++;
            j.add("{\"" + key + "\":\"" + n + "\"}");
        }
        return j.toString();
    }

    // www/ad_img/apps.txt: one "a_img a_link" pair a line; the image is www/ad_img/img/<a_img>.png
    static String adApps() throws IOException {
        StringJoiner j = new StringJoiner(",", "{\"a_list\":[", "]}");
        for (String line : Files.readAllLines(WWW.resolve("ad_img/apps.txt"))) {
            String[] p = line.trim().split("\\s+");
            if (p.length == 2) j.add("{\"a_img\":\"" + p[0] + "\",\"a_link\":\"" + p[1] + "\"}");
        }
        return j.toString();
    }
}
