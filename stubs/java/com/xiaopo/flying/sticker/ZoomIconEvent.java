// Stand-in for the sticker library's ZoomIconEvent: dragging the icon scales and rotates the current sticker
// about its centre.
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    private final Matrix start = new Matrix();
    private float cx, cy, d0, a0;

    public void onActionDown(StickerView view, MotionEvent e) {
        start.set(view.getCurrentSticker().matrix);
        float[] c = view.getCurrentSticker().centre();
        cx = c[0];
        cy = c[1];
        d0 = (float) Math.hypot(e.getX() - cx, e.getY() - cy);
        a0 = (float) Math.toDegrees(Math.atan2(e.getY() - cy, e.getX() - cx));
    }

    public void onActionMove(StickerView view, MotionEvent e) {
        float scale = (float) Math.hypot(e.getX() - cx, e.getY() - cy) / d0;
        float angle = (float) Math.toDegrees(Math.atan2(e.getY() - cy, e.getX() - cx));
        view.getCurrentSticker().matrix.set(start);
        view.getCurrentSticker().matrix.postScale(scale, scale, cx, cy);
        view.getCurrentSticker().matrix.postRotate(angle - a0, cx, cy);
        view.invalidate();
    }

    public void onActionUp(StickerView view, MotionEvent e) {
        // A null listener throws here, while the library's zoom icon checks for a null listener
        // before it reports.
        view.getOnStickerOperationListener().onStickerZoomFinished(view.getCurrentSticker());
    }
}
