package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.Backend;
import server.MediaProvider;

/**
 * Shared test setup: the phone as the start has it (storage mounted, storage permissions granted,
 * the media provider and the backend replacement up), the main looper, layout and touches.
 */
public final class Harness {
    private Harness() {}

    /**
     * Sets up storage and permissions first, then starts the media provider and the backend, so
     * both come up on the prepared phone.
     */
    public static Application boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaProvider.install();
        Backend.start();
        return app;
    }

    /** Turns the main looper, giving background replies time to arrive, until the condition holds (at most 5 s). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 turns of 50 ms, about 5 s. Returns without failing when the condition never
        // holds, so the caller must check it again.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
        }
    }

    public static void idle() throws InterruptedException {
        // Sleeps before idling so that replies posted from other threads in the meantime run in
        // this turn.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out at the screen's size. */
    public static void layout(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** A touch event with one pointer per (x, y) pair, pointer ids 0, 1, ... */
    public static MotionEvent touch(int action, float... xy) {
        // An odd last value has no pair and is dropped: five values give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Meta state, buttons, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The second finger going down or up: the action with pointer index 1. */
    public static int second(int action) {
        // With a shift of 8, ACTION_POINTER_DOWN (5) becomes 0x105. The event must hold at least
        // two pointers.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }
}
