// Stand-in for BubbleSeekBar: a framework SeekBar (android:min / android:max from the layout) reporting through
// OnProgressChangedListener.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    /**
     * onProgressChanged on every change, getProgressOnActionUp when the finger lifts, getProgressOnFinally when a
     * change is final.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat);
    }

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int p, boolean fromUser) {
                if (listener == null) return;
                // progressFloat here is the same whole number as progress, while BubbleSeekBar
                // passes a fractional value within its float range.
                listener.onProgressChanged(BubbleSeekBar.this, p, p, fromUser);
                if (!fromUser) listener.getProgressOnFinally(BubbleSeekBar.this, p, p, false);
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
                if (listener == null) return;
                listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgress());
                listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgress(), true);
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener l) {
        listener = l;
    }

    public void setProgress(float progress) {
        // The fraction is rounded away here, while BubbleSeekBar keeps the float progress.
        setProgress(Math.round(progress));
    }
}
