// Stand-in for the sticker library's zoom icon event: dragging the icon scales and rotates the current sticker
// about its centre.
package d.h.a.a;

import android.graphics.Matrix;
import android.view.MotionEvent;
import com.xiaopo.flying.sticker.StickerView;

public class j implements g_2 {
    private final Matrix start = new Matrix();
    private float cx, cy, d0, a0;

    public void b(StickerView view, MotionEvent e) {
        start.set(view.current.matrix);
        float[] c = view.current.centre();
        cx = c[0];
        cy = c[1];
        d0 = (float) Math.hypot(e.getX() - cx, e.getY() - cy);
        a0 = (float) Math.toDegrees(Math.atan2(e.getY() - cy, e.getX() - cx));
    }

    public void c(StickerView view, MotionEvent e) {
        float scale = (float) Math.hypot(e.getX() - cx, e.getY() - cy) / d0;
        float angle = (float) Math.toDegrees(Math.atan2(e.getY() - cy, e.getX() - cx));
        view.current.matrix.set(start);
        view.current.matrix.postScale(scale, scale, cx, cy);
        view.current.matrix.postRotate(angle - a0, cx, cy);
        view.invalidate();
    }

    public void a(StickerView view, MotionEvent e) {
        view.E.f(view.current);
    }
}
