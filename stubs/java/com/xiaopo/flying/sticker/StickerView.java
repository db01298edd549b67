// Stand-in for the sticker library's StickerView: draws its stickers in order, each through its matrix; while not
// locked the current one gets a border and its icons, and touches move, zoom, rotate and select stickers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    public interface OnStickerOperationListener {
        default void onStickerAdded(Sticker s) {}
        default void onStickerClicked(Sticker s) {}
        default void onStickerDeleted(Sticker s) {}
        default void onStickerDragFinished(Sticker s) {}
        default void onStickerTouchedDown(Sticker s) {}
        default void onStickerZoomFinished(Sticker s) {}
        default void onStickerFlipped(Sticker s) {}
    }

    /** locked: no border, no icons, no touch handling; constrained: a moved sticker's centre stays in the view. */
    private boolean locked, constrained;
    private OnStickerOperationListener listener = new OnStickerOperationListener() {};
    private Sticker current;
    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG), iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int slop;
    private final Matrix start = new Matrix();
    private int mode; // 0 none, 1 drag, 2 two-finger zoom, 3 icon
    private BitmapStickerIcon icon;
    private float downX, downY, d0, a0, midX, midY;
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 12 * density;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(density);
        border.setColor(0xFF9E9E9E);
        iconPaint.setColor(0xAA000000);
    }

    public void setIcons(List<BitmapStickerIcon> list) {
        icons = list;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        // After a null is set here, later callbacks throw, because this stub calls the listener
        // unchecked; the library tests its listener for null before each callback.
        this.listener = listener;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Adds the sticker centred (shrunk to fit 80% of the view), makes it current. */
    public void addSticker(Sticker s) {
        float scale = Math.min(getWidth(), getHeight()) * 0.8f / Math.max(s.width(), s.height());
        if (scale <= 0 || scale > 1) scale = 1;
        s.matrix.setScale(scale, scale);
        s.matrix.postTranslate((getWidth() - s.width() * scale) / 2, (getHeight() - s.height() * scale) / 2);
        stickers.add(s);
        current = s;
        listener.onStickerAdded(s);
        invalidate();
    }

    public void remove(Sticker s) {
        if (!stickers.remove(s)) return;
        if (current == s) current = null;
        listener.onStickerDeleted(s);
        invalidate();
    }

    public void removeCurrentSticker() {
        remove(current);
    }

    /** Puts s in the current sticker's place, with the current one's matrix. */
    public void replace(Sticker s) {
        if (current == null) return;
        if (s != current) {
            // Only the matrix is carried over here, while the library's replace also copies the
            // old sticker's flip state to the new one.
            s.matrix.set(current.matrix);
            stickers.set(stickers.indexOf(current), s);
            current = s;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) s.draw(canvas);
        if (locked || current == null) return;
        float[] p = current.getMappedBoundPoints();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, border);
        int r = Math.round(radius * 0.7f);
        for (BitmapStickerIcon ic : icons) {
            int x = Math.round(p[2 * ic.gravity]), y = Math.round(p[2 * ic.gravity + 1]);
            canvas.drawCircle(x, y, radius, iconPaint);
            ic.drawable.setBounds(x - r, y - r, x + r, y + r);
            ic.drawable.draw(canvas);
        }
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current == null) return null;
        float[] p = current.getMappedBoundPoints();
        for (BitmapStickerIcon ic : icons)
            if (Math.hypot(x - p[2 * ic.gravity], y - p[2 * ic.gravity + 1]) <= radius * 1.5f) return ic;
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int k = stickers.size() - 1; k >= 0; k--) if (stickers.get(k).contains(x, y)) return stickers.get(k);
        return null;
    }

    private static float spacing(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) return false;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = 0;
                moved = false;
                downX = x;
                downY = y;
                icon = iconAt(x, y);
                if (icon != null) {
                    mode = 3;
                    icon.getIconEvent().onActionDown(this, e);
                    return true;
                }
                Sticker s = stickerAt(x, y);
                // A touch that misses every sticker leaves the current sticker selected in this
                // stub, while the library clears its current sticker on such a touch.
                if (s == null) return false;
                current = s;
                mode = 1;
                start.set(s.matrix);
                listener.onStickerTouchedDown(s);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == 1 && e.getPointerCount() == 2) {
                    mode = 2;
                    start.set(current.matrix);
                    d0 = spacing(e);
                    a0 = angle(e);
                    midX = (e.getX(0) + e.getX(1)) / 2;
                    midY = (e.getY(0) + e.getY(1)) / 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 3) {
                    icon.getIconEvent().onActionMove(this, e);
                } else if (mode == 1) {
                    moved |= Math.hypot(x - downX, y - downY) > slop;
                    current.matrix.set(start);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        float[] c = current.centre();
                        current.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c[0])) - c[0],
                                Math.max(0, Math.min(getHeight(), c[1])) - c[1]);
                    }
                    invalidate();
                } else if (mode == 2 && e.getPointerCount() >= 2) {
                    float scale = spacing(e) / d0;
                    current.matrix.set(start);
                    current.matrix.postScale(scale, scale, midX, midY);
                    current.matrix.postRotate(angle(e) - a0, midX, midY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == 2) {
                    mode = 0;
                    listener.onStickerZoomFinished(current);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == 3) icon.getIconEvent().onActionUp(this, e);
                else if (mode == 1) {
                    if (moved) listener.onStickerDragFinished(current);
                    else listener.onStickerClicked(current);
                }
                mode = 0;
                return true;
            default:
                mode = 0;
                return true;
        }
    }
}
