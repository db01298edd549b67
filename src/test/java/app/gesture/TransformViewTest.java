/*
 * Drives TransformView and PointerTracker with synthetic touch events. It checks one-finger
 * panning, that panning passes to the remaining finger when the first lifts, two-finger scaling
 * and rotation, and the tracker's pointer bookkeeping. Each view test starts from a 40 by 40
 * bitmap in a 200 by 200 view that is drawn once before any touch.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Harness.second;
import static support.Harness.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransformViewTest {
    TransformView view;

    @Before
    public void setUp() {
        view = new TransformView(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 1);
        view.layout(0, 0, 200, 200);
        // The pan assertions rely on the centre sitting at the view's middle, (100, 100), after
        // this first draw.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void oneFingerPansTheCentre() {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        for (int x = 60; x <= 90; x += 10) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 55));
        }
        // The first move only records the previous point, so 60 to 90 moves the centre by 30 and 0.
        assertEquals(130, view.center.x, 0.01);
        assertEquals(100, view.center.y, 0.01);
    }

    @Test
    public void theFingerLeftWhenTheFirstLiftsKeepsPanning() {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        view.dispatchTouchEvent(touch(second(MotionEvent.ACTION_POINTER_DOWN), 50, 50, 100, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 50, 50, 100, 100)); // the first finger lifts
        // Only pointer id 1 remains and was last at x 100; the move to 110 records the point, and
        // the moves to 120 and 130 add 20.
        float x = view.center.x;
        for (int x1 = 110; x1 <= 130; x1 += 10) {
            view.dispatchTouchEvent(secondFinger(x1, 100));
        }
        assertEquals(x + 20, view.center.x, 0.01);
    }

    // A move of the second finger (pointer id 1) alone.
    static MotionEvent secondFinger(float x, float y) {
        // Pointer id 1 sits at index 0 as the only pointer in the event, which is how a move looks
        // once the first finger has lifted.
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.id = 1;
        p.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        c.pressure = 1;
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {p},
                new MotionEvent.PointerCoords[] {c}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersSpreadingScaleUpAndTurningRotate() {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(second(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 150, 100));
        // The first move with both fingers sets a span of 50, and moving the second finger to x
        // 200 makes it 100, hence scale 2.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 150, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        assertEquals(2, view.scale, 0.01);
        // Moving the second finger down 40 turns the line between the fingers by atan(40/100),
        // about 0.38 radians, which is above the 0.3 bound.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 140));
        assertTrue(view.rotation > 0.3);
    }

    @Test
    public void trackerTakesJumpsWithoutADeltaAndForgetsLiftedPointers() {
        PointerTracker tracker = new PointerTracker(2);
        // The first move repeats the down point and the next jumps 190 pixels; afterwards current
        // and previous both read 200, so the jump produces no delta.
        tracker.update(touch(MotionEvent.ACTION_DOWN, 10, 10));
        tracker.update(touch(MotionEvent.ACTION_MOVE, 10, 10));
        tracker.update(touch(MotionEvent.ACTION_MOVE, 200, 10));
        assertEquals(200, tracker.current[0].x, 0.01);
        assertEquals(200, tracker.previous[0].x, 0.01);
        tracker.update(touch(second(MotionEvent.ACTION_POINTER_DOWN), 10, 10, 30, 30));
        assertEquals(2, tracker.activeCount());
        // Lifting the pointer at index 1 clears its slot and brings the active count back to one.
        tracker.update(touch(second(MotionEvent.ACTION_POINTER_UP), 10, 10, 30, 30));
        assertNull(tracker.current[1]);
        assertEquals(1, tracker.activeCount());
    }
}
