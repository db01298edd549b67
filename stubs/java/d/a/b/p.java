// Stand-in for Volley's RequestQueue (shrunk name d.a.b.p): runs each request off the main thread over
// HttpURLConnection (the JVM's proxy setting applies) and reports the reply or the error on the main thread.
package d.a.b;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class p {
    static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "volley");
        t.setDaemon(true);
        return t;
    });

    public void a(o<?> request) {
        EXECUTOR.execute(() -> run(request));
    }

    static <T> void run(o<T> request) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(METHODS[request.method]);
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + request.url);
            }
            String reply;
            try (InputStream in = connection.getInputStream()) {
                reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            T response = request.parse(reply);
            main.post(() -> request.deliver(response));
        } catch (Exception e) {
            main.post(() -> request.errorListener.a(new u(e)));
        }
    }
}
