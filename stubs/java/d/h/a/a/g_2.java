// Stand-in for the sticker library's StickerIconEvent: a finger up (tap), b finger down, c finger moving.
package d.h.a.a;

import android.view.MotionEvent;
import com.xiaopo.flying.sticker.StickerView;

public interface g_2 {
    void a(StickerView view, MotionEvent event);

    void b(StickerView view, MotionEvent event);

    void c(StickerView view, MotionEvent event);
}
