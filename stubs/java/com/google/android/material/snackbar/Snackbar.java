// Stands in for Material's Snackbar: a message bar shown at the bottom of the content view for its duration.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetra.inframesphotoeditor.R;

public class Snackbar {
    public static final int LENGTH_LONG = 0;
    private static final long LONG_MILLIS = 2750;

    /** The snackbar's layout; child 0 is its SnackbarContentLayout. */
    private final FrameLayout view;
    /** Whether an action has been set. */
    public boolean hasAction;
    private final ViewGroup parent;
    private final int duration;
    private final Runnable dismiss = this::dismiss;

    private Snackbar(ViewGroup parent, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        int pad = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(2 * pad, pad, pad, pad);
        view.addView(new SnackbarContentLayout(parent.getContext()));
    }

    /** A snackbar for the window of view: it goes in the content frame (else the outermost frame). */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        // Only frames are sought; Material prefers a CoordinatorLayout and throws
        // IllegalArgumentException when no parent is found.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout) {
                parent = (FrameLayout) v;
                if (v.getId() == android.R.id.content) break;
            }
        }
        Snackbar snackbar = new Snackbar(parent, duration);
        ((TextView) snackbar.view.findViewById(R.id.snackbar_text)).setText(text);
        return snackbar;
    }

    /** Shows the snackbar at the bottom of its parent and removes it when its duration is over. */
    public void show() {
        // No queue: several snackbars can show at once, unlike Material's one at a time.
        if (view.getParent() == null)
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.removeCallbacks(dismiss);
        view.postDelayed(dismiss, duration == LENGTH_LONG ? LONG_MILLIS : duration);
    }

    public View getView() {
        return view;
    }

    public void dismiss() {
        view.removeCallbacks(dismiss);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
