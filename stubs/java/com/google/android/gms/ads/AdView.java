// Stand-in for the ads SDK's banner view: an empty box until loadAd(), then a 320x50 dp grey banner box.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes no AdRequest and fetches nothing.
     */
    public void loadAd() {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(0xFFE0E0E0);
        setVisibility(VISIBLE);
    }
}
