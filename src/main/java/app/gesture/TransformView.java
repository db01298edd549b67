/*
 * Draws one bitmap under a pan, pinch-zoom and twist transform driven by the view's own touches.
 * onTouch feeds each MotionEvent to a two-slot PointerTracker. With one tracked finger, the center
 * moves by that finger's step; with two, the scale is multiplied by the ratio of the current to
 * the previous finger span, and the rotation changes by the turn of the line between the fingers.
 * onDraw rebuilds the matrix from center, scale and rotation on every pass.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public class TransformView extends View implements View.OnTouchListener {
    public final Bitmap bitmap;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public Matrix matrix = new Matrix();
    public Vec2 center = new Vec2();
    public float scale = 1;
    /**
     * Held in radians; onDraw converts it to degrees for the matrix.
     */
    public float rotation = 0;
    public PointerTracker pointers = new PointerTracker(2);
    public boolean centered = false;

    public TransformView(Context context, Bitmap bitmap, float zoom) {
        super(context);
        this.bitmap = bitmap;
        this.scale = zoom;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        this.setOnTouchListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Size is unknown in the constructor, so the center is set to the view's middle on the
        // first draw only, and later draws keep the dragged center. Integer halving makes a
        // 1081×1920 view start at (540, 960).
        if (!this.centered) {
            this.center.x = (float) (width / 2);
            this.center.y = (float) (height / 2);
            this.centered = true;
        }

        // The order matters: the bitmap's own middle is moved to the origin so that rotation and
        // scale pivot around it, and only then is it placed at center. A 200×100 bitmap at scale
        // 2, rotation 0 and center (540, 960) maps its corner (0, 0) to (-100, -50), then (-200,
        // -100), then (340, 860).
        this.matrix.reset();
        this.matrix.postTranslate(-this.bitmapWidth / 2.0F, -this.bitmapHeight / 2.0F);
        this.matrix.postRotate((float) Math.toDegrees(this.rotation));
        this.matrix.postScale(this.scale, this.scale);
        this.matrix.postTranslate(this.center.x, this.center.y);
        canvas.drawBitmap(this.bitmap, this.matrix, null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            this.pointers.update(event);
            if (this.pointers.activeCount() == 1) {
                Vec2 translation = new Vec2();
                // After the first finger lifts, the one left is in slot 1.
                int k = this.pointers.current[0] != null ? 0 : 1;
                if (this.pointers.current[k] != null) {
                    // With no previous point yet, current stands in for it, so the first sample of
                    // a finger gives a zero step and no jump.
                    Vec2 previous = this.pointers.previous[k] != null ? this.pointers.previous[k] : this.pointers.current[k];
                    translation = Vec2.subtract(this.pointers.current[k], previous);
                }

                this.center.x += translation.x;
                this.center.y += translation.y;
            } else if (this.pointers.activeCount() == 2) {
                Vec2 difference = PointerTracker.difference(this.pointers.current[0], this.pointers.current[1]);
                // Both previous points must exist; otherwise the current pair is used twice, which
                // gives a ratio of 1 and no turn.
                Vec2 p1 = this.pointers.previous[0] != null && this.pointers.previous[1] != null ? this.pointers.previous[0] : this.pointers.current[0];
                Vec2 p2 = this.pointers.previous[0] != null && this.pointers.previous[1] != null ? this.pointers.previous[1] : this.pointers.current[1];
                Vec2 previousDifference = PointerTracker.difference(p1, p2);
                float differenceDistance = difference.length();
                float previousDistance = previousDifference.length();
                // A zero previous span would divide by zero, so scale is left alone then. A span
                // growing from 100 to 150 multiplies scale by 1.5.
                if (previousDistance != 0.0F) {
                    this.scale *= differenceDistance / previousDistance;
                }

                float rotation = this.rotation;
                Vec2 differenceNormalized = Vec2.normalized(difference);
                Vec2 previousNormalized = Vec2.normalized(previousDifference);
                // Adds the change in the angle of the line between the fingers: if it turns from 0
                // to π/2 radians, rotation grows by π/2, which onDraw applies as 90 degrees.
                this.rotation = rotation - (float) (Math.atan2(previousNormalized.y, previousNormalized.x) - Math.atan2(differenceNormalized.y, differenceNormalized.x));
            }

            this.invalidate();
        } catch (Throwable ignored) {
        }

        // Returning true for every event, including the first down, keeps the later move events of
        // the gesture coming to this view.
        return true;
    }
}
