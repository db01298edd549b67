// Stand-in for Glide's entry point: with(context) gives a request manager; loads are read on one shared thread.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    /**
     * A single thread, where Glide itself loads on several.
     */
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(1, r -> {
        Thread t = new Thread(r, "glide");
        t.setDaemon(true);
        return t;
    });
    // The latest request of each view (main thread only), so a reused view shows its last request only.
    static final Map<ImageView, RequestBuilder<?>> TARGETS = new WeakHashMap<>();

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
