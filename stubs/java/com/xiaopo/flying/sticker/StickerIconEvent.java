// Stand-in for the sticker library's StickerIconEvent: what an icon does as a finger goes down on it, moves and lifts.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionUp(StickerView view, MotionEvent event);

    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);
}
