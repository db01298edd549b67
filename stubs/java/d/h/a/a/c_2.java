// Stand-in for the sticker library's DrawableSticker: a drawable at its intrinsic size (its alpha is the sticker's).
package d.h.a.a;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class c_2 extends f_2 {
    public Drawable j;

    public c_2(Drawable drawable) {
        j = drawable;
    }

    public int width() {
        return j.getIntrinsicWidth();
    }

    public int height() {
        return j.getIntrinsicHeight();
    }

    protected void onDraw(Canvas canvas) {
        j.setBounds(0, 0, width(), height());
        j.draw(canvas);
    }
}
