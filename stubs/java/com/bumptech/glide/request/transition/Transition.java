// Stand-in for Glide's Transition: the type handed to CustomTarget.onResourceReady (this stand-in passes null).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
