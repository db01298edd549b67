package app.gesture;

import android.view.MotionEvent;

/**
 * Keeps the current and previous position of each pointer, slot index being the pointer id.
 */
public class PointerTracker {
    public final Vec2[] previous;
    public final Vec2[] current;

    public PointerTracker(int totalPointers) {
        this.current = new Vec2[totalPointers];
        this.previous = new Vec2[totalPointers];
    }

    public void update(MotionEvent event) {
        int maxPointers = 2;
        int action = event.getAction();
        int actionType = action & MotionEvent.ACTION_MASK;
        // Upper bits give the pointer index of the action; its pointer id is the slot index.
        int actionPointerId = event.getPointerId(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Forget the lifted pointer
        if (actionType == MotionEvent.ACTION_POINTER_UP || actionType == MotionEvent.ACTION_UP) {
            // Pointers with ids past the slots are not tracked.
            if (actionPointerId < this.current.length) {
                this.current[actionPointerId] = null;
                this.previous[actionPointerId] = null;
            }
        } else {
            // Only the first two pointers of the event are read.
            for (int i = 0; i < maxPointers; ++i) {
                if (i < event.getPointerCount() && event.getPointerId(i) < this.current.length) {
                    int pointerId = event.getPointerId(i);
                    Vec2 newPosition = new Vec2(event.getX(i), event.getY(i));
                    if (this.current[pointerId] == null) {
                        this.current[pointerId] = newPosition;
                    } else {
                        if (this.previous[pointerId] == null) {
                            // The first move gives previous equal to the new point, so the first
                            // delta is zero.
                            this.previous[pointerId] = new Vec2(newPosition);
                        } else {
                            this.previous[pointerId].x = this.current[pointerId].x;
                            this.previous[pointerId].y = this.current[pointerId].y;
                        }

                        // Moves of 64 or more are treated as jumps: no delta, tracking goes on from
                        // the new point
                        if (Vec2.subtract(this.current[pointerId], newPosition).length() >= 64.0F) {
                            this.previous[pointerId].x = newPosition.x;
                            this.previous[pointerId].y = newPosition.y;
                        }
                        this.current[pointerId].x = newPosition.x;
                        this.current[pointerId].y = newPosition.y;
                    }
                } else if (event.findPointerIndex(i) < 0) {
                    // Clears the slot of pointer id i when it is no longer in the event.
                    this.current[i] = null;
                    this.previous[i] = null;
                }
            }
        }

    }

    public int activeCount() {
        int sum = 0;
        Vec2[] current = this.current;
        for (Vec2 vec2 : current) {
            sum += vec2 != null ? 1 : 0;
        }
        return sum;
    }

    /**
     * Returns v2 minus v1; either null throws.
     */
    public static Vec2 difference(Vec2 v1, Vec2 v2) {
        if (v1 != null && v2 != null) {
            return Vec2.subtract(v2, v1);
        } else {
            throw new RuntimeException("can't do this on nulls");
        }
    }
}
