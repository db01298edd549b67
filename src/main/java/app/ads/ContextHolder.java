/*
 * Mutable holder for one Android Context, set at construction.
 */
package app.ads;

import android.content.Context;

public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
