// Stand-in for the sticker library's flip icon event: flips the current sticker horizontally.
package d.h.a.a;

import android.view.MotionEvent;
import com.xiaopo.flying.sticker.StickerView;

public class d_2 implements g_2 {
    public void a(StickerView view, MotionEvent e) {
        view.current.flipped = !view.current.flipped;
        view.invalidate();
        view.E.g(view.current);
    }

    public void b(StickerView view, MotionEvent e) {
    }

    public void c(StickerView view, MotionEvent e) {
    }
}
