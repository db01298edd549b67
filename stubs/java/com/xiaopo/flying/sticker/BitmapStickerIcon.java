// Stand-in for the sticker library's BitmapStickerIcon: a drawable at a sticker corner (gravity LEFT_TOP,
// RIGHT_TOP, LEFT_BOTTOM or RIGHT_BOTOM) whose icon event runs when it is touched.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0, RIGHT_TOP = 1, LEFT_BOTTOM = 2, RIGHT_BOTOM = 3;

    public final Drawable drawable;
    public final int gravity;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
