// Stand-in for the sticker library's DrawableSticker: a drawable at its intrinsic size (its alpha is the sticker's).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int width() {
        return drawable.getIntrinsicWidth();
    }

    public int height() {
        return drawable.getIntrinsicHeight();
    }

    protected void onDraw(Canvas canvas) {
        drawable.setBounds(0, 0, width(), height());
        drawable.draw(canvas);
    }
}
