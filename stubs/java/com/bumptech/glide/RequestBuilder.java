// Stand-in for Glide's RequestBuilder: reads a "file://" path, a plain file path or an http URL off the main thread
// and hands the decoded image to an ImageView or a CustomTarget on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

public class RequestBuilder<T> {
    final Context context;
    final boolean asBitmap;
    String model;
    RequestOptions options;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        // An earlier request on this view keeps running and its result is dropped; Glide cancels
        // it instead.
        Glide.TARGETS.put(view, this);
        view.setImageDrawable(null);
        if (options != null) {
            options.prepare(view);
        }
        fetch(bitmap -> {
            if (Glide.TARGETS.get(view) == this) {
                Glide.TARGETS.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void into(CustomTarget<T> target) {
        fetch(bitmap -> {
            if (bitmap != null) {
                target.onResourceReady(asBitmap ? (T) bitmap : (T) new BitmapDrawable(context.getResources(), bitmap), null);
            } else {
                target.onLoadFailed(null);
            }
        });
    }

    // Reads off the main thread and decodes on it (under Robolectric's native graphics two threads decoding at once can
    // hang or crash the JVM); the result (null on failure) reaches onMain on the main thread.
    void fetch(Consumer<Bitmap> onMain) {
        String source = model;
        Glide.EXECUTOR.execute(() -> {
            byte[] data = null;
            try {
                if (source.startsWith("http://") || source.startsWith("https://")) {
                    try (InputStream in = new URL(source).openStream()) {
                        data = in.readAllBytes();
                    }
                } else {
                    data = Files.readAllBytes(Paths.get(source.startsWith("file://") ? source.substring(7) : source));
                }
            } catch (Exception e) {
                Log.w("Glide", "Load failed: " + source, e);
            }
            byte[] bytes = data;
            // Decodes at full size with no cache, where Glide samples down to the target and
            // caches.
            new Handler(Looper.getMainLooper()).post(() ->
                    onMain.accept(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        });
    }
}
