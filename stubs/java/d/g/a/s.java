// Stand-in for Picasso's image loader (shrunk name d.g.a.s): the one loader, making requests for a drawable resource or a URL.
package d.g.a;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class s {
    static final s INSTANCE = new s();
    final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "picasso");
        t.setDaemon(true);
        return t;
    });
    // The latest request of each view (main thread only), so a reused view shows its last request only.
    final Map<ImageView, w> targets = new WeakHashMap<>();

    public static s d() {
        return INSTANCE;
    }

    public w e(int resId) {
        return new w(this, resId, null);
    }

    public w f(String url) {
        return new w(this, 0, url);
    }
}
