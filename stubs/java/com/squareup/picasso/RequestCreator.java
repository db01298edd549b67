// Stand-in for Picasso's request creator: into(view, callback) loads into the view; after noFade() the image is set
// at once, otherwise it fades in.
package com.squareup.picasso;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestCreator {
    final Picasso loader;
    final int resId;
    final String url;
    boolean noFade;

    RequestCreator(Picasso loader, int resId, String url) {
        this.loader = loader;
        this.resId = resId;
        this.url = url;
    }

    public RequestCreator noFade() {
        noFade = true;
        return this;
    }

    public void into(ImageView view, Callback callback) {
        loader.targets.put(view, this);
        if (url == null) {
            try {
                // The drawable is set and the callback runs before into returns in this stub.
                // Picasso loads a resource off the main thread and calls back later, unless its
                // memory cache holds the image, and this stub keeps no such cache.
                deliver(view, view.getContext().getDrawable(resId), null, callback);
            } catch (RuntimeException e) {
                deliver(view, null, e, callback);
            }
            return;
        }
        // Downloads off the main thread and decodes on it: under Robolectric's native graphics two threads
        // decoding at once can hang or crash the JVM.
        loader.executor.execute(() -> {
            byte[] data = null;
            Exception error = null;
            try (InputStream in = new URL(url).openStream()) {
                data = in.readAllBytes();
            } catch (Exception e) {
                error = e;
            }
            byte[] bytes = data;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Exception problem = bytes != null && bitmap == null ? new IOException("Not an image: " + url) : failure;
                deliver(view, bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap), problem, callback);
            });
        });
    }

    void deliver(ImageView view, Drawable drawable, Exception error, Callback callback) {
        if (loader.targets.get(view) != this) {
            return;
        }
        loader.targets.remove(view);
        if (drawable == null) {
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }
        view.setImageDrawable(drawable);
        if (!noFade) {
            // This fades the alpha of the whole view, while Picasso fades only the new drawable in
            // over the placeholder.
            ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(200).start();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
