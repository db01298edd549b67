// Stand-in for Picasso's load callback: onSuccess() on success, onError(error) on failure, on the main thread.
package com.squareup.picasso;

public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
