// Stand-in for the sticker library's BitmapStickerIcon: a drawable at a sticker corner (gravity 0 left-top,
// 1 right-top, 2 left-bottom, 3 right-bottom) whose event p runs when it is touched.
package d.h.a.a;

import android.graphics.drawable.Drawable;

public class a {
    public final Drawable drawable;
    public final int gravity;
    public g_2 p;

    public a(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
