// Stand-in for the sticker library's StickerView: draws its stickers in order, each through its matrix; while not
// locked (C) the current one gets a border and its icons, and touches move, zoom, rotate and select stickers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import d.h.a.a.f_2;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    /** Listener: a added, b clicked, c deleted, d drag finished, e touched down, f zoom finished, g flipped. */
    public interface a {
        default void a(f_2 s) {}
        default void b(f_2 s) {}
        default void c(f_2 s) {}
        default void d(f_2 s) {}
        default void e(f_2 s) {}
        default void f(f_2 s) {}
        default void g(f_2 s) {}
    }

    /** C locked (no border, no icons, no touch handling), D keeps a moved sticker's centre inside the view. */
    public boolean C, D;
    public a E = new a() {};
    public f_2 current;
    private final List<f_2> stickers = new ArrayList<>();
    private List<d.h.a.a.a> icons = new ArrayList<>();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG), iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int slop;
    private final Matrix start = new Matrix();
    private int mode; // 0 none, 1 drag, 2 two-finger zoom, 3 icon
    private d.h.a.a.a icon;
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

    public void setIcons(List<d.h.a.a.a> list) {
        icons = list;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Adds the sticker centred (shrunk to fit 80% of the view), makes it current. */
    public void a(f_2 s) {
        float scale = Math.min(getWidth(), getHeight()) * 0.8f / Math.max(s.width(), s.height());
        if (scale <= 0 || scale > 1) scale = 1;
        s.matrix.setScale(scale, scale);
        s.matrix.postTranslate((getWidth() - s.width() * scale) / 2, (getHeight() - s.height() * scale) / 2);
        stickers.add(s);
        current = s;
        E.a(s);
        invalidate();
    }

    public void l(f_2 s) {
        if (!stickers.remove(s)) return;
        if (current == s) current = null;
        E.c(s);
        invalidate();
    }

    public void m() {
        l(current);
    }

    /** Puts s in the current sticker's place, with the current one's matrix. */
    public void n(f_2 s) {
        if (current == null) return;
        if (s != current) {
            s.matrix.set(current.matrix);
            stickers.set(stickers.indexOf(current), s);
            current = s;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (f_2 s : stickers) s.draw(canvas);
        if (C || current == null) return;
        float[] p = current.corners();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, border);
        int r = Math.round(radius * 0.7f);
        for (d.h.a.a.a ic : icons) {
            int x = Math.round(p[2 * ic.gravity]), y = Math.round(p[2 * ic.gravity + 1]);
            canvas.drawCircle(x, y, radius, iconPaint);
            ic.drawable.setBounds(x - r, y - r, x + r, y + r);
            ic.drawable.draw(canvas);
        }
    }

    private d.h.a.a.a iconAt(float x, float y) {
        if (current == null) return null;
        float[] p = current.corners();
        for (d.h.a.a.a ic : icons)
            if (Math.hypot(x - p[2 * ic.gravity], y - p[2 * ic.gravity + 1]) <= radius * 1.5f) return ic;
        return null;
    }

    private f_2 stickerAt(float x, float y) {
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
        if (C) return false;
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
                    icon.p.b(this, e);
                    return true;
                }
                f_2 s = stickerAt(x, y);
                if (s == null) return false;
                current = s;
                mode = 1;
                start.set(s.matrix);
                E.e(s);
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
                    icon.p.c(this, e);
                } else if (mode == 1) {
                    moved |= Math.hypot(x - downX, y - downY) > slop;
                    current.matrix.set(start);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (D) {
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
                    E.f(current);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == 3) icon.p.a(this, e);
                else if (mode == 1) {
                    if (moved) E.d(current);
                    else E.b(current);
                }
                mode = 0;
                return true;
            default:
                mode = 0;
                return true;
        }
    }
}
