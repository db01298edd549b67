// Stand-in for the sticker library's FlipHorizontallyEvent: flips the current sticker horizontally.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    public void onActionUp(StickerView view, MotionEvent e) {
        // In this stub a null current sticker or a null listener throws here, while the library's
        // flip skips both.
        view.getCurrentSticker().flipped = !view.getCurrentSticker().flipped;
        view.invalidate();
        view.getOnStickerOperationListener().onStickerFlipped(view.getCurrentSticker());
    }

    public void onActionDown(StickerView view, MotionEvent e) {
    }

    public void onActionMove(StickerView view, MotionEvent e) {
    }
}
