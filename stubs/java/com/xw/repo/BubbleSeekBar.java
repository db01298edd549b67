// Stand-in for BubbleSeekBar: a framework SeekBar (android:min / android:max from the layout) reporting through k.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    /** a on every change, b when the finger lifts, c when a change is final. */
    public interface k {
        void a(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void b(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void c(BubbleSeekBar bar, int progress, float progressFloat);
    }

    private k listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int p, boolean fromUser) {
                if (listener == null) return;
                listener.a(BubbleSeekBar.this, p, p, fromUser);
                if (!fromUser) listener.c(BubbleSeekBar.this, p, p);
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
                if (listener == null) return;
                listener.b(BubbleSeekBar.this, getProgress(), getProgress(), true);
                listener.c(BubbleSeekBar.this, getProgress(), getProgress());
            }
        });
    }

    public void setOnProgressChangedListener(k l) {
        listener = l;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
