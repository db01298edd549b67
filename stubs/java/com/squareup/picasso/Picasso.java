// Stand-in for Picasso's image loader: the one loader, making requests for a drawable resource or a URL.
package com.squareup.picasso;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Picasso {
    static final Picasso INSTANCE = new Picasso();
    final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "picasso");
        t.setDaemon(true);
        return t;
    });
    // The latest request of each view (main thread only), so a reused view shows its last request only.
    final Map<ImageView, RequestCreator> targets = new WeakHashMap<>();

    public static Picasso get() {
        return INSTANCE;
    }

    /**
     * Unlike Picasso, a zero resId is not rejected here.
     */
    public RequestCreator load(int resId) {
        return new RequestCreator(this, resId, null);
    }

    public RequestCreator load(String url) {
        return new RequestCreator(this, 0, url);
    }
}
